/*
 * Shows a full-screen promotional image over the current scene, with a close control in its
 * top-right corner. The constructor hides the activity's banner ads, then lays out and fades in
 * the image and close button. A tap released on the image opens a store listing, and one on the
 * close area calls back(), which leaves the scene and shows the banners again.
 */
package net.ixdetro.connectfour.Scenes;

import android.content.Intent;
import android.net.Uri;

import net.ixdetro.connectfour.Managers.ResourceManager;

import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnAreaTouchListener;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;

public class AdScene extends Scene implements IOnAreaTouchListener{
	private final Sprite adSprite;
	private final Sprite closeButton;
	private final Rectangle closeArea;
	public AdScene() {
		super();
		setBackgroundEnabled(false);
		ResourceManager.getActivity().hideAds();
		adSprite = new Sprite(0f, 0f, ResourceManager.mChocolatePinballAd, ResourceManager.getVBO());
		// Fits the image to the camera height. For example, a camera height of 800 and a texture
		// height of 400 give scale 2.
		float scale = ResourceManager.getCamera().getHeight()/ResourceManager.mChocolatePinballAd.getHeight();
		adSprite.setScaleCenter(0, 0);
		adSprite.setScale(scale);
		// Centres the image using its scaled width, so an image wider than the camera gets a
		// negative x and is cropped equally on both sides.
		adSprite.setPosition(ResourceManager.getCamera().getWidth()/2f - adSprite.getWidthScaled()/2f, 0f);
		// An invisible square, 12% of camera width per side, that catches taps around the smaller
		// 7% close button.
		closeArea = new Rectangle(0f, 0f, ResourceManager.getCamera().getWidth()*0.12f, ResourceManager.getCamera().getWidth()*0.12f, ResourceManager.getVBO());
		closeArea.setVisible(false);
		closeArea.setPosition(ResourceManager.getCamera().getWidth() - closeArea.getWidthScaled(), 0f);
		closeButton = new Sprite(0f, 0f, ResourceManager.mCloseButton, ResourceManager.getVBO()){};
		closeButton.setSize(ResourceManager.getCamera().getWidth()*0.07f, ResourceManager.getCamera().getWidth()*0.07f);
		closeButton.setPosition(ResourceManager.getCamera().getWidth() - ResourceManager.getCamera().getHeight()*0.01f - closeButton.getWidthScaled(), ResourceManager.getCamera().getHeight()*0.01f);
		adSprite.setAlpha(0f);
		closeButton.setAlpha(0f);
		registerTouchArea(adSprite);
		registerTouchArea(closeArea);
		setOnAreaTouchListener(this);
		attachChild(adSprite);
		attachChild(closeButton);
		attachChild(closeArea);
		// closeArea is attached last, so it lies on top and is tested first. Because a release
		// returns true, a tap in the corner closes the scene instead of opening the listing.
		setOnAreaTouchTraversalFrontToBack();
		adSprite.registerEntityModifier(new AlphaModifier(0.5f, 0f, 1f));
		closeButton.registerEntityModifier(new AlphaModifier(0.5f, 0f, 1f));
	}

	@Override
	public void back() {
		super.back();
		// Restores the banner ads hidden in the constructor.
		ResourceManager.getActivity().showAds();
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		// Down and move events return false and do nothing; only the release acts.
		if(pSceneTouchEvent.isActionUp())
		{
			if(!pTouchArea.equals(closeArea)){
				ResourceManager.getActivity().runOnUiThread(new Runnable() {			
					@Override
					public void run() {
				        //Play market
				        Uri address = Uri.parse("market://details?id=com.example.pinball");
			            Intent openlink = new Intent(Intent.ACTION_VIEW, address);
			            ResourceManager.getActivity().startActivity(openlink);
					}
				});
			}else {
				back();
			}
		
			return true;
		}
		else
		{
			return false;
		}
	}
}
