/*
 * Static layout and effect helpers for the game's AndEngine scenes. The layout methods scale a
 * sprite, rectangle or text relative to the camera size from ResourceManager and then place it
 * centred, at a fraction of the screen height, or in the band above or below another entity. Other
 * methods honour the sound and vibration settings from SharedPreferencesManager, add drop shadows
 * as child entities, decide once per process launch whether to show an AdScene, and open social or
 * web pages through Android intents.
 */
package net.ixdetro.connectfour;

import android.content.Intent;
import android.graphics.PointF;
import android.net.Uri;

import net.ixdetro.connectfour.Managers.ResourceManager;
import net.ixdetro.connectfour.Managers.SharedPreferencesManager;
import net.ixdetro.connectfour.Scenes.AdScene;

import org.andengine.audio.sound.Sound;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.util.color.Color;

public class Utils 
{
	/**
	 * Counts calls to showPinballAd since the class was loaded. Being static, it is shared by
	 * every caller and restarts at 0 only with a new process.
	 */
	public static int nMenuEnters = 0;
	
	/**
	 * The scale maps the texture width to the full camera width, then multiplies by pctWidth, so
	 * the scaled width equals pctWidth of the camera. With a camera 480 wide, a texture 240 wide
	 * and pct 0.5, the scale is 1 and the width is 240, giving x = 240 - 120 = 120. Scaling about
	 * (0,0) keeps the top-left corner fixed, so getWidthScaled can be used directly for
	 * positioning.
	 */
	public static void centerSprite(Sprite s, float pctWidth)
	{
		PointF cC = Utils.getCameraCenter();
		float scale = ResourceManager.getCamera().getWidth()/s.getTextureRegion().getWidth();
		s.setScaleCenter(0, 0);
		s.setScale(scale * pctWidth);
		s.setPosition(cC.x - s.getWidthScaled()/2, cC.y - s.getHeightScaled()/2);
	}
	
	public static void centerSpriteCenter(Sprite s, float pctWidth)
	{
		PointF cC = Utils.getCameraCenter();
		float scale = ResourceManager.getCamera().getWidth()/s.getTextureRegion().getWidth();
		s.setScale(scale * pctWidth);
		s.setPosition(cC.x - s.getWidth()/2, cC.y - s.getHeight()/2);
	}
	
	/**
	 * The sprite is sized the same way as in centerSprite, centred horizontally, and its top edge
	 * is placed at pctFromTop of the camera height.
	 */
	public static void upperSprite(Sprite s, float pctWidth, float pctFromTop)
	{
		PointF cC = Utils.getCameraCenter();
		float scale = ResourceManager.getCamera().getWidth()/s.getTextureRegion().getWidth();
		s.setScaleCenter(0, 0);
		s.setScale(scale * pctWidth);
		s.setPosition(cC.x - s.getWidthScaled()/2, ResourceManager.getCamera().getHeight() * pctFromTop);
	}
	
	public static void centerText(Text s, float pctWidth)
	{
		PointF cC = Utils.getCameraCenter();
		float scale = ResourceManager.getCamera().getWidth()/s.getWidth();
		s.setScaleCenter(0, 0);
		s.setScale(scale * pctWidth);
		s.setPosition(cC.x - s.getWidthScaled()/2, cC.y - s.getHeightScaled()/2);
	}
	
	/**
	 * The sprite is centred vertically in the band from the screen top to just below the origin's
	 * top, which is origin.y plus 2% of its scaled height. With origin y 200 and height 100, maxY
	 * is 202, and a sprite 50 high lands at 101 - 25 = 76. The same logic is used by the Rectangle
	 * overloads below.
	 */
	public static void positionUpperCenter(Sprite s, Sprite origin, float pctWidth)
	{
		float scale = ResourceManager.getCamera().getWidth()/s.getTextureRegion().getWidth();
		s.setScaleCenter(0, 0);
		s.setScale(scale * pctWidth);
		Utils.centerHorizontal(s);
		float maxY = origin.getY() + (origin.getHeightScaled() * 0.02f);
		float sHeight = s.getHeightScaled();
		s.setY((maxY/2) - (sHeight/2));	
	}
	
	public static void positionUpperCenter(Rectangle s, Sprite origin, float pctWidth)
	{
		float scale = ResourceManager.getCamera().getWidth()/s.getWidth();
		s.setScaleCenter(0, 0);
		s.setScale(scale * pctWidth);
		Utils.centerHorizontal(s);
		float maxY = origin.getY() + (origin.getHeightScaled() * 0.02f);
		float sHeight = s.getHeightScaled();
		s.setY((maxY/2) - (sHeight/2));	
	}
	
	public static void positionUpperCenter(Sprite s, Rectangle origin, float pctWidth)
	{
		float scale = ResourceManager.getCamera().getWidth()/s.getTextureRegion().getWidth();
		s.setScaleCenter(0, 0);
		s.setScale(scale * pctWidth);
		Utils.centerHorizontal(s);
		float maxY = origin.getY() + (origin.getHeightScaled() * 0.02f);
		float sHeight = s.getHeightScaled();
		s.setY((maxY/2) - (sHeight/2));	
	}
	
	
	/**
	 * The sprite is centred vertically between minY and the camera bottom. minY is the origin's
	 * bottom edge raised by 15% of its scaled height. With a camera 800 high and an origin at y
	 * 300 that is 200 high, minY is 470 and the midpoint is 635, so a sprite 60 high sits at 605.
	 */
	public static void positionLowerCenter(Sprite s, Sprite origin, float pctWidth)
	{
		float scale = ResourceManager.getCamera().getWidth()/s.getTextureRegion().getWidth();
		s.setScaleCenter(0, 0);
		s.setScale(scale * pctWidth);
		Utils.centerHorizontal(s);
		float minY = origin.getY() + origin.getHeightScaled() - (origin.getHeightScaled() * 0.15f);
		float sHeight = s.getHeightScaled();
		s.setY((((ResourceManager.getCamera().getHeight()-minY)/2)+ minY) - (sHeight/2));	
	}
	
	public static void positionLowerCenter(Rectangle s, Rectangle origin, float pctWidth)
	{
		float scale = ResourceManager.getCamera().getWidth()/s.getWidth();
		s.setScaleCenter(0, 0);
		s.setScale(scale * pctWidth);
		Utils.centerHorizontal(s);
		float minY = origin.getY() + origin.getHeightScaled() - (origin.getHeightScaled() * 0.15f);
		float sHeight = s.getHeightScaled();
		s.setY((((ResourceManager.getCamera().getHeight()-minY)/2)+ minY) - (sHeight/2));	
	}
	
	public static void centerRectangle(Rectangle s, float pctWidth)
	{
		PointF cC = Utils.getCameraCenter();
		float scale = ResourceManager.getCamera().getWidth()/s.getWidth();
		s.setScaleCenter(0, 0);
		s.setScale(scale * pctWidth);
		s.setPosition(cC.x - s.getWidthScaled()/2, cC.y - s.getHeightScaled()/2);
	}
	
	/**
	 * The rectangle is scaled so its height becomes pctHeight of the camera height, then centred.
	 * The applied scale factor is returned so callers can reuse it.
	 */
	public static float verticalRectangle(Rectangle s, float pctHeight)
	{
		PointF cC = Utils.getCameraCenter();
		float scale = ResourceManager.getCamera().getHeight()/s.getHeight();
		s.setScaleCenter(0, 0);
		s.setScale(scale * pctHeight);
		s.setPosition(cC.x - s.getWidthScaled()/2, cC.y - s.getHeightScaled()/2);
		return scale*pctHeight;
	}
	
	/**
	 * This only positions the sprite and does not rescale it. Its current scaled width must
	 * already be set for the horizontal centring to be correct.
	 */
	public static void percentHeightSprite(Sprite s, float pct)
	{
		PointF cC = Utils.getCameraCenter(); 
		float yPos = ResourceManager.getCamera().getHeight() * pct;
		s.setPosition(cC.x - s.getWidthScaled()/2, yPos) ;
	}
	
	public static void percentHeightRect(Rectangle s, float pct)
	{
		PointF cC = Utils.getCameraCenter(); 
		float yPos = ResourceManager.getCamera().getHeight() * pct;
		s.setPosition(cC.x - s.getWidthScaled()/2, yPos) ;
	}
	
	public static void percentHeightText(Text s, float pct)
	{
		PointF cC = Utils.getCameraCenter(); 
		float yPos = ResourceManager.getCamera().getHeight() * pct;
		s.setPosition(cC.x - s.getWidthScaled()/2, yPos) ;
	}
	
	public static void centerHorizontal(Sprite s)
	{
		PointF cC = Utils.getCameraCenter();
		s.setPosition(cC.x - s.getWidthScaled()/2, s.getY());
	}
	
	public static void centerHorizontal(Rectangle s)
	{
		PointF cC = Utils.getCameraCenter();
		s.setPosition(cC.x - s.getWidthScaled()/2, s.getY());
	}
	
	public static void centerHorizontal(Text s)
	{
		PointF cC = Utils.getCameraCenter();
		s.setPosition(cC.x - s.getWidthScaled()/2, s.getY());
	}
	
	public static void centerVertical(Sprite s)
	{
		PointF cC = Utils.getCameraCenter();
		s.setPosition(s.getX(),cC.y - s.getHeightScaled()/2);
	}
	
	public static PointF getCameraCenter()
	{
		float x = ResourceManager.getCamera().getWidth()/2;
		float y = ResourceManager.getCamera().getHeight()/2;
		return new PointF(x, y);
	}
	
	/**
	 * The distance is measured from the sprite's local centre (half its unscaled width and
	 * height). Its position and scale are ignored, so x2 and y2 must be in the sprite's local
	 * coordinates.
	 */
	public static float distanceFromCenter(Sprite s, float x2, float y2) 
	{
		float x1 = s.getWidth()/2;
		float y1 = s.getHeight()/2;
		return (float) Math.sqrt(Math.pow(x2-x1, 2) + Math.pow(y2-y1, 2));
	}
		
	/**
	 * The sprite is scaled to pctWidth of the camera width before being positioned. The order
	 * matters, because percentHeightSprite centres it using the scaled width.
	 */
	public static void InitSprite(Sprite s, float pctWidth, float pctHeightPos)
	{
		float scale = ResourceManager.getCamera().getWidth()/s.getTextureRegion().getWidth();
		s.setScaleCenter(0, 0);
		s.setScale(scale * pctWidth);
		Utils.percentHeightSprite(s, pctHeightPos);
	}
	
	public static void InitText(Text s, float pctWidth, float pctHeightPos)
	{
		float scale = ResourceManager.getCamera().getWidth()/s.getWidth();
		s.setScaleCenter(0, 0);
		s.setScale(scale * pctWidth);
		Utils.percentHeightText(s, pctHeightPos);
	}
	
	/**
	 * The shadow is a copy of the text attached as a child. Its offset is therefore relative to
	 * the parent, 2 units on HD and 1 otherwise. The negative z-index is meant to put it behind
	 * the parent's content.
	 */
	public static void createTextShadow(Text e, Color c)
	{
		float shadowDist = 2;
		if (!ResourceManager.isHd())
			shadowDist = 1;
		Text shadow = new Text(shadowDist,shadowDist, e.getFont(), e.getText(), e.getCharactersMaximum(), e.getTextOptions(), ResourceManager.getVBO());
		shadow.setColor(c);
		shadow.setZIndex(-1000);
		e.attachChild(shadow);
	}
	
	/**
	 * This relies on the shadow being child 0, so createTextShadow must have run first and no
	 * other child may be attached ahead of it.
	 */
	public static void updateTextShadow(Text e, String s)
	{
		e.setText(s);
		((Text)e.getChildByIndex(0)).setText(s);
	}
	
	public static void createRectShadow(Rectangle e)
	{
		float shadowDist = 4;
		if (!ResourceManager.isHd())
			shadowDist = 2;
		Rectangle shadow = new Rectangle(shadowDist,shadowDist, e.getWidth(), e.getHeight(), ResourceManager.getVBO());
		shadow.setColor(Color.BLACK);
		shadow.setZIndex(-1000);
		e.attachChild(shadow);
	}
	
	/**
	 * Returns a horizontal bar with a fixed height of 4.
	 */
	public static Rectangle createLine(float pX, float pY, float pWidth)
	{
		return new Rectangle(pX,pY,pWidth,4,ResourceManager.getVBO());
	}
	
	/**
	 * The pattern alternates wait and vibrate durations in milliseconds, and -1 means it does not
	 * repeat. The gaps grow with the row: for row 3 the pause is 240 and the second gap is 60.
	 */
	public static void vibrate(int row)
	{
		long pause = row * 80;
		if (SharedPreferencesManager.isVibrationEnabled())
			ResourceManager.getEngine().vibrate(new long[] { 1, 20,pause,10,pause/4,5 }, -1);
	}
	
	public static void vibrateEnd()
	{
		if (SharedPreferencesManager.isVibrationEnabled())
			ResourceManager.getEngine().vibrate(500);
	}
	
	public static void playSound(Sound s)
	{
		if (SharedPreferencesManager.isSoundEnabled())
			s.play();
	}
	
	/**
	 * On the first menu entry of a launch (nMenuEnters 0), the stored launch counter is
	 * incremented. On the second entry, if that counter is a multiple of 3, the ad is shown. For
	 * example, a stored 2 becomes 3 on the first entry, and the second entry then qualifies. The
	 * counter increments at the end, so later entries never match either branch.
	 */
	public static void showPinballAd()
	{
		int launchNumber = SharedPreferencesManager.getIntFromSharedPreferences("LAUNCHNUMBER");
		
		if ((launchNumber % 3 == 0) && (nMenuEnters ==1))
		{
			try {
				// getPackageInfo throws when the package is not installed. The ad scene is shown
				// only in that case.
				ResourceManager.getContext().getPackageManager().getPackageInfo("net.ixdetro.pinball", 0);
	        } catch (Exception e) {
	        	ResourceManager.getEngine().getScene().setChildScene(new AdScene(), false, true, true);
	        }
			
			
		
		}
		else if (nMenuEnters == 0)
		{
			launchNumber +=1;
			SharedPreferencesManager.writeIntToSharedPreferences("LAUNCHNUMBER", launchNumber);
		}
		nMenuEnters += 1;
	}
	
	/**
	 * This tries to open the native Facebook app with a page URI. If the app is missing, or
	 * anything in the try block throws, it falls back to a browser URL.
	 */
	public static void facebookIxdetro()
	{
		String address = "pages/Sample-Page/100000000000000";
	    try
	    {
	        ResourceManager.getContext().getPackageManager().getPackageInfo("com.facebook.katana", 0);    
	        ResourceManager.getActivity().startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("fb://page/100000000000000"))); 
	    } 
	    catch (Exception e) 
	    {
	        ResourceManager.getActivity().startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("http://facebook.com/" + address))); 
	    }
	}
	
	public static void tweet()
	{
		// The text is URI-encoded only for the web fallback. The native share intent receives the
		// raw string.
		String address = Uri.encode(ResourceManager.getActivity().getResources().getString(R.string.tweet));
		try
		{
			
			// Both the package check and startActivity sit in the try block, so a missing app or a
			// missing PostActivity both fall through to the web intent.
			ResourceManager.getContext().getPackageManager().getPackageInfo("com.twitter.android", 0);	
			Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
		    sharingIntent.setClassName("com.twitter.android", "com.twitter.android.PostActivity");
		    sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, ResourceManager.getActivity().getResources().getString(R.string.tweet));
		    ResourceManager.getActivity().startActivity(sharingIntent);
		}
		catch( Exception e)
		{
			ResourceManager.getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://twitter.com/intent/tweet?status=" + address)));
			
		}	
		
	}
	
	/**
	 * This opens a fixed web page with an ACTION_VIEW intent and does not handle a device with no
	 * browser.
	 */
	public static void adesignHome()
	{
		Uri address = Uri.parse("http://www.studio.example/");
		Intent openlink = new Intent(Intent.ACTION_VIEW, address);
		ResourceManager.getActivity().startActivity(openlink);
	}
}
