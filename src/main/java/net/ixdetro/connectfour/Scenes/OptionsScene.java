/*
 * Builds the options menu as a vertical stack: a title, a divider line, two toggle buttons for
 * vibration and sound, a second divider and a back button, all children of one container
 * rectangle. Each toggle reads its stored preference, flips it through SharedPreferencesManager
 * and relabels itself with the new state. Sizes are halved on non-HD screens, and the finished
 * container is centred before the logo is positioned against it.
 */
package net.ixdetro.connectfour.Scenes;

import net.ixdetro.connectfour.Managers.ResourceManager;
import net.ixdetro.connectfour.Managers.SharedPreferencesManager;
import net.ixdetro.connectfour.R;
import net.ixdetro.connectfour.UiElements.Button;
import net.ixdetro.connectfour.Utils;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.text.AutoWrap;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.color.Color;

public class OptionsScene extends BaseScene {

	/**
	 * Spacing between the divider and the title, in pixels before any non-HD scaling.
	 */
	private float margin2 = 20;
	/**
	 * Vertical gap placed above each button and above the second divider.
	 */
	private float margin3 = 40;
	private float width = 760;
	private float lineHeight = 3;

	public OptionsScene() {

		// Non-HD screens halve every dimension, so the width of 760 becomes 380 and the line
		// height of 3 becomes 1.5.
		if (!ResourceManager.isHd()) {
			margin2 = margin2 * 0.5f;
			margin3 = margin3 * 0.5f;

			width = width * 0.5f;
			lineHeight = lineHeight * 0.5f;
		}

		// The label shows the stored state when the scene opens, for example "Sound : On", so it
		// matches the preference before any tap.
		String soundInitText;
		if (SharedPreferencesManager.isSoundEnabled()) {
			soundInitText = ResourceManager.getActivity().getResources().getString(R.string.sound)
					+ " : "
					+ ResourceManager.getActivity().getResources().getString(R.string.on);
		} else {
			soundInitText = ResourceManager.getActivity().getResources().getString(R.string.sound)
					+ " : "
					+ ResourceManager.getActivity().getResources().getString(R.string.off);
		}

		String vibrationInitText;
		if (SharedPreferencesManager.isVibrationEnabled()) {
			vibrationInitText = ResourceManager.getActivity().getResources()
					.getString(R.string.vibration)
					+ " : "
					+ ResourceManager.getActivity().getResources().getString(R.string.on);
		} else {
			vibrationInitText = ResourceManager.getActivity().getResources()
					.getString(R.string.vibration)
					+ " : "
					+ ResourceManager.getActivity().getResources().getString(R.string.off);

		}

		final Text title = new Text(0, 0, ResourceManager.futura50, ResourceManager.getActivity()
				.getResources().getString(R.string.title_options),
				new TextOptions(AutoWrap.WORDS, width, HorizontalAlign.CENTER),
				ResourceManager.getVBO());

		// Each element's y is the bottom of the element above it (y plus height) plus a margin,
		// which stacks the parts from top to bottom.
		final Rectangle whiteLine = new Rectangle(0, title.getY() + title.getHeight() + margin2,
				width, lineHeight, ResourceManager.getVBO());
		whiteLine.setColor(Color.WHITE);

		// Starts as a square of the menu width; its height is replaced later with the real bottom
		// of the stack.
		final Rectangle menuContainer = new Rectangle(0, 0, width, width, ResourceManager.getVBO());
		// Makes the container's own fill transparent so that only its children are seen.
		menuContainer.setAlpha(0);
		menuContainer.attachChild(title);
		menuContainer.attachChild(whiteLine);

		// Centring uses the shared button texture width, so the button sits in the middle of the
		// menu width.
		final Button vibrationButton = new Button(width / 2 - ResourceManager.mButtonTr.getWidth()
				/ 2, whiteLine.getY() + whiteLine.getHeight() + margin3, vibrationInitText) {
			@Override
			public void callback() {
				// Reads the current preference to choose the direction, stores the opposite value,
				// then rewrites the label to match what was just stored.
				if (SharedPreferencesManager.isVibrationEnabled()) {
					SharedPreferencesManager.setVibrationOFF();
					setText(ResourceManager.getActivity().getResources().getString(
							R.string.vibration)
							+ " : "
							+ ResourceManager.getActivity().getResources().getString(R.string.off));
				} else {
					SharedPreferencesManager.setVibrationOn();
					setText(ResourceManager.getActivity().getResources().getString(
							R.string.vibration)
							+ " : "
							+ ResourceManager.getActivity().getResources().getString(R.string.on));

				}
			}
		};

		// Registering the touch area lets the scene pass taps to the button's callback.
		registerTouchArea(vibrationButton);
		menuContainer.attachChild(vibrationButton);

		final Button soundButton = new Button(width / 2 - ResourceManager.mButtonTr.getWidth() / 2,
				vibrationButton.getY() + vibrationButton.getHeight() + margin3, soundInitText) {
			@Override
			public void callback() {
				if (SharedPreferencesManager.isSoundEnabled()) {
					SharedPreferencesManager.setSoundOFF();
					setText(ResourceManager.getActivity().getResources().getString(R.string.sound)
							+ " : "
							+ ResourceManager.getActivity().getResources().getString(R.string.off));
				} else {
					SharedPreferencesManager.setSoundOn();
					setText(ResourceManager.getActivity().getResources().getString(R.string.sound)
							+ " : "
							+ ResourceManager.getActivity().getResources().getString(R.string.on));

				}
			}

		};

		registerTouchArea(soundButton);
		menuContainer.attachChild(soundButton);

		final Rectangle whiteLine2 = new Rectangle(0, soundButton.getY() + soundButton.getHeight()
				+ margin3, width, lineHeight, ResourceManager.getVBO());
		whiteLine.setColor(Color.WHITE);

		menuContainer.attachChild(whiteLine2);

		// The back button is built at the origin and placed afterwards, because centring needs its
		// own width, which is only known after construction.
		final Button backBtn = new Button(0, 0, ResourceManager.getActivity().getResources()
				.getString(R.string.back), true) {
			@Override
			public void callback() {
				ResourceManager.getEngine().setScene(new MenuScene());
			}
		};
		backBtn.setPosition(width / 2 - backBtn.getWidth() / 2, whiteLine2.getY()
				+ whiteLine2.getHeight() + margin3);
		backBtn.setScaleCenterY(0);
		backBtn.setScaleCenterY(backBtn.getHeight() / 2);

		registerTouchArea(backBtn);
		menuContainer.attachChild(backBtn);
		// Sets the container height to the bottom edge of the back button, so the height covers
		// the whole stack.
		menuContainer.setHeight(backBtn.getY() + backBtn.getHeight());

		attachChild(menuContainer);

		// Runs after the final height is set, so it works with the full menu size.
		Utils.centerRectangle(menuContainer, 0.85f);

		repositionLogo(menuContainer);
	}
}
