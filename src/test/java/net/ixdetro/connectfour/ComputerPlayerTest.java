/*
 * Runs ComputerPlayer's minimax and alpha-beta searches on the same grids. Both must return the
 * column that wins or blocks, and they must agree on an open position.
 */
package net.ixdetro.connectfour;

import static org.junit.Assert.assertEquals;

import net.ixdetro.connectfour.UiElements.Coin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The searches play for yellow ('O') against red ('X'). */
@RunWith(RobolectricTestRunner.class)
public class ComputerPlayerTest {
	@Before
	public void loadTextures() {
		GameDriver.launch();
	}

	@Test
	public void bothSearchesTakeAWinInOne() {
		Coin[][] grid = GameDriver.grid(".......", ".......", ".......", ".......", "RR.....", "YYY.R..");
		// Only column 3 completes yellow's three on the bottom row.
		assertEquals(3, new ComputerPlayer(4).miniMaxDecision(grid));
		assertEquals(3, new ComputerPlayer(4).alphaBetaSearch(grid));
	}

	@Test
	public void bothSearchesBlockAWinInOne() {
		Coin[][] grid = GameDriver.grid(".......", ".......", ".......", ".......", "....Y..", ".RRRY..");
		// Red's bottom-row three in columns 1 to 3 is open only at column 0, because column 4
		// holds yellow.
		assertEquals(0, new ComputerPlayer(4).miniMaxDecision(grid));
		assertEquals(0, new ComputerPlayer(4).alphaBetaSearch(grid));
	}

	@Test
	public void bothSearchesAgreeOnAPosition() {
		Coin[][] grid = GameDriver.grid(".......", ".......", "...R...", "..YY...", "..RYR..", ".YRRY..");
		assertEquals(new ComputerPlayer(4).miniMaxDecision(grid), new ComputerPlayer(4).alphaBetaSearch(grid));
	}
}
