/*
 * Tests each AI difficulty level, playing red, on hand-drawn grids, and checks that AI.minMax
 * playing yellow picks the same column as ComputerPlayer's minimax search. Each test asks for one
 * move and checks both its row and its column, because a Move gives the cell where the coin comes
 * to rest.
 */
package net.ixdetro.connectfour;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import net.ixdetro.connectfour.Managers.ResourceManager.CoinColor;
import net.ixdetro.connectfour.UiElements.Coin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The computer's rules, played for red against yellow on boards set up for each. */
@RunWith(RobolectricTestRunner.class)
public class AITest {
	@Before
	public void loadTextures() {
		// Coins built by GameDriver.grid need loaded textures, so a game is launched before every
		// test.
		GameDriver.launch();
	}

	private static Move move(AI.Difficulty level, String... rows) {
		return new AI(GameDriver.grid(rows), CoinColor.Red).getMove(level);
	}

	private static void assertMove(int row, int col, Move m) {
		// Comparing "row,col" strings puts both numbers in any failure message.
		assertEquals(row + "," + col, m.getRow() + "," + m.getCol());
	}

	@Test
	public void levelOnePlaysTheLowestFreeCellOfAFreeColumn() {
		for (int i = 0; i < 20; i++) {
			// Only columns 1, 3 and 5 are empty, from top to bottom, so any legal move lands in
			// row 5 of an odd column. The loop checks more than one pick.
			Move m = move(AI.Difficulty.Level1, "R.R.R.R", "Y.Y.Y.Y", "R.R.R.R", "Y.Y.Y.Y", "R.R.R.R", "Y.Y.Y.Y");
			assertEquals(5, m.getRow());
			assertTrue(m.getCol() % 2 == 1);
		}
	}

	@Test
	public void levelTwoBlocksAndLevelThreeWinsFirst() {
		String[] board = { ".......", ".......", ".......", "......R", "......R", "YYY...R" };
		// Level 2 blocks yellow's bottom three at (5,3). In the next board red also has three in
		// column 6, and level 3 takes that win at (2,6) instead of blocking.
		assertMove(5, 3, move(AI.Difficulty.Level2, ".......", ".......", ".......", ".......", ".......", "YYY...."));
		assertMove(2, 6, move(AI.Difficulty.Level3, board));
	}

	@Test
	public void levelFourMakesAndStopsAnOpenTwo() {
		assertMove(5, 3, move(AI.Difficulty.Level4, ".......", ".......", ".......", ".......", ".......", ".RR...Y"));
		assertMove(5, 3, move(AI.Difficulty.Level4, ".......", ".......", ".......", ".......", ".......", ".YY...R"));
	}

	@Test
	public void levelFiveLeavesOutAMoveThatLetsTheOpponentWinAbove() {
		for (int i = 0; i < 20; i++) {
			// If red played (5,3), yellow could drop onto (4,3) and finish its row 4, so column 3
			// must never be chosen.
			Move m = move(AI.Difficulty.Level5, ".......", ".......", ".......", ".......", "YYY....", "RYR....");
			assertNotEquals(3, m.getCol());
		}
		// Every move is left out here, so the level still plays the only one there is.
		assertMove(5, 3, move(AI.Difficulty.Level5, "RYR.YRY", "RYR.YRY", "YRY.RYR", "YRY.RYR", "YYY.RRY", "RYR.YRR"));
	}

	@Test
	public void minMaxPlaysTheSearchedColumn() {
		Coin[][] grid = GameDriver.grid(".......", ".......", ".......", ".......", ".......", "...R...");
		int searched = new ComputerPlayer(4).miniMaxDecision(grid);
		for (int i = 0; i < 5; i++) {
			Move m = new AI(grid, CoinColor.Yellow).minMax();
			// The answer stacks on the red coin if the search picks column 3 and lands on the
			// bottom row anywhere else.
			assertMove(searched == 3 ? 4 : 5, searched, m);
		}
	}
}
