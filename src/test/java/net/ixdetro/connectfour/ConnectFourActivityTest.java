/*
 * Drives the whole activity through GameDriver: the menu and the stored launch count after launch,
 * the back key on the splash, the menu, the other screens and in a game, and the rating prompt
 * that can follow leaving a game. Preferences are written before a launch to set the count the
 * prompt depends on, and read afterwards to check what an answer stored.
 */
package net.ixdetro.connectfour;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.ixdetro.connectfour.Managers.ResourceManager;
import net.ixdetro.connectfour.Scenes.MenuScene;
import net.ixdetro.connectfour.Scenes.OptionsScene;
import net.ixdetro.connectfour.Scenes.SinglePlayerOptionScene;
import net.ixdetro.connectfour.Scenes.SplashScreen;
import net.ixdetro.connectfour.Scenes.StatisticsScene;
import net.ixdetro.connectfour.Scenes.TwoPlayerGameScene;
import net.ixdetro.connectfour.UiElements.Button;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The start, the back key and the rating prompt. */
@RunWith(RobolectricTestRunner.class)
public class ConnectFourActivityTest {
	@Test
	public void launchShowsTheMenuAfterTheSplash() {
		GameDriver game = GameDriver.launch();

		assertTrue(game.scene() instanceof MenuScene);
		List<String> labels = new ArrayList<String>();
		// findAll walks the tree in order, so the list follows the order the buttons were
		// attached. Each label is the button's first child.
		for (Button button : GameDriver.findAll(game.scene(), Button.class)) {
			labels.add(((Text) button.getChildByIndex(0)).getText().toString());
		}
		assertEquals(Arrays.asList("Single player", "Two players", "Options", "Statistics", "More games", "Exit"), labels);
		// A single launch with nothing stored leaves a count of 1.
		assertEquals(1, GameDriver.prefs().getInt("SHARED_PREFS_NUMBER_OF_LAUNCHES", 0));
	}

	@Test
	public void backIsIgnoredUntilTheMenuIsReady() {
		// isReady is a static flag, so it is cleared by hand. The activity is built without
		// GameDriver.launch, so no time passes and the splash is still showing when back is
		// pressed.
		ConnectFourActivity.isReady = false;
		ConnectFourActivity activity = Robolectric.buildActivity(ConnectFourActivity.class).setup().get();
		activity.onBackPressed();
		Scene splash = ResourceManager.getEngine().getScene();
		assertTrue(splash instanceof SplashScreen);
		assertFalse(splash.hasChildScene());
	}

	@Test
	public void backOnTheMenuOpensAndClosesTheExitQuestion() {
		GameDriver game = GameDriver.launch();
		game.activity.onBackPressed();
		// dialog() first waits out the delay before the question appears.
		assertEquals("Exit the game?", game.dialog().title.getText().toString());
		game.activity.onBackPressed();
		assertFalse(game.scene().hasChildScene());
	}

	@Test
	public void backFromTheOtherScreensReturnsToTheMenu() {
		GameDriver game = GameDriver.launch();
		for (String label : new String[] { "Single player", "Options", "Statistics" }) {
			game.tap(game.button(game.scene(), label));
			assertTrue(game.scene() instanceof SinglePlayerOptionScene || game.scene() instanceof OptionsScene
					|| game.scene() instanceof StatisticsScene);
			game.activity.onBackPressed();
			assertTrue(game.scene() instanceof MenuScene);
		}
	}

	@Test
	public void backInAGameAsksWhetherToEndIt() {
		GameDriver game = GameDriver.launch();
		game.tap(game.button(game.scene(), "Two players"));
		game.activity.onBackPressed();
		assertEquals("End this game?", game.dialog().title.getText().toString());
		// The second button keeps the game and only closes the question.
		game.tap(game.dialog().secondButton);
		assertTrue(game.scene() instanceof TwoPlayerGameScene);
		assertFalse(game.scene().hasChildScene());

		game.activity.onBackPressed();
		game.tap(game.dialog().firstButton);
		assertTrue(game.scene() instanceof MenuScene);
	}

	/** Plays a two-player game, leaves it through its dialog and returns the prompt, if any. */
	private static AlertDialog leaveAGame(GameDriver game) {
		// Resetting the shadow first makes the return value null unless this call shows a new
		// prompt.
		ShadowAlertDialog.reset();
		game.tap(game.button(game.scene(), "Two players"));
		game.activity.onBackPressed();
		game.tap(game.dialog().firstButton);
		assertTrue(game.scene() instanceof MenuScene);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static void answer(GameDriver game, AlertDialog prompt, int button) {
		prompt.getButton(button).performClick();
		// The short idle gives the main looper time to run any work the click left queued.
		game.idle(0.1f);
	}

	@Test
	public void ratingPromptAfterThreeLaunchesOpensTheStoreOnce() {
		// With a count of 3 stored before launch, leaving a game brings up the prompt.
		GameDriver.prefs().edit().putInt("SHARED_PREFS_NUMBER_OF_LAUNCHES", 3).commit();
		GameDriver game = GameDriver.launch();
		AlertDialog prompt = leaveAGame(game);
		assertTrue(prompt.isShowing());

		answer(game, prompt, DialogInterface.BUTTON_POSITIVE);
		// The positive answer opens the app's store page, and after that no prompt appears.
		assertEquals("market://details?id=net.ixdetro.connectfour", game.startedIntent().getDataString());
		assertNull(leaveAGame(game));
	}

	@Test
	public void ratingPromptCanBeDeclinedOrPutOff() {
		GameDriver.prefs().edit().putInt("SHARED_PREFS_NUMBER_OF_LAUNCHES", 3).commit();
		GameDriver game = GameDriver.launch();
		answer(game, leaveAGame(game), DialogInterface.BUTTON_NEUTRAL);
		// The neutral answer resets the stored count to 0, and no prompt follows on the next
		// leave.
		assertEquals(0, GameDriver.prefs().getInt("SHARED_PREFS_NUMBER_OF_LAUNCHES", -1));
		assertNull(leaveAGame(game));

		GameDriver.prefs().edit().putInt("SHARED_PREFS_NUMBER_OF_LAUNCHES", 4).commit();
		answer(game, leaveAGame(game), DialogInterface.BUTTON_NEGATIVE);
		// After the negative answer, even a stored count of 9 brings no prompt.
		GameDriver.prefs().edit().putInt("SHARED_PREFS_NUMBER_OF_LAUNCHES", 9).commit();
		assertNull(leaveAGame(game));
	}
}
