/*
 * Shows an end-of-game or confirmation dialog as a transparent scene over the current one. A delay
 * modifier plays the win or loss sound when the delay begins. When the delay ends, it builds a
 * dimming backdrop and a two-button dialog that grow and fade in. Each button either switches the
 * engine to the scene passed for it or, when that scene is null, exits the app or returns via
 * back().
 */
package net.ixdetro.connectfour.Scenes;

import net.ixdetro.connectfour.Managers.ResourceManager;
import net.ixdetro.connectfour.Managers.SharedPreferencesManager;
import net.ixdetro.connectfour.UiElements.Dialog;
import net.ixdetro.connectfour.Utils;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.util.color.Color;
import org.andengine.util.modifier.ease.EaseQuadOut;

public class DialogScene extends Scene  {
	private float firstDelay = 1.5f;
	public DialogScene(final String title, final String firstButton, final String secondButton, final Scene fScene, final Scene sScene, final SharedPreferencesManager.EndType endType) {
		super();
		setBackgroundEnabled(false);
		if(endType.equals(SharedPreferencesManager.EndType.Dummy)){
			//If this is a dummy dialog, it appears almost immediately
			firstDelay = 0.1f;
		}
		DelayModifier delayModifier = new DelayModifier(firstDelay){

			@Override
			protected void onModifierStarted(IEntity pItem) {
				// This runs at the start of the delay, so the sound is heard before the dialog
				// shows. Draw and Dummy play nothing.
				if(endType.equals(SharedPreferencesManager.EndType.Win)){
					Utils.playSound(ResourceManager.winSound);
				} else if(endType.equals(SharedPreferencesManager.EndType.Loss)){
					Utils.playSound(ResourceManager.looseSound);
				} else if(endType.equals(SharedPreferencesManager.EndType.Draw)){
					// No sound for a draw
				}		
			}

			@Override
			protected void onModifierFinished(IEntity pItem) {
				//Create black transparent background
				final Rectangle blackBack = new Rectangle(0, 0, ResourceManager.getCamera().getWidth(), ResourceManager.getCamera().getHeight(), ResourceManager.getVBO());
				blackBack.setAlpha(0f);
				blackBack.setColor(Color.BLACK);
				final Dialog endDialog = new Dialog(0, 0, title, firstButton, secondButton){
					@Override
					public void touchedFirst() {
						Utils.playSound(ResourceManager.menuSound);
						if(fScene == null){
							// Exit game
							System.exit(0);
						} else {
							//Go to new scene;
							ResourceManager.getEngine().setScene(fScene);
							// This is an exact class match: arriving at the menu itself, not a
							// subclass of it, also asks for an app rating.
							if(fScene.getClass().equals(MenuScene.class)){
								ResourceManager.getActivity().rateApp();
							}
						}
					}
					@Override
					public void touchedSecond() {
						Utils.playSound(ResourceManager.menuSound);
						// back() is called on the scene the engine is showing, which is the parent
						// this dialog is attached to as a child scene.
						if(sScene == null){
							//Return to game
							ResourceManager.getEngine().getScene().back();
						} else {
							//Go to new scene;
							ResourceManager.getEngine().setScene(sScene);
							if(sScene.getClass().equals(MenuScene.class)){
								ResourceManager.getActivity().rateApp();
							}
						}
					}
				};
				Utils.centerSpriteCenter(endDialog, 1f);
				float dialogScale = endDialog.getScaleX();
				// The dialog starts at a fifth of its centred scale. The ScaleModifier below then
				// grows it over 0.3 s to maxWidthDialogPct times that scale.
				endDialog.setScale(0.2f * dialogScale);
				attachChild(blackBack);
				attachChild(endDialog);

				endDialog.registerEntityModifier(new ScaleModifier(0.3f, 0.2f * dialogScale, ResourceManager.maxWidthDialogPct()*dialogScale, EaseQuadOut.getInstance()));
				blackBack.registerEntityModifier(new AlphaModifier(0.3f, 0f, 0.5f));
				// The buttons become touchable only once the dialog exists, so taps during the
				// delay do nothing on it.
				registerTouchArea(endDialog.firstButton);
				registerTouchArea(endDialog.secondButton);
			}

		};
		registerEntityModifier(delayModifier);
	}
}
