/*
 * Builds the main menu: a column of six buttons with a logo above it and a row of three social
 * link buttons below it, over the background from BaseScene. Most buttons switch the engine to a
 * newly created scene. The exit button opens a confirmation DialogScene as a child scene. The
 * more-games button opens a store search and clears a pulsing notice badge for good through a
 * shared preference. Building the menu also sets the activity's ready flag and queues a single ad
 * display for the first frame on which the menu is updated.
 */
package net.ixdetro.connectfour.Scenes;

import android.content.Intent;
import android.net.Uri;

import net.ixdetro.connectfour.ConnectFourActivity;
import net.ixdetro.connectfour.Managers.ResourceManager;
import net.ixdetro.connectfour.Managers.SharedPreferencesManager;
import net.ixdetro.connectfour.R;
import net.ixdetro.connectfour.UiElements.Button;
import net.ixdetro.connectfour.Utils;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;

public class MenuScene extends BaseScene {
	private Entity mHomeMenuScreen;

	/**
	 * Field initializers run before the constructor body, so these buttons already exist when the
	 * constructor registers and attaches them. Each callback creates a fresh scene on every tap.
	 */
	final Button singlePlayerBtn = new Button(0f, 0, ResourceManager.getActivity().getResources().getString(R.string.menu_singleplayer)) {
		@Override
		public void callback() {
			ResourceManager.getEngine().setScene(new SinglePlayerOptionScene());
		}
	};
	final Button twoPlayerBtn = new Button(0f, 1, ResourceManager.getActivity().getResources().getString(R.string.menu_twoplayers)) {
		@Override
		public void callback() {
			ResourceManager.getEngine().setScene(new TwoPlayerGameScene(0,0));
		}
	};
	final Button optionsBtn = new Button(0f, 2, ResourceManager.getActivity().getResources().getString(R.string.menu_options)) {
		@Override
		public void callback() { 
			ResourceManager.getEngine().setScene(new OptionsScene());
		}
	};
	final Button statisticsBtn = new Button(0f, 3, ResourceManager.getActivity().getResources().getString(R.string.menu_statistics)) {
		@Override
		public void callback() { 
			ResourceManager.getEngine().setScene(new StatisticsScene());
		}
	};
	final Button moreGamesBtn;
	final Button exitBtn = new Button(0f, 5, ResourceManager.getActivity().getResources().getString(R.string.menu_exit)) {
		@Override
		public void callback() {
			// Both scenes are null, so in the dialog Yes exits the app and No calls back() on this
			// menu to drop the dialog. Touch is modal but draw and update are not, so the menu
			// stays visible but stops taking taps.
			ResourceManager.getEngine().getScene().setChildScene(new DialogScene(ResourceManager.getActivity().getResources().getString(R.string.message_exit_game), ResourceManager.getActivity().getResources().getString(R.string.yes), ResourceManager.getActivity().getResources().getString(R.string.no), null, null, SharedPreferencesManager.EndType.Dummy), false, false, true);
		}
	};
	final Sprite facebookBtn;
	final Sprite twitterBtn;
	final Sprite adesignBtn;

	public MenuScene() {
		super();                                               

		registerTouchArea(singlePlayerBtn);
		registerTouchArea(twoPlayerBtn);
		registerTouchArea(optionsBtn);
		registerTouchArea(statisticsBtn);

		final Sprite updatesNotification = new Sprite(0,0,ResourceManager.mUpdates, ResourceManager.getVBO());
		// The badge pulses between full and 80% size, taking 0.4 s each way, forever.
		updatesNotification.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.4f, 1f,0.8f),
				new ScaleModifier(0.4f, 0.8f, 1f))));
		// This button is built in the constructor rather than as a field because its callback
		// hides the local badge.
		moreGamesBtn = new Button(0f, 4, ResourceManager.getActivity().getResources().getString(R.string.menu_moreGames)) {
			@Override
			public void callback() { 
				updatesNotification.setVisible(false);
				// Storing 1 keeps later menus from attaching the badge, since it is attached only
				// while this key reads 0.
				SharedPreferencesManager.writeIntToSharedPreferences("CLICKED_ON_MOREGAMES", 1);
				ResourceManager.getActivity().runOnUiThread(new Runnable() {			
					@Override
					public void run() {
						//Play market
						Uri address = Uri.parse("market://search?q=pub:Example Developer");
						Intent openlink = new Intent(Intent.ACTION_VIEW, address);
						ResourceManager.getActivity().startActivity(openlink);
					}
				});
			}		
		};
		// The badge is right-aligned with half a badge width of padding and centred vertically.
		// For example, a 300-wide button and a 40-wide badge give x = 300 − 40 − 20 = 240.
		updatesNotification.setPosition(moreGamesBtn.getWidth() - updatesNotification.getWidth() - updatesNotification.getWidth() *0.5f, moreGamesBtn.getHeight()/2 - updatesNotification.getHeight()/2);
		if(SharedPreferencesManager.getIntFromSharedPreferences("CLICKED_ON_MOREGAMES") == 0)
			moreGamesBtn.attachChild(updatesNotification);


		registerTouchArea(moreGamesBtn);

		registerTouchArea(exitBtn);

		// All menu buttons stacked, with menuButtonBottomMargin between each two
		final Rectangle menuContainer = new Rectangle(0, 0, ResourceManager.mButtonTr.getWidth(), ResourceManager.numberOfMenuButtons * (ResourceManager.menuButtonBottomMargin + ResourceManager.mButtonTr.getHeight()) - ResourceManager.menuButtonBottomMargin, ResourceManager.getVBO());
		// Only the rectangle's own fill is hidden; the buttons attached to it keep their own
		// alpha.
		menuContainer.setAlpha(0f);
		menuContainer.attachChild(singlePlayerBtn);
		menuContainer.attachChild(twoPlayerBtn);
		menuContainer.attachChild(optionsBtn);
		menuContainer.attachChild(statisticsBtn);
		menuContainer.attachChild(moreGamesBtn);
		menuContainer.attachChild(exitBtn);

		attachChild(menuContainer);
		Utils.centerRectangle(menuContainer, ResourceManager.maxWidthMenuPct());
		// After centring, the column is nudged up by 5% of the camera height. The logo is then
		// placed relative to the moved container, so this order matters.
		menuContainer.setY(menuContainer.getY() - ResourceManager.getCamera().getHeight()*0.05f );
		repositionLogo(menuContainer);


		float margin = 20f;
		// Non-HD layouts use half the gap, 10 instead of 20.
		if(!ResourceManager.isHd())
			margin *= 0.5f;

		facebookBtn = new Sprite(0, 0, ResourceManager.mFacebookCircBtn, ResourceManager.getVBO()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Only a press starts the shrink to 90% and back, taking 0.15 s each way. The link
				// opens when that sequence finishes, and every event is reported as handled.
				if(pSceneTouchEvent.isActionDown()){
					final float orgScale = getScaleX();
					float endScale = orgScale*0.9f;
					ScaleModifier sm1 = new ScaleModifier(0.15f, orgScale, endScale);
					ScaleModifier sm2 = new ScaleModifier(0.15f, endScale, orgScale);
					SequenceEntityModifier pm = new SequenceEntityModifier(sm1, sm2){
						@Override
						protected void onModifierFinished(IEntity pItem) {
							Utils.facebookIxdetro();
						}
					};
					registerEntityModifier(pm);
				}
				return true;
			}
		};
		// The social buttons are laid out left to right: each x is the previous button's x plus
		// its width plus the margin.
		twitterBtn = new Sprite(facebookBtn.getX() + facebookBtn.getWidth() + margin, 0, ResourceManager.mTwitterCircBtn, ResourceManager.getVBO()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown()){
					final float orgScale = getScaleX();
					float endScale = orgScale*0.9f;
					ScaleModifier sm1 = new ScaleModifier(0.15f, orgScale, endScale);
					ScaleModifier sm2 = new ScaleModifier(0.15f, endScale, orgScale);
					SequenceEntityModifier pm = new SequenceEntityModifier(sm1, sm2){
						@Override
						protected void onModifierFinished(IEntity pItem) {
							Utils.tweet();
						}
					};
					registerEntityModifier(pm);
				}
				return true;
			}
		};

		adesignBtn = new Sprite(twitterBtn.getX() + twitterBtn.getWidth() + margin, 0, ResourceManager.mAdesignCircBtn, ResourceManager.getVBO()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown()){
					final float orgScale = getScaleX();
					float endScale = orgScale*0.9f;
					ScaleModifier sm1 = new ScaleModifier(0.15f, orgScale, endScale);
					ScaleModifier sm2 = new ScaleModifier(0.15f, endScale, orgScale);
					SequenceEntityModifier pm = new SequenceEntityModifier(sm1, sm2){
						@Override
						protected void onModifierFinished(IEntity pItem) {
							Utils.adesignHome();
						}
					};
					registerEntityModifier(pm);
				}
				return true;
			}
		};

		// The width is the three button widths plus the two gaps between them, and the height is
		// taken from one button.
		Rectangle socialContainer = new Rectangle(0, 0, adesignBtn.getWidth() + facebookBtn.getWidth() + twitterBtn.getWidth() + (2f * margin), adesignBtn.getHeight(), ResourceManager.getVBO());
		socialContainer.setAlpha(0f);
		socialContainer.attachChild(adesignBtn);
		socialContainer.attachChild(facebookBtn);
		socialContainer.attachChild(twitterBtn);


		Utils.positionLowerCenter(socialContainer, menuContainer, 0.47f);
		attachChild(socialContainer);

		registerTouchArea(adesignBtn);
		registerTouchArea(facebookBtn);
		registerTouchArea(twitterBtn);

		// Sets the activity's static ready flag once the menu is fully built.
		ConnectFourActivity.isReady = true;

		// The engine updates only the scene on screen, so this runs once the menu is really
		// entered, and never for a menu built ahead of time that is not shown.
		registerUpdateHandler(new TimerHandler(0f, new ITimerCallback() {
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {
				// Unregistering on the first call makes the zero-delay timer fire only once. If it
				// stayed registered, it would fire again on every update.
				unregisterUpdateHandler(pTimerHandler);
				Utils.showPinballAd();
			}
		}));


	}
}
