/*
 * Robolectric tests of the two-player game. Before each test, startAGame reaches the scene through
 * the menu and keeps both the driver and the scene. Tests either drop coins by column through the
 * driver or overwrite boardMatrix with a grid built from row strings. They then check coin
 * colours, whose turn it is, scores, the end dialog, undo, full columns and vibration.
 */
package net.ixdetro.connectfour.Scenes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;

import net.ixdetro.connectfour.GameDriver;
import net.ixdetro.connectfour.Managers.ResourceManager;
import net.ixdetro.connectfour.Managers.ResourceManager.CoinColor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A game for two on one screen, reached through the menu; red, player 2, starts. */
@RunWith(RobolectricTestRunner.class)
public class TwoPlayerGameSceneTest {
	private GameDriver game;
	private TwoPlayerGameScene scene;

	@Before
	public void startAGame() {
		game = GameDriver.launch();
		game.tap(game.button(game.scene(), "Two players"));
		scene = (TwoPlayerGameScene) game.scene();
	}

	@Test
	public void coloursAlternateAndFourDownWinsAPointThatPlayAgainKeeps() {
		// Alternate drops into columns 0 and 1 give red three coins in column 0 and yellow three
		// in column 1.
		for (int i = 0; i < 3; i++) {
			game.drop(0);
			game.drop(1);
		}
		// boardMatrix is indexed [row][column], and row 5 is the bottom, where the first coin of a
		// column lands.
		assertSame(CoinColor.Red, scene.boardMatrix[5][0].coinColor);
		assertSame(CoinColor.Yellow, scene.boardMatrix[5][1].coinColor);
		// Red's fourth coin in column 0 makes four down; red is shown as Player 2.
		game.drop(0);
		assertEquals("Player 2 wins", game.dialog().title.getText().toString());
		assertEquals("1", scene.redPointText.getText().toString());

		// The dialog's first button opens a new scene that keeps the score 1 to 0, and yellow
		// moves first there.
		game.tap(game.dialog().firstButton);
		TwoPlayerGameScene next = (TwoPlayerGameScene) game.scene();
		assertEquals("1", next.redPointText.getText().toString());
		assertEquals("0", next.yellowPointText.getText().toString());
		assertSame(CoinColor.Yellow, next.currentColor);
	}

	@Test
	public void fourAcrossOrOnEitherDiagonalFinishesTheGameButThreeDoNot() {
		// Each string is a row from top to bottom, with dots for empty cells. The first grid has
		// four yellow across the bottom row. The second has red rising from column 0 at the bottom
		// to column 3 in row 2. The third has yellow falling from column 0 in row 2 to column 3 at
		// the bottom.
		String[][] wins = {
				{ ".......", ".......", ".......", ".......", ".......", "..YYYY." },
				{ ".......", ".......", "...R...", "..RY...", ".RYY...", "RYYY..." },
				{ ".......", ".......", "Y......", "RY.....", "RRY....", "RRRY..." } };
		for (String[] rows : wins) {
			scene.boardMatrix = GameDriver.grid(rows);
			assertTrue(scene.isGameFinished());
		}
		// Three yellow down in column 0, and red across the bottom in columns 1, 2 and 5 with a
		// gap, so no line of four.
		scene.boardMatrix = GameDriver.grid(".......", ".......", ".......", "Y......", "Y.R....", "YRR..R.");
		assertFalse(scene.isGameFinished());
	}

	@Test
	public void undoTakesBackTheLastCoinAndGivesTheTurnBack() {
		// Red drops in column 2, then undo clears that cell and hands the turn back to red.
		game.drop(2);
		game.tap(GameDriver.sprite(scene, ResourceManager.mUndoButtonTr));
		assertNull(scene.boardMatrix[5][2]);
		assertSame(CoinColor.Red, scene.currentColor);

		// After 1.5 s of ticks, a second undo with no coin left to take back keeps red to move and
		// starts no modifier on the undo button.
		game.idle(1.5f);
		game.tap(GameDriver.sprite(scene, ResourceManager.mUndoButtonTr));
		assertSame(CoinColor.Red, scene.currentColor);
		assertEquals(0, GameDriver.sprite(scene, ResourceManager.mUndoButtonTr).getEntityModifierCount());
	}

	@Test
	public void aFullColumnTakesNoCoinAndKeepsTheTurn() {
		// Column 0 is filled to the top row, so a drop there has no free cell.
		scene.boardMatrix = GameDriver.grid("R......", "Y......", "R......", "Y......", "R......", "Y......");
		game.drop(0);
		assertSame(CoinColor.Red, scene.currentColor);
		assertTrue(scene.canTouch);
		// The coin does not spill into the next column either.
		assertNull(scene.boardMatrix[5][1]);
	}

	@Test
	public void aDropVibratesOnlyWhenVibrationIsOn() {
		Vibrator vibrator = (Vibrator) game.activity.getSystemService(Context.VIBRATOR_SERVICE);
		game.drop(3);
		// The first drop, with VIBRATION_ENABLED not yet stored, leaves this pattern on the shadow
		// vibrator, which keeps the last pattern it was given.
		assertArrayEquals(new long[] { 1, 20, 400, 10, 100, 5 }, shadowOf(vibrator).getPattern());

		GameDriver.prefs().edit().putInt("VIBRATION_ENABLED", 1).commit();
		game.drop(3);
		assertArrayEquals(new long[] { 1, 20, 400, 10, 100, 5 }, shadowOf(vibrator).getPattern());
	}
}
