/*
 * Robolectric tests that drive the app through GameDriver. Each one launches the game, taps the
 * menu's "Single player" button and works on the option scene that opens. The first test taps a
 * level, taps the red coin twice and then starts a game. It checks what lands in the shared
 * preferences, which level button and colour highlight show, and the label in the game scene. The
 * second test checks where the level buttons sit on screen.
 */
package net.ixdetro.connectfour.Scenes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import net.ixdetro.connectfour.GameDriver;
import net.ixdetro.connectfour.Managers.ResourceManager;
import net.ixdetro.connectfour.UiElements.ButtonSqr;

import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The options shown before a game against the computer. */
@RunWith(RobolectricTestRunner.class)
public class SinglePlayerOptionSceneTest {
	@Test
	public void levelAndColourAreStoredAndTheGameStartsWithThem() {
		GameDriver game = GameDriver.launch();
		game.tap(game.button(game.scene(), "Single player"));
		SinglePlayerOptionScene options = (SinglePlayerOptionScene) game.scene();

		game.tap(options.level7Btn);
		// The stored DIFFICULTY is one below the level on the button: tapping level 7 stores 6,
		// and the game started later still labels the computer "CPU (7)".
		assertEquals(6, GameDriver.prefs().getInt("DIFFICULTY", -1));
		// Only the chosen button stays fully opaque, and each other level button is dimmed to half
		// alpha; the delta of 0 asks for an exact match.
		for (ButtonSqr level : GameDriver.findAll(options, ButtonSqr.class)) {
			assertEquals(level.difficulty == 7 ? 1f : 0.5f, level.getAlpha(), 0f);
		}

		// Yellow is highlighted before any colour is tapped, so it is the starting choice here.
		assertTrue(options.yellowCoinPointsHl.isVisible());
		Sprite red = GameDriver.sprite(options, ResourceManager.mRedCoinTr);
		// The same red sprite is tapped twice, so it works as a toggle. The first tap stores
		// PLAYER_COLOR 1 and moves the highlight to red. The second tap stores 0 and moves it back
		// to yellow.
		game.tap(red);
		assertTrue(options.redCoinPointsHl.isVisible());
		assertFalse(options.yellowCoinPointsHl.isVisible());
		assertEquals(1, GameDriver.prefs().getInt("PLAYER_COLOR", -1));
		game.tap(red);
		assertTrue(options.yellowCoinPointsHl.isVisible());
		assertEquals(0, GameDriver.prefs().getInt("PLAYER_COLOR", -1));

		game.tap(game.button(options, "Start game"));
		assertTrue(game.scene() instanceof SinglePlayerGameScene);
		assertTrue(GameDriver.texts(game.scene()).contains("CPU (7)"));
	}

	@Test
	public void levelButtonsSitInTheMiddleOfTheScreen() {
		GameDriver game = GameDriver.launch();
		game.tap(game.button(game.scene(), "Single player"));
		SinglePlayerOptionScene options = (SinglePlayerOptionScene) game.scene();

		// Left edge of level 1 and right edge of level 5, both in scene coordinates, so the
		// parents' positions and scales count.
		float left = options.level1Btn.convertLocalToSceneCoordinates(0, 0)[0];
		float right = options.level5Btn.convertLocalToSceneCoordinates(options.level5Btn.getWidth(), 0)[0];
		// The midpoint of that span must lie within half a scene unit of the camera's horizontal
		// centre.
		assertEquals(ResourceManager.getCamera().getWidth() / 2, (left + right) / 2, 0.5f);
	}
}
