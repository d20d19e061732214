/*
 * Hosts the game in a portrait AndEngine surface sized to the screen, with an ad banner laid over
 * its bottom edge in one frame layout. Engine setup runs in AndEngine's order: engine options,
 * then resources (which also counts launches), then a splash scene. Back presses are routed by the
 * class of the current scene to a confirm dialog, the menu, or closing an open child scene. A
 * stored launch count and rating flag decide whether a rate-the-app dialog appears, and the
 * activity lifecycle pauses, resumes and destroys the shared ad view.
 */
package net.ixdetro.connectfour;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

import net.ixdetro.connectfour.Managers.ResourceManager;
import net.ixdetro.connectfour.Managers.SharedPreferencesManager;
import net.ixdetro.connectfour.Scenes.AdScene;
import net.ixdetro.connectfour.Scenes.DialogScene;
import net.ixdetro.connectfour.Scenes.MenuScene;
import net.ixdetro.connectfour.Scenes.OptionsScene;
import net.ixdetro.connectfour.Scenes.SinglePlayerGameScene;
import net.ixdetro.connectfour.Scenes.SinglePlayerOptionScene;
import net.ixdetro.connectfour.Scenes.SplashScreen;
import net.ixdetro.connectfour.Scenes.StatisticsScene;
import net.ixdetro.connectfour.Scenes.TwoPlayerGameScene;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.WakeLockOptions;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.view.RenderSurfaceView;
import org.andengine.ui.activity.BaseGameActivity;

public class ConnectFourActivity extends BaseGameActivity {
	/*
	 * Variables for the shared preferences.
	 */
	public static final String SHARED_PREFS_MAIN = "ConnectFourSettings";
	/**
	 * Holds the root layout built in onSetContentView so other code can reach it statically.
	 */
	public static FrameLayout mFrameLayout;
	/**
	 * Back presses do nothing until this is set true; nothing in this class sets it.
	 */
	public static boolean isReady = false;
	/*
	 * Variables for the ad view.
	 */
	public static PublisherAdView adView;
	
	/*
	 * Variables for the screen size.
	 */
	private float CW, CH;

	@Override
	public EngineOptions onCreateEngineOptions() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		CW = dm.widthPixels;
		CH = dm.heightPixels;
		// The camera spans the full pixel size of the display, so scene coordinates equal screen
		// pixels, and the ratio policy keeps that aspect ratio.
		EngineOptions engopts = new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED, new RatioResolutionPolicy(CW, CH), new Camera(0, 0, CW, CH));
		engopts.getRenderOptions().setDithering(true);
		engopts.getAudioOptions().setNeedsSound(true);
		engopts.getAudioOptions().getSoundOptions().setMaxSimultaneousStreams(4);
		engopts.setWakeLockOptions(WakeLockOptions.SCREEN_ON);
		return engopts;
	}

	@Override
	public void onCreateResources(final OnCreateResourcesCallback pOnCreateResourcesCallback) throws Exception {
		// ResourceManager is set up before the splash resources are loaded, and the callback fires
		// only after both.
		ResourceManager.setup(this, getEngine(), getApplicationContext(), CW, CH);
	    ResourceManager.loadSplashResources();
	    // Runs on each resource creation, giving the count that rateApp checks.
	    incrementNLaunches();
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}

	@Override
	public void onCreateScene(final OnCreateSceneCallback pOnCreateSceneCallback) throws Exception {
		pOnCreateSceneCallback.onCreateSceneFinished(new SplashScreen());
	}

	@Override
	public void onPopulateScene(Scene pScene, final OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception {
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}

	/**
	 * Method that allows the user to see the ad.
	 */
	public void showAds() {
		// The ad methods may be called from the engine thread, but Android views must be changed
		// on the UI thread, so each change is posted there.
		runOnUiThread(new Runnable() {
			public void run() {
				adView.setVisibility(View.VISIBLE);
			}
		});
	}

	/**
	 * Method to initialize adds.
	 */
	public void startAds() {
		runOnUiThread(new Runnable() {
			public void run() {

				PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
				adView.loadAd(adRequest);
				adView.setVisibility(View.VISIBLE);
				adView.setAdListener(new AdListener() {
					@Override
					public void onAdLoaded() {
						super.onAdLoaded();
						// Setting GONE and then restoring the previous visibility makes the banner
						// lay out again once the ad has content.
						int visibility = adView.getVisibility();
						adView.setVisibility(View.GONE);
						adView.setVisibility(visibility);
					}
				});
			}
		});
	}

	/**
	 * Method that allows the user to hide the ad.
	 */
	public void hideAds() {
		runOnUiThread(new Runnable() {
			public void run() {
				adView.setVisibility(View.GONE);
			}
		});
	}

	@Override
	protected void onSetContentView() {
		super.onSetContentView();

		final FrameLayout frameLayout = new FrameLayout(this);
		
		final FrameLayout.LayoutParams frameLayoutLayoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT, Gravity.CENTER);

		/* Add the ad. */
		adView = new PublisherAdView(this);
		adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		adView.setAdSizes(AdSize.SMART_BANNER);
		
		final FrameLayout.LayoutParams adViewLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

		/* Create the RenderSurfaceView that will be used to draw. */
		this.mRenderSurfaceView = new RenderSurfaceView(this);
		// The engine draws through this view, so it must be set up before it is added to the
		// layout.
		this.mRenderSurfaceView.setRenderer(mEngine, this);
		final FrameLayout.LayoutParams surfaceViewLayoutParams = new FrameLayout.LayoutParams((ViewGroup.MarginLayoutParams) BaseGameActivity.createSurfaceViewLayoutParams());

		/* Add the RenderSurfaceView. */
		frameLayout.addView(mRenderSurfaceView, surfaceViewLayoutParams);
		// The ad is added after the surface, so it lies on top of the game at the bottom centre.
		frameLayout.addView(adView, adViewLayoutParams);

		this.setContentView(frameLayout, frameLayoutLayoutParams);

		mFrameLayout = frameLayout;
	}
	
	@Override
	public void onBackPressed() {
		if (isReady) {
			Scene currentScene = ResourceManager.getEngine().getScene();
			// Exact class comparison, so subclasses of these scenes fall through to the last
			// branch.
			if (currentScene.getClass().equals(SinglePlayerGameScene.class) || 
					currentScene.getClass().equals(TwoPlayerGameScene.class)) {
				Utils.playSound(ResourceManager.menuBackSound);
				if (!currentScene.hasChildScene()) {
					// A confirm dialog is opened only when none is already showing; its yes choice
					// leads to a new MenuScene.
					currentScene.setChildScene(new DialogScene(ResourceManager.getActivity().getResources().getString(R.string.message_end_game), 
							ResourceManager.getActivity().getResources().getString(R.string.yes), 
							ResourceManager.getActivity().getResources().getString(R.string.no), 
							new MenuScene(), null, SharedPreferencesManager.EndType.Dummy), false, false, true);
					// Offers the rating dialog when leaving a game; it shows only if the
					// conditions in rateApp hold.
					ResourceManager.getActivity().rateApp();
				}
			} else if (currentScene.getClass().equals(SinglePlayerOptionScene.class) ||
					currentScene.getClass().equals(OptionsScene.class) ||
					currentScene.getClass().equals(StatisticsScene.class)) {
				Utils.playSound(ResourceManager.menuBackSound);
				// Option and statistics screens return straight to the menu without asking.
				ResourceManager.getEngine().setScene(new MenuScene());
			} else {
				if (!currentScene.hasChildScene()) {
					Utils.playSound(ResourceManager.menuBackSound);
					// With no target scene given, this dialog serves as the exit-game
					// confirmation.
					currentScene.setChildScene(new DialogScene(ResourceManager.getActivity().getResources().getString(R.string.message_exit_game), 
							ResourceManager.getActivity().getResources().getString(R.string.yes), 
							ResourceManager.getActivity().getResources().getString(R.string.no), 
							null, null, SharedPreferencesManager.EndType.Dummy), false, false, true);
				} else {
					Utils.playSound(ResourceManager.menuSound);
					// A second back press closes whatever child scene is already open.
					currentScene.getChildScene().back();
				}
			}
		}
	}
	
	public void incrementNLaunches() {
		// Reads the stored count and writes it back plus one.
		int count = SharedPreferencesManager.getIntFromSharedPreferences("SHARED_PREFS_NUMBER_OF_LAUNCHES") + 1;
        SharedPreferencesManager.writeIntToSharedPreferences("SHARED_PREFS_NUMBER_OF_LAUNCHES", count);
	}
	
	public void rateApp() {
		ConnectFourActivity.this.runOnUiThread(new Runnable() {
			public void run() {
				// The dialog appears only while no answer has been saved and after more than three
				// launches; from a count of 0, the fourth launch reaches 4 and qualifies.
				if (SharedPreferencesManager.getIntFromSharedPreferences("SHARED_PREFS_RATING_SUCCESS") == 0 &&
						SharedPreferencesManager.getIntFromSharedPreferences("SHARED_PREFS_NUMBER_OF_LAUNCHES") > 3) {
					AlertDialog.Builder builder = new AlertDialog.Builder(ConnectFourActivity.this);
			        builder.setTitle(ResourceManager.getActivity().getResources().getString(R.string.title_rate_app));
			        builder.setIcon(R.drawable.ic_launcher);
		            builder.setMessage(ResourceManager.getActivity().getResources().getString(R.string.message_rate_app))
		            	.setPositiveButton(ResourceManager.getActivity().getResources().getString(R.string.answer_rate_now), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
		            		Intent intent = new Intent(Intent.ACTION_VIEW);
		            		intent.setData(Uri.parse("market://details?id=net.ixdetro.connectfour"));
		            		startActivity(intent);
		            		// Rating now and "no thanks" both store 1, so the first condition
		            		// blocks the dialog from then on.
		            		SharedPreferencesManager.writeIntToSharedPreferences("SHARED_PREFS_RATING_SUCCESS", 1);
		            	}
		            })
		            .setNegativeButton(ResourceManager.getActivity().getResources().getString(R.string.answer_no_thanks), new DialogInterface.OnClickListener() {
		                public void onClick(DialogInterface dialog, int which) {		
		                	SharedPreferencesManager.writeIntToSharedPreferences("SHARED_PREFS_RATING_SUCCESS", 1);
		                }
		            })
		            .setNeutralButton(ResourceManager.getActivity().getResources().getString(R.string.answer_maybe_later), new DialogInterface.OnClickListener() {
				        public void onClick(DialogInterface dialog, int which) {
		            		// "Maybe later" resets the launch count, so the dialog returns only
		            		// after four more launches.
		            		SharedPreferencesManager.writeIntToSharedPreferences("SHARED_PREFS_NUMBER_OF_LAUNCHES", 0);
				        }
				    })
		            .setCancelable(false);
		            AlertDialog alert = builder.create();
		            alert.show();
				}
			}
		});
	}

	/**
	 * The ad view stops refreshing while the app is in the background.
	 */
	@Override
	protected void onPause() {
		// The banner is paused before the engine pauses; onDestroy likewise frees it before the
		// base class tears down.
		adView.pause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		adView.destroy();
		super.onDestroy();
	}

	/**
	 * When the app returns to the foreground, the ad view refreshes again and any AdScene child
	 * left open is closed.
	 */
	@Override
	protected synchronized void onResume() {
		super.onResume();
		adView.resume();
		if (ResourceManager.getEngine() != null &&
				ResourceManager.getEngine().getScene() != null &&
				ResourceManager.getEngine().getScene().hasChildScene() &&
				ResourceManager.getEngine().getScene().getChildScene().getClass().equals(AdScene.class)) {
			// Closes it through the scene's own back handling rather than just removing it.
			ResourceManager.getEngine().getScene().getChildScene().back();
		}
	}
}
