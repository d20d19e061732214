/*
 * A dialog-sized button sprite with a centred black label drawn in the smaller font. It has no
 * touch handling of its own; Dialog builds it and adds the press behaviour.
 */
package net.ixdetro.connectfour.UiElements;

import net.ixdetro.connectfour.Managers.ResourceManager;

import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.AutoWrap;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.color.Color;

public class ButtonDialog extends Sprite
{
	public ButtonDialog(float pX, float pY, String text)
	{
		super(pX, pY, ResourceManager.mButtonDialogTr.getWidth(), ResourceManager.mButtonDialogTr.getHeight(), ResourceManager.mButtonDialogTr, ResourceManager.getVBO());
		
		// Label offset from the top, halved on non-HD, e.g. 25 becomes 12.5.
		float textTopOffset = 25.0f;
		
		if (!ResourceManager.isHd())
			textTopOffset *= 0.5f;
		
		TextOptions topt = new TextOptions(AutoWrap.WORDS, ResourceManager.mButtonDialogTr.getWidth(), HorizontalAlign.CENTER);
		
		Text btnText = new Text(0, textTopOffset, ResourceManager.futura35, text, 20, topt, ResourceManager.getVBO());
		btnText.setColor(Color.BLACK);
		this.attachChild(btnText);
	}
}
