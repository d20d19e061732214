/*
 * Plays single-player games reached through the menu, with options stored before launch, and
 * checks the board matrix, the turn flags, the result dialogs, the stored statistics and undo.
 * setBoard writes coins straight into boardMatrix to reach a chosen position. drop then makes the
 * player's move and waits for the computer's answer.
 */
package net.ixdetro.connectfour.Scenes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import net.ixdetro.connectfour.GameDriver;
import net.ixdetro.connectfour.Managers.ResourceManager;
import net.ixdetro.connectfour.Managers.ResourceManager.CoinColor;
import net.ixdetro.connectfour.UiElements.Coin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A game against the computer at level 3, reached through the menu. The player moves first with
 * yellow; the computer plays red.
 */
@RunWith(RobolectricTestRunner.class)
public class SinglePlayerGameSceneTest {
	private GameDriver game;
	private SinglePlayerGameScene scene;

	@Before
	public void startAGame() {
		// With DIFFICULTY stored as 2, the scene shows "CPU (3)" and counts results under the
		// level-3 keys.
		GameDriver.prefs().edit().putInt("LAST_GAME_PLAYED_SINGLE", 1).putInt("PLAYER_COLOR", 0).putInt("DIFFICULTY", 2).commit();
		game = GameDriver.launch();
		game.tap(game.button(game.scene(), "Single player"));
		game.tap(game.button(game.scene(), "Start game"));
		scene = (SinglePlayerGameScene) game.scene();
	}

	private static int coins(GameScene scene, CoinColor color) {
		int count = 0;
		for (Coin[] row : scene.boardMatrix) {
			for (Coin coin : row) {
				if (coin != null && coin.coinColor == color) {
					count++;
				}
			}
		}
		return count;
	}

	/** Puts the coins on the board as the scene's own moves would leave them. */
	private void setBoard(String... rows) {
		Coin[][] grid = GameDriver.grid(rows);
		for (int row = 0; row < 6; row++) {
			for (int col = 0; col < 7; col++) {
				if (grid[row][col] != null) {
					boolean red = grid[row][col].coinColor == CoinColor.Red;
					// Each coin is built at (0,0) from the red or yellow texture region, and this
					// code stores it only in boardMatrix.
					scene.boardMatrix[row][col] = new Coin(0, 0, red ? ResourceManager.mRedCoinTr : ResourceManager.mYellowCoinTr, ResourceManager.getVBO());
				}
			}
		}
	}

	@Test
	public void aDropFallsToTheBottomAndTheComputerAnswers() {
		assertTrue(GameDriver.texts(scene).contains("CPU (3)"));
		assertTrue(GameDriver.texts(scene).contains("Player"));

		game.drop(3);
		assertSame(CoinColor.Yellow, scene.boardMatrix[5][3].coinColor);
		assertEquals(1, coins(scene, CoinColor.Red));
		// Both flags are back on once the computer has answered.
		assertTrue(scene.isPlayersTurn && scene.canTouch);
	}

	@Test
	public void aWinIsCountedAndPlayAgainKeepsThePointsAndPassesTheFirstMove() {
		setBoard(".......", ".......", ".......", ".......", "RR.....", "YYY....");
		// Yellow's drop in column 3 completes the bottom row.
		game.drop(3);
		assertEquals("You win", game.dialog().title.getText().toString());
		assertEquals(1, GameDriver.prefs().getInt("WIN_LEVEL_3", 0));

		game.tap(game.dialog().firstButton);
		SinglePlayerGameScene next = (SinglePlayerGameScene) game.scene();
		// The idle gives the computer time to move first in the new game, since the first move
		// passes to it.
		game.idle(2f);
		assertEquals("1", next.yellowPointText.getText().toString());
		assertEquals("0", next.redPointText.getText().toString());
		assertEquals(1, coins(next, CoinColor.Red));
		assertEquals(0, coins(next, CoinColor.Yellow));
		assertTrue(next.isPlayersTurn);
	}

	@Test
	public void aLossIsCountedAndBackGoesToTheMenu() {
		setBoard(".......", ".......", ".......", ".......", "YY.....", "RRR....");
		// Dropping in column 6 leaves red's three open, so the computer wins in column 3.
		game.drop(6);
		assertEquals("You lose", game.dialog().title.getText().toString());
		assertEquals(1, GameDriver.prefs().getInt("LOOSE_LEVEL_3", 0));

		// The second button leaves the game for the menu.
		game.tap(game.dialog().secondButton);
		assertTrue(game.scene() instanceof MenuScene);
	}

	@Test
	public void aFullBoardIsADraw() {
		// Only (0,6) is empty, so the player's drop fills the board with no winner.
		setBoard("RRYRYR.", "YYRYYRR", "YYYRRYR", "YRYRYRR", "RYYRRYY", "RYRYRRY");
		game.drop(6);
		assertEquals("Draw", game.dialog().title.getText().toString());
		assertEquals(1, GameDriver.prefs().getInt("DRAW_LEVEL_3", 0));
	}

	@Test
	public void undoTakesBackTheMoveAndTheAnswer() {
		game.drop(3);
		game.tap(GameDriver.sprite(scene, ResourceManager.mUndoButtonTr));
		// The extra idle lets the undo finish taking off both coins.
		game.idle(1.5f);
		assertEquals(0, coins(scene, CoinColor.Red) + coins(scene, CoinColor.Yellow));
		assertNull(scene.boardMatrix[5][3]);
		// No Coin is left under the board sprite either, so the coins are gone from the scene as
		// well as from the matrix.
		assertEquals(0, GameDriver.findAll(GameDriver.sprite(scene, ResourceManager.mBoard), Coin.class).size());
		assertTrue(scene.isPlayersTurn);
		assertSame(CoinColor.Yellow, scene.currentColor);
	}
}
