/*
 * Keeps one shared instance that setup fills with the activity, engine, context and camera size,
 * and exposes these, plus textures, fonts and sounds, through static fields and getters. setup
 * must run before any loader or camera-based helper, because they all read the engine and the isHd
 * flag it sets. loadSplashResources loads one logo texture. loadResources then packs the shared
 * atlases and sounds, the fonts and the ad atlas. The width helpers return screen fractions chosen
 * from the camera's aspect ratio.
 */
package net.ixdetro.connectfour.Managers;

import android.content.Context;
import android.util.Log;

import java.io.IOException;

import net.ixdetro.connectfour.ConnectFourActivity;

import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.debug.Debug;

public class ResourceManager {
    /**
     * Created when the class loads, so getInstance never returns null, but its fields stay null
     * until setup runs.
     */
    private static final ResourceManager INSTANCE = new ResourceManager();
    public Engine engine;

    /**
     * BitmapTextureAtlasTextureRegionFactory keeps one global asset path, so the loaders save it
     * here before switching folders; loadAdTextures and loadSharedTextures put it back when they
     * finish.
     */
    private String mPreviousAssetBasePath = "";

	/**
	 * Set by setup: true when the camera height passed in is at least 800. It selects the "gfx/"
	 * or "gfx/low/" image folder and the font sizes.
	 */
	public boolean isHd;

    public ConnectFourActivity activity;
    public Context context;
	/**
	 * Stored by setup only; the width helpers read the engine's camera instead.
	 */
	public float cameraWidth, cameraHeight;

    /**
     * sharedAtlas_1 to sharedAtlas_3 are filled and built in loadSharedTextures; each is
     * 1024x1024.
     */
    public BuildableBitmapTextureAtlas sharedAtlas_1;
	public BuildableBitmapTextureAtlas sharedAtlas_2;
	public BuildableBitmapTextureAtlas sharedAtlas_3;
	public BuildableBitmapTextureAtlas sharedAtlas_4;

    /**
     * Holds the ad image and close button, always read from "gfx/" whatever isHd is.
     */
    public BuildableBitmapTextureAtlas adatlas_4;

    /* Coins */
    public enum CoinColor {
        Red, Yellow;

        /**
         * Gives the same text as the constant's name; any value other than Red prints "Yellow".
         */
        public String toString() {
            return equals(Red) ? "Red" : "Yellow";
        }
    }

	/* Dimensions */
	public float maxWidthPct;

    /**
     * Static regions that are assigned only when the load methods run, so they are null before
     * loadResources or loadSplashResources.
     */
    public static ITextureRegion mBgTopTr, mBgBottomTr;
    public static ITextureRegion mButtonSqrTr, mButtonTr, mButtonDialogTr;
    public static ITextureRegion mCloseButton, mFacebookCircBtn, mTwitterCircBtn, mUpdates;
    public static ITextureRegion mDialogTr, mBoard, mAdesignCircBtn;
    /**
     * All six coin regions, plain and highlighted, go on sharedAtlas_1.
     */
    public static ITextureRegion mRedCoinTr, mYellowCoinTr, mRedCoinHlTr, mYellowCoinHlTr, mWinCoinTr, mWinCoinHlTr;
    public static ITextureRegion mLogoTr, mAdesignLogoTr, mChocolatePinballAd;
    public static ITextureRegion mUndoButtonTr;

    /* Fonts */
    public static Font futura35, futura50;

    /**
     * Height divided by width is float division. For example, 800x1280 gives 1.6, which is above
     * 1.4, so the result is 0.9; 480x640 gives about 1.33, so the result is 0.80. A
     * NullPointerException follows if setup has not supplied an engine.
     */
    public static float maxWidthPct() {
        final boolean isKindleModel = getCamera().getHeight()/getCamera().getWidth() > 1.4f;
        if(isKindleModel) return 0.9f;
        else return 0.80f;
    }

    /**
     * Same aspect test as maxWidthPct, giving 0.85 for tall screens and 0.75 otherwise.
     */
    public static float maxWidthDialogPct() {
        final boolean isKindleModel = getCamera().getHeight()/getCamera().getWidth() > 1.4f;
        if(isKindleModel) return 0.85f;
        else return 0.75f;
    }

    /**
     * Same aspect test, giving 0.60 for tall screens and 0.5 otherwise.
     */
    public static float maxWidthMenuPct() {
        final boolean isKindleModel = getCamera().getHeight()/getCamera().getWidth() > 1.4f;
        if(isKindleModel) return 0.60f;
        else return 0.5f;
    }

    /**
     * Same aspect test, giving 0.80 for tall screens and 0.70 otherwise.
     */
    public static float maxWidthLogoPct() {
        final boolean isKindleModel = getCamera().getHeight()/getCamera().getWidth() > 1.4f;
        if(isKindleModel) return 0.80f;
        else return 0.70f;
    }

	/* Animations */
	public final static float animDuration = 1.00f;
	public final static int menuButtonBottomMargin = 10;
	public static final int numberOfMenuButtons =  6;

    /* Sounds */
    public static Sound menuBackSound, menuSound, undoSound, looseSound, winSound;
    /**
     * All three are loaded from coin.ogg; the two copies are set to volumes 0.4 and 0.1 in
     * loadSharedTextures.
     */
    public static Sound coinSound, coinSoundEcho, coinSoundEcho2;
    public static Sound winMelodySound, looseMelodySound, drawSound;

    /**
     * Getter of {@link #INSTANCE}
     *
     * @return {@link ResourceManager}
     */
    public static ResourceManager getInstance() {
        return INSTANCE;
    }

    /**
     * Getter of {@link #activity}
     *
     * @return ConnectFourActivity
     */
    public static ConnectFourActivity getActivity() {
        return getInstance().activity;
    }

	/**
	 * Getter of {@link #isHd}
	 *
	 * @return boolean
	 */
	public static boolean isHd() {
		return getInstance().isHd;
	}

    /**
     * Getter of {@link Engine}
     *
     * @return Engine
     */
    public static Engine getEngine() {
        return getInstance().engine;
    }

    /**
     * Getter of {@link #context}
     *
     * @return Context
     */
    public static Context getContext() {
        return getInstance().context;
    }

    /**
     * Getter of {@link Camera}
     *
     * @return Camera
     */
    public static Camera getCamera() {
        // Reads through the engine field, so it fails with a NullPointerException before setup.
        return getInstance().engine.getCamera();
    }

    /**
     * Getter of {@link Engine#getVertexBufferObjectManager()}
     *
     * @return VertexBufferObjectManager
     */
    public static VertexBufferObjectManager getVBO() {
        return getInstance().engine.getVertexBufferObjectManager();
    }

    /**
     * Setup the {@link #INSTANCE}
     *
     * @param activity   {@link ConnectFourActivity}
     * @param engine     {@link Engine}
     * @param context    {@link Context}
     * @param cameraWidth float
     * @param cameraHeight float
     */
	public static void setup(final ConnectFourActivity activity, final Engine engine, final Context context, float cameraWidth, float cameraHeight) {
        // Writes straight into the shared instance; a second call replaces every value.
        getInstance().activity = activity;
        getInstance().engine = engine;
        getInstance().context = context;

	    getInstance().cameraWidth = cameraWidth;
	    getInstance().cameraHeight = cameraHeight;

        getInstance().engine.enableVibrator(context);
        // For example, a height of 1280 or 800 sets isHd, while 480 clears it. The loaders read
        // this flag, so setup must come first.
        if(cameraHeight >= 800) getInstance().isHd = true;
        else getInstance().isHd = false;
    }

	/**
	 * Shared textures and sounds load first, then fonts, then the ad atlas. All three depend on
	 * the engine, context and isHd set by setup.
	 */
	public static void loadResources() {
        getInstance().loadSharedTextures();
        getInstance().loadFonts();
        getInstance().loadAdTextures();
    }

    /**
     * Loads {@link #mAdesignLogoTr} for the splash screen
     */
    public static void loadSplashResources() {
        getInstance().loadSplashTextures();
    }

    private synchronized void loadSplashTextures() {
        this.mPreviousAssetBasePath = BitmapTextureAtlasTextureRegionFactory.getAssetBasePath();

        // The splash logo comes from the full or the low folder, as for the shared textures.
        if(isHd) BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
        else BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/low/");

        // A plain, unbuilt atlas: the logo is placed at 0,0, so the image must fit inside 720x256.
        BitmapTextureAtlas mIxdeTroLogoTexture = new BitmapTextureAtlas(getEngine().getTextureManager(), 720, 256, TextureOptions.BILINEAR);
        mAdesignLogoTr = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mIxdeTroLogoTexture, this.context, "adesign_logo.png", 0, 0);

        // Uploads the atlas through the engine's texture manager so the region can be drawn.
        mIxdeTroLogoTexture.load();
	}

    private synchronized void loadAdTextures() {
        this.mPreviousAssetBasePath = BitmapTextureAtlasTextureRegionFactory.getAssetBasePath();
        // The ad images ignore isHd and always come from the full-size folder.
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

        this.adatlas_4 = new BuildableBitmapTextureAtlas(engine.getTextureManager(),  1024, 1024, TextureOptions.BILINEAR);
        mChocolatePinballAd = BitmapTextureAtlasTextureRegionFactory.createFromAsset(adatlas_4, this.context, "chocolatepinball_ad.jpg");
        mCloseButton = BitmapTextureAtlasTextureRegionFactory.createFromAsset(adatlas_4, this.context, "close_button.png");

        try {
            // build packs the regions into the atlas and must come before load. If the builder
            // throws, the error is only logged and load is skipped, yet mChocolatePinballAd and
            // mCloseButton have already been assigned.
            this.adatlas_4.build(new BlackPawnTextureAtlasBuilder<>(0, 0, 0));
            this.adatlas_4.load();
        } catch (final ITextureAtlasBuilder.TextureAtlasBuilderException e) { Debug.e(e); }

        // Restores the path saved at the start, so later callers of the factory see their own
        // folder again.
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(this.mPreviousAssetBasePath);

    }


    private synchronized void loadSharedTextures() {
		this.mPreviousAssetBasePath = BitmapTextureAtlasTextureRegionFactory.getAssetBasePath();

		if(isHd) BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		else BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/low/");

        // Four 1024x1024 atlases using the folder chosen above.
        this.sharedAtlas_1 = new BuildableBitmapTextureAtlas(engine.getTextureManager(),  1024, 1024, TextureOptions.BILINEAR);
        this.sharedAtlas_2 = new BuildableBitmapTextureAtlas(engine.getTextureManager(),  1024, 1024, TextureOptions.BILINEAR);
        this.sharedAtlas_3 = new BuildableBitmapTextureAtlas(engine.getTextureManager(),  1024, 1024, TextureOptions.BILINEAR);
        this.sharedAtlas_4 = new BuildableBitmapTextureAtlas(engine.getTextureManager(),  1024, 1024, TextureOptions.BILINEAR);

        // Regions are split by atlas: sharedAtlas_1 holds the top background, logo, buttons, coins
        // and undo image; sharedAtlas_2 holds the bottom background and dialog; sharedAtlas_3
        // holds the board and circular buttons.
        mBgTopTr = BitmapTextureAtlasTextureRegionFactory.createFromAsset(sharedAtlas_1, this.context, "bg_top.jpg");
        mBgBottomTr = BitmapTextureAtlasTextureRegionFactory.createFromAsset(sharedAtlas_2, this.context, "bg_bottom.jpg");
        mLogoTr = BitmapTextureAtlasTextureRegionFactory.createFromAsset(sharedAtlas_1, this.context, "logo.png");
        mButtonTr = BitmapTextureAtlasTextureRegionFactory.createFromAsset(sharedAtlas_1, this.context, "button.png");
        mButtonSqrTr = BitmapTextureAtlasTextureRegionFactory.createFromAsset(sharedAtlas_1, this.context, "button_sqr.png");
        mButtonDialogTr = BitmapTextureAtlasTextureRegionFactory.createFromAsset(sharedAtlas_1, this.context, "button_dialog.png");
        mRedCoinTr = BitmapTextureAtlasTextureRegionFactory.createFromAsset(sharedAtlas_1, this.context, "red_coin.png");
        mYellowCoinTr = BitmapTextureAtlasTextureRegionFactory.createFromAsset(sharedAtlas_1, this.context, "yellow_coin.png");
        mRedCoinHlTr = BitmapTextureAtlasTextureRegionFactory.createFromAsset(sharedAtlas_1, this.context, "red_coin_hl.png");
        mYellowCoinHlTr = BitmapTextureAtlasTextureRegionFactory.createFromAsset(sharedAtlas_1, this.context, "yellow_coin_hl.png");
        mWinCoinTr = BitmapTextureAtlasTextureRegionFactory.createFromAsset(sharedAtlas_1, this.context, "win_coin.png");
        mWinCoinHlTr = BitmapTextureAtlasTextureRegionFactory.createFromAsset(sharedAtlas_1, this.context, "win_coin_hl.png");
        mUndoButtonTr = BitmapTextureAtlasTextureRegionFactory.createFromAsset(sharedAtlas_1, this.context, "undo.png");
        mBoard = BitmapTextureAtlasTextureRegionFactory.createFromAsset(sharedAtlas_3, this.context, "board.png");
        mDialogTr= BitmapTextureAtlasTextureRegionFactory.createFromAsset(sharedAtlas_2, this.context, "dialog.jpg");
        mAdesignCircBtn = BitmapTextureAtlasTextureRegionFactory.createFromAsset(sharedAtlas_3, this.context, "adesign_circ.png");
        mFacebookCircBtn = BitmapTextureAtlasTextureRegionFactory.createFromAsset(sharedAtlas_3, this.context, "facebook_circ.png");
        mTwitterCircBtn = BitmapTextureAtlasTextureRegionFactory.createFromAsset(sharedAtlas_3, this.context, "twitter_circ.png");
        mUpdates = BitmapTextureAtlasTextureRegionFactory.createFromAsset(sharedAtlas_3, this.context, "updates.png");

		try {
            // Builders here use spacing 1 and padding 1, unlike the ad atlas's zeros. All three
            // builds share one try, so a failure in sharedAtlas_1 also leaves sharedAtlas_2 and
            // sharedAtlas_3 unbuilt and unloaded.
            this.sharedAtlas_1.build(new BlackPawnTextureAtlasBuilder<>(0, 1, 1));
            this.sharedAtlas_1.load();
            this.sharedAtlas_2.build(new BlackPawnTextureAtlasBuilder<>(0, 1, 1));
            this.sharedAtlas_2.load();
            this.sharedAtlas_3.build(new BlackPawnTextureAtlasBuilder<>(0, 1, 1));
            this.sharedAtlas_3.load();
		} catch (final ITextureAtlasBuilder.TextureAtlasBuilderException e) { Debug.e(e); }

        // SoundFactory keeps its own global path, separate from the bitmap factory's, and this
        // method does not restore it.
        SoundFactory.setAssetBasePath("sfx/");
        try {
            // One IOException ends the whole block, so every sound after the failing file stays
            // null and the error is only logged.
            coinSound = SoundFactory.createSoundFromAsset(engine.getSoundManager(), this.context, "coin.ogg");
            coinSoundEcho = SoundFactory.createSoundFromAsset(engine.getSoundManager(), this.context, "coin.ogg");
            coinSoundEcho.setVolume(0.4f);
            coinSoundEcho2 = SoundFactory.createSoundFromAsset(engine.getSoundManager(), this.context, "coin.ogg");
            coinSoundEcho2.setVolume(0.1f);
            menuSound = SoundFactory.createSoundFromAsset(engine.getSoundManager(), this.context, "menu.ogg");
            menuBackSound = SoundFactory.createSoundFromAsset(engine.getSoundManager(), this.context, "menu_back.ogg");
            menuBackSound.setVolume(0.8f);
            undoSound = SoundFactory.createSoundFromAsset(engine.getSoundManager(), this.context, "undo.ogg");
            winSound = SoundFactory.createSoundFromAsset(engine.getSoundManager(), this.context, "win.ogg");
            looseSound = SoundFactory.createSoundFromAsset(engine.getSoundManager(), this.context, "loose.ogg");
            winSound.setVolume(0.8f);
            looseSound.setVolume(0.8f);

        } catch(IOException e) { Log.e("Sounds Load", "Exception:" + e.getMessage()); }

		// Only the bitmap factory's path is restored; the sound path stays "sfx/".
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(this.mPreviousAssetBasePath);
    }

	/**
	 * Unlike the texture loaders, this method is not synchronized. It also changes FontFactory's
	 * global path without restoring it.
	 */
	private void loadFonts() {
        FontFactory.setAssetBasePath("fonts/");
        // Each font gets its own 512x512 atlas with premultiplied-alpha filtering.
        final ITexture futura35Texture = new BitmapTextureAtlas(engine.getTextureManager(), 512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        final ITexture futura50Texture = new BitmapTextureAtlas(engine.getTextureManager(), 512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);

        float fontSize1 = 35;
        float fontSize2 = 50;

        // Low-resolution screens halve both sizes, 35 to 17.5 and 50 to 25, in step with the
        // "gfx/low/" images.
        if(!isHd) {
            fontSize1 = 17.5f;
            fontSize2 = 25f;
        }

        // Reads futura.ttf through the activity's assets, so setup must have supplied the
        // activity. The font is antialiased and white; load makes it usable for drawing.
        futura35 = FontFactory.createFromAsset(engine.getFontManager(), futura35Texture, activity.getAssets(), "futura.ttf", fontSize1, true, org.andengine.util.color.Color.WHITE_ABGR_PACKED_INT);
        futura35.load();
        futura50 = FontFactory.createFromAsset(engine.getFontManager(), futura50Texture, activity.getAssets(), "futura.ttf", fontSize2, true, org.andengine.util.color.Color.WHITE_ABGR_PACKED_INT);
        futura50.load();
	 }

}
