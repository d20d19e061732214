/*
 * A board coin sprite that records which player colour it stands for, so game logic can read
 * coinColor rather than comparing textures.
 */
package net.ixdetro.connectfour.UiElements;

import net.ixdetro.connectfour.Managers.ResourceManager;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Coin extends Sprite
{
	public ResourceManager.CoinColor coinColor;
	
	public Coin(float pX, float pY, ITextureRegion pTextureRegion, VertexBufferObjectManager pSpriteVertexBufferObject)
	{
		super(pX, pY, pTextureRegion, pSpriteVertexBufferObject);
		// Any texture region other than the red one is recorded as yellow.
		if (pTextureRegion.equals(ResourceManager.mRedCoinTr))
			coinColor = ResourceManager.CoinColor.Red;
		else
			coinColor = ResourceManager.CoinColor.Yellow;
	}
	
	public Coin(ResourceManager.CoinColor c)
	{
		// Always draws with the red texture; only coinColor carries the colour given.
		super(0, 0, ResourceManager.mRedCoinTr, ResourceManager.getVBO());
		
		coinColor = c;
	}
}
