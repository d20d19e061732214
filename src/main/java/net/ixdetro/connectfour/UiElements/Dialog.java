/*
 * An abstract two-choice dialog: a title near the top and two ButtonDialog sprites in the bottom
 * corners. Each button gets a touch handler that, on release, runs a short shrink-and-regrow
 * animation and only then calls touchedFirst() or touchedSecond(), which subclasses implement.
 * Margins and the title offset are halved on non-HD screens before anything is placed. The title
 * and both buttons are public so outside code can reach them.
 */
package net.ixdetro.connectfour.UiElements;

import android.view.MotionEvent;

import net.ixdetro.connectfour.Managers.ResourceManager;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.AutoWrap;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.HorizontalAlign;

public abstract class Dialog extends Sprite
{
	/**
	 * Gap between each button and the dialog's edges; halved to 10 on non-HD.
	 */
	private float margin = 20.0f;
	private float titleTopOffset = 40.0f;
	private final float timeClick = 0.15f;
	
	public final Text title;
	public final Sprite firstButton;
	public final Sprite secondButton;
	
	public Dialog(float pX, float pY, String title, String firstButtonLabel, String secondButtonLabel)
	{
		// The dialog takes its size from its texture, which getWidth() and getHeight() below rely
		// on.
		super(pX, pY, ResourceManager.mDialogTr, ResourceManager.getVBO());
		
		if (!ResourceManager.isHd())
		{
			titleTopOffset *= 0.5f;
			margin *= 0.5f;
		}
		
		this.title = new Text(0, titleTopOffset, ResourceManager.futura50, title, new TextOptions(AutoWrap.WORDS,
				ResourceManager.mDialogTr.getWidth(), HorizontalAlign.CENTER), ResourceManager.getVBO());
		
		// Bottom-left corner: y = dialog height - button height - margin keeps the button one
		// margin above the bottom edge.
		firstButton = new ButtonDialog(margin, getHeight() - ResourceManager.mButtonDialogTr.getHeight() - margin, firstButtonLabel) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				if (pSceneTouchEvent.getMotionEvent().getAction() == MotionEvent.ACTION_UP)
				{
					// The first button shrinks to 0.9 and back, 0.15 s each way.
					ScaleModifier sm1 = new ScaleModifier(timeClick, 1.0f, 0.9f);
					ScaleModifier sm2 = new ScaleModifier(timeClick, 0.9f, 1.0f);
					
					SequenceEntityModifier pm = new SequenceEntityModifier(sm1, sm2) {
						@Override
						protected void onModifierFinished(IEntity pItem)
						{
							touchedFirst();
						};
					};
					
					firstButton.registerEntityModifier(pm);
				}
				
				return false;
			}
		};
		
		// Mirrors the first button at bottom-right: x = dialog width - button width - margin.
		secondButton = new ButtonDialog(getWidth() - ResourceManager.mButtonDialogTr.getWidth() - margin,
				getHeight() - ResourceManager.mButtonDialogTr.getHeight() - margin, secondButtonLabel) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				if (pSceneTouchEvent.getMotionEvent().getAction() == MotionEvent.ACTION_UP)
				{
					// The second button dips deeper, to 0.8, for the same 0.3 s in total.
					ScaleModifier sm1 = new ScaleModifier(timeClick, 1.0f, 0.8f);
					ScaleModifier sm2 = new ScaleModifier(timeClick, 0.8f, 1.0f);
					
					SequenceEntityModifier pm = new SequenceEntityModifier(sm1, sm2) {
						@Override
						protected void onModifierFinished(IEntity pItem)
						{
							touchedSecond();
						};
					};
					
					secondButton.registerEntityModifier(pm);
				}
				
				return false;
			}
		};
		
		this.attachChild(this.title);
		// The title is drawn 30% larger than its font size, scaling about its centre.
		this.title.setScale(1.3f);
		this.attachChild(firstButton);
		this.attachChild(secondButton);
	}
	
	public abstract void touchedFirst();
	public abstract void touchedSecond();
}
