/*
 * Base for menu-style scenes: it installs a camera-sized sprite background and a logo sprite.
 * Subclasses place the logo above their own layout by calling repositionLogo once that layout is
 * positioned.
 */
package net.ixdetro.connectfour.Scenes;

import net.ixdetro.connectfour.Managers.ResourceManager;
import net.ixdetro.connectfour.Utils;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.Sprite;

public class BaseScene extends Scene {
	public static enum Position {
		Center 
	};
	protected Rectangle container;
	protected Sprite logo;
	public BaseScene() {		
		super();
		Sprite background;
		// In HD the background is built from two half-height textures, with the bottom one
		// attached as a child at half the camera height. Otherwise the top texture alone is
		// stretched to full height.
		if (ResourceManager.isHd()) {
			background = new Sprite(0, 0, ResourceManager.getCamera().getWidth(), ResourceManager.getCamera().getHeight()/2, ResourceManager.mBgTopTr, ResourceManager.getVBO());
			background.attachChild(new Sprite(0, ResourceManager.getCamera().getHeight()/2, ResourceManager.getCamera().getWidth(), ResourceManager.getCamera().getHeight()/2, ResourceManager.mBgBottomTr, ResourceManager.getVBO()));
		} else {
			background = new Sprite(0, 0, ResourceManager.getCamera().getWidth(), ResourceManager.getCamera().getHeight(), ResourceManager.mBgTopTr, ResourceManager.getVBO());
		}

		setBackground(new SpriteBackground(background));
		// The logo starts at the origin and stays there until repositionLogo is called.
		logo = new Sprite(0, 0, ResourceManager.mLogoTr, ResourceManager.getVBO());
		attachChild(logo);
	}
	public void repositionLogo(final Rectangle referenceRectangle) {
		Utils.positionUpperCenter(logo, referenceRectangle, ResourceManager.maxWidthLogoPct());
	}
	public void repositionLogo(final Sprite referenceSprite) {
		Utils.positionUpperCenter(logo, referenceSprite, ResourceManager.maxWidthLogoPct());		
	}
}
