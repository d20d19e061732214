/*
 * Tests the menu through a launched activity: the more-games button and its badge, the social
 * buttons with and without their apps installed, the exit question, and the house ad on a later
 * menu entry. Installing packages in Robolectric's package manager shadow changes which intent the
 * menu builds. Leaving for the options screen and coming back counts as a new menu entry.
 */
package net.ixdetro.connectfour.Scenes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.MotionEvent;
import android.view.View;

import net.ixdetro.connectfour.ConnectFourActivity;
import net.ixdetro.connectfour.GameDriver;
import net.ixdetro.connectfour.Managers.ResourceManager;

import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The menu's own jobs, played through the launched activity. */
@RunWith(RobolectricTestRunner.class)
public class MenuSceneTest {
	private static void install(String packageName) {
		PackageInfo info = new PackageInfo();
		// Only the package name is set, and the shadow then lists a package of that name as
		// installed.
		info.packageName = packageName;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}

	/** Leaves the menu for the options screen and comes back, a new entry to the menu. */
	private static void reenterMenu(GameDriver game) {
		game.tap(game.button(game.scene(), "Options"));
		game.tap(game.button(game.scene(), "Back"));
		// The short idle after Back lets the return to the menu finish before the check.
		game.idle(0.1f);
		assertTrue(game.scene() instanceof MenuScene);
	}

	@Test
	public void moreGamesHidesTheBadgeForGoodAndOpensTheStore() {
		GameDriver game = GameDriver.launch();
		game.tap(game.button(game.scene(), "More games"));

		// The tap hides the badge and starts the store search in the same step.
		assertFalse(GameDriver.sprite(game.scene(), ResourceManager.mUpdates).isVisible());
		assertEquals("market://search?q=pub:Example Developer", game.startedIntent().getDataString());
		reenterMenu(game);
		// After re-entering the menu, no sprite with the badge's texture exists at all, so hiding
		// it outlasts the scene.
		assertTrue(GameDriver.findAll(game.scene(), Sprite.class).stream()
				.noneMatch(s -> s.getTextureRegion() == ResourceManager.mUpdates));
	}

	@Test
	public void socialButtonsOpenTheAppsWhenInstalledAndTheWebWhenNot() {
		GameDriver game = GameDriver.launch();
		// Without the apps installed, each social button opens a web page.
		game.tap(GameDriver.sprite(game.scene(), ResourceManager.mFacebookCircBtn));
		assertEquals("http://facebook.com/pages/Sample-Page/100000000000000", game.startedIntent().getDataString());
		game.tap(GameDriver.sprite(game.scene(), ResourceManager.mTwitterCircBtn));
		assertEquals("http://twitter.com/intent/tweet?status=I%20am%20playing%20Connect%20Four%20on%20Android!", game.startedIntent().getDataString());
		game.tap(GameDriver.sprite(game.scene(), ResourceManager.mAdesignCircBtn));
		assertEquals("http://www.studio.example/", game.startedIntent().getDataString());

		install("com.facebook.katana");
		install("com.twitter.android");
		// With the apps installed, the page button opens an app link, and the post button sends
		// the text straight to the app's post screen.
		game.tap(GameDriver.sprite(game.scene(), ResourceManager.mFacebookCircBtn));
		assertEquals("fb://page/100000000000000", game.startedIntent().getDataString());
		game.tap(GameDriver.sprite(game.scene(), ResourceManager.mTwitterCircBtn));
		Intent tweet = game.startedIntent();
		assertEquals(Intent.ACTION_SEND, tweet.getAction());
		assertEquals("com.twitter.android.PostActivity", tweet.getComponent().getClassName());
		assertEquals("I am playing Connect Four on Android!", tweet.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void exitAsksFirstAndNoGoesBackToTheMenu() {
		GameDriver game = GameDriver.launch();
		game.tap(game.button(game.scene(), "Exit"));
		assertEquals("Exit the game?", game.dialog().title.getText().toString());

		// The second button answers no. Tapping Options afterwards shows that the menu takes
		// touches again.
		game.tap(game.dialog().secondButton);
		assertFalse(game.scene().hasChildScene());
		game.tap(game.button(game.scene(), "Options"));
		assertTrue(game.scene() instanceof OptionsScene);
	}

	@Test
	public void everyThirdLaunchShowsTheHouseAdOnTheSecondMenuEntry() {
		// A launch number of 2 is stored before launch, and the first menu entry shows no ad.
		GameDriver.prefs().edit().putInt("LAUNCHNUMBER", 2).commit();
		GameDriver game = GameDriver.launch();
		assertFalse(game.scene().hasChildScene());

		reenterMenu(game);
		// On the second entry the ad is a child scene, and the banner view is hidden while the ad
		// shows.
		assertTrue(game.scene().getChildScene() instanceof AdScene);
		assertEquals(View.GONE, ConnectFourActivity.adView.getVisibility());
		// A touch at this scene point opens the store page of the advertised game.
		game.touch(MotionEvent.ACTION_DOWN, 160, 235);
		game.touch(MotionEvent.ACTION_UP, 160, 235);
		assertEquals("market://details?id=com.example.pinball", game.startedIntent().getDataString());

		float width = ResourceManager.getCamera().getWidth();
		// A touch just inside the top-right corner closes the ad and shows the banner again.
		game.touch(MotionEvent.ACTION_DOWN, width - 5, 5);
		game.touch(MotionEvent.ACTION_UP, width - 5, 5);
		assertFalse(game.scene().hasChildScene());
		assertEquals(View.VISIBLE, ConnectFourActivity.adView.getVisibility());
	}

	@Test
	public void theHouseAdStaysAwayWhenItsGameIsInstalled() {
		// With the advertised game's package installed, the same setup shows no ad and starts
		// nothing.
		install("net.ixdetro.pinball");
		GameDriver.prefs().edit().putInt("LAUNCHNUMBER", 2).commit();
		GameDriver game = GameDriver.launch();
		reenterMenu(game);
		assertFalse(game.scene().hasChildScene());
		assertNull(game.startedIntent());
	}
}
