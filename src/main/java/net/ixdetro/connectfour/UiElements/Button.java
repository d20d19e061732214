/*
 * A reusable menu button: a sprite drawn with the shared button texture plus a centred black
 * label. On a touch release it shrinks and regrows its own scale, then plays a menu sound and
 * calls callback(), which subclasses override to act. Constructors that take an int row index
 * place the button in a vertical stack instead of at a raw y. The back flag only picks which of
 * the two sounds plays.
 */
package net.ixdetro.connectfour.UiElements;

import android.view.MotionEvent;

import net.ixdetro.connectfour.Managers.ResourceManager;
import net.ixdetro.connectfour.Utils;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.AutoWrap;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.color.Color;

public class Button extends Sprite
{
	/**
	 * Length in seconds of each half of the press animation, so the shrink and regrow together
	 * take 0.3 s.
	 */
	private final float timeClick = 0.15f;
	/**
	 * Label's y offset inside the button; not final because updatePositions() halves it on non-HD
	 * screens.
	 */
	private float textTopOffset = 17.0f;
	private final Text btnText;
	/**
	 * Selects the back sound instead of the normal menu sound when the click animation ends.
	 */
	private final boolean back;
	
	public Button(float pX, float pY, String text)
	{
		super(pX, pY, ResourceManager.mButtonTr.getWidth(), ResourceManager.mButtonTr.getHeight(), ResourceManager.mButtonTr, ResourceManager.getVBO());
		
		// Must run before the Text is built, since the label reads textTopOffset: on non-HD 17
		// becomes 8.5.
		updatePositions();
		
		// The label wraps by words at the button's width and is centred, so short labels sit in
		// the middle.
		TextOptions topt = new TextOptions(AutoWrap.WORDS, ResourceManager.mButtonTr.getWidth(), HorizontalAlign.CENTER);
		
		// The label holds at most 20 characters, which also bounds later setText() calls.
		btnText = new Text(0, textTopOffset, ResourceManager.futura50, text, 20, topt, ResourceManager.getVBO());
		btnText.setColor(Color.BLACK);
		this.attachChild(btnText);
		
		back = false;
	}
	
	public Button(float pX, float pY, String text, boolean back)
	{
		super(pX, pY, ResourceManager.mButtonTr.getWidth(), ResourceManager.mButtonTr.getHeight(), ResourceManager.mButtonTr, ResourceManager.getVBO());
		
		updatePositions();
		
		TextOptions topt = new TextOptions(AutoWrap.WORDS, ResourceManager.mButtonTr.getWidth(), HorizontalAlign.CENTER);
		
		btnText = new Text(0, textTopOffset, ResourceManager.futura50, text, 20, topt, ResourceManager.getVBO());
		btnText.setColor(Color.BLACK);
		this.attachChild(btnText);
		
		this.back = true;
	}
	
	
	/**
	 * Stacks buttons vertically: row n sits at n * (button height + menuButtonBottomMargin), e.g.
	 * height 100 puts row 2 at y = 220.
	 */
	public Button(float pX, int nButton, String text)
	{
		super(pX, nButton * (ResourceManager.mButtonTr.getHeight() + ResourceManager.menuButtonBottomMargin), ResourceManager.mButtonTr.getWidth(), ResourceManager.mButtonTr.getHeight(), ResourceManager.mButtonTr, ResourceManager.getVBO());
		
		updatePositions();
		
		TextOptions topt = new TextOptions(AutoWrap.WORDS, ResourceManager.mButtonTr.getWidth(), HorizontalAlign.CENTER);
		
		btnText = new Text(0, textTopOffset, ResourceManager.futura50, text, 20, topt, ResourceManager.getVBO());
		btnText.setColor(Color.BLACK);
		this.attachChild(btnText);

		back = false;
	}
	
	public Button(float pX, int nButton, String text, boolean back)
	{
		super(pX, nButton * (ResourceManager.mButtonTr.getHeight() + ResourceManager.menuButtonBottomMargin), ResourceManager.mButtonTr.getWidth(), ResourceManager.mButtonTr.getHeight(), ResourceManager.mButtonTr, ResourceManager.getVBO());
		
		updatePositions();
		
		TextOptions topt = new TextOptions(AutoWrap.WORDS, ResourceManager.mButtonTr.getWidth(), HorizontalAlign.CENTER);
		
		btnText = new Text(0, textTopOffset, ResourceManager.futura50, text, 20, topt, ResourceManager.getVBO());
		btnText.setColor(Color.BLACK);
		this.attachChild(btnText);

		this.back = true;
	}

	/**
	 * Scales layout for lower-resolution assets; calling it twice would halve the offset twice.
	 */
	private void updatePositions()
	{
		if (!ResourceManager.isHd())
		{
			textTopOffset *= 0.5f;
		}
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
	{
		// Acts only on finger release, so a press held and dragged does nothing until lifted.
		if (pSceneTouchEvent.getMotionEvent().getAction() == MotionEvent.ACTION_UP)
		{
			float orgScale = this.getScaleX();
			// Shrinks to 90% of the current scale and back, e.g. 1.0 to 0.9 to 1.0.
			float endScale = this.getScaleX() * 0.9f;
			
			ScaleModifier sm1 = new ScaleModifier(timeClick, orgScale, endScale);
			ScaleModifier sm2 = new ScaleModifier(timeClick, endScale, orgScale);
			
			SequenceEntityModifier pm = new SequenceEntityModifier(sm1, sm2) {
				@Override
				protected void onModifierFinished(IEntity pItem)
				{
					if (!back)
						Utils.playSound(ResourceManager.menuSound);
					else
						Utils.playSound(ResourceManager.menuBackSound);
					// Runs only after both scale steps finish, so the action follows the visible
					// feedback.
					callback();
				};
			};
			
			this.registerEntityModifier(pm);
		}
		
		// Returning false reports the touch as unhandled.
		return false;
	}
	
	/**
	 * Empty hook that anonymous subclasses override to do the button's action.
	 */
	public void callback() {};
	
	public void setText(String newText)
	{
		btnText.setText(newText);
	}
}
