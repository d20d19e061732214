/*
 * A square difficulty-selection sprite whose label is the difficulty number. It parses that number
 * from the label and fades itself unless it matches the difficulty stored in preferences, so the
 * current choice stands out.
 */
package net.ixdetro.connectfour.UiElements;

import net.ixdetro.connectfour.Managers.ResourceManager;
import net.ixdetro.connectfour.Managers.SharedPreferencesManager;

import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.AutoWrap;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.color.Color;

public class ButtonSqr extends Sprite
{
	public final int difficulty;
	
	public ButtonSqr(float pX, float pY, String text)
	{
		super(pX, pY, ResourceManager.mButtonSqrTr.getWidth(), ResourceManager.mButtonSqrTr.getHeight(), ResourceManager.mButtonSqrTr, ResourceManager.getVBO());
		
		float textTopOffset = 17.0f;
		
		if (!ResourceManager.isHd())
			textTopOffset *= 0.5f;
		
		TextOptions topt = new TextOptions(AutoWrap.WORDS, ResourceManager.mButtonSqrTr.getWidth(), HorizontalAlign.CENTER);
		
		Text btnText = new Text(0, textTopOffset, ResourceManager.futura50, text, 20, topt, ResourceManager.getVBO());
		btnText.setColor(Color.BLACK);
		this.attachChild(btnText);
		
		// The label must be an integer string; parseInt throws NumberFormatException otherwise.
		difficulty = Integer.parseInt(text);
		
		// Labels count from 1 while the stored difficulty counts from 0, e.g. label "3" is fully
		// opaque when the stored value is 2.
		if (difficulty - 1 == SharedPreferencesManager.getDifficulty())
			this.setAlpha(1.0f);
		else
			this.setAlpha(0.5f);
	}
}
