/*
 * Tests Board directly with char grids: each direction isFinished checks, insert and remove as a
 * pair, full columns and the tie, and the range of evaluateContent.
 */
package net.ixdetro.connectfour;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The grid rules that ComputerPlayer's search rests on. */
public class BoardTest {
	private static Board board(String... rows) {
		Board board = new Board();
		for (int row = 0; row < 6; row++) {
			// Each string replaces a whole row, top row first, so it must hold seven characters,
			// each ' ', 'X' or 'O'.
			board.board[row] = rows[row].toCharArray();
		}
		return board;
	}

	@Test
	public void findsFourInARowInEachDirectionButNotThree() {
		assertEquals('X', board("       ", "       ", "       ", "       ", "       ", "  XXXX ").isFinished());
		assertEquals('O', board("       ", "       ", "O      ", "O      ", "O      ", "O      ").isFinished());
		// This diagonal rises to the right from (5,0) to (2,3). countInLine finds it by stepping {
		// 1, -1 } from (2,3). The next line checks the other diagonal.
		assertEquals('X', board("       ", "       ", "   X   ", "  XO   ", " XOO   ", "XOOO   ").isFinished());
		assertEquals('O', board("       ", "       ", "O      ", "XO     ", "XXO    ", "XXXO   ").isFinished());
		// Three 'O' in column 0, with 'X' coins that form no line of four, must give ' '.
		assertEquals(' ', board("       ", "       ", "       ", "O      ", "O X    ", "OXX  X ").isFinished());
	}

	@Test
	public void insertDropsToTheLowestCellAndRemoveTakesItBack() {
		Board board = board("       ", "       ", "       ", "       ", "       ", "X      ");
		board.insert(0, 'O');
		assertEquals('O', board.board[4][0]);
		board.remove(0);
		assertEquals(' ', board.board[4][0]);
		assertEquals('X', board.board[5][0]);
	}

	@Test
	public void fullColumnIsNoMoveAndFullBoardIsATie() {
		// Only cell (0,6) is empty, so column 6 still takes a coin and the insert fills the board.
		Board board = board("XOXOXO ", "XOXOXOX", "OXOXOXO", "OXOXOXO", "XOXOXOX", "XOXOXOX");
		assertFalse(board.isLegalMove(0));
		assertTrue(board.isLegalMove(6));
		assertFalse(board.isTie());
		board.insert(6, 'X');
		assertTrue(board.isTie());
	}

	@Test
	public void evaluationStaysBetweenAnyLossAndAnyWin() {
		Board good = board("       ", "       ", "       ", "  OO   ", "  OOO  ", " XOOOX ");
		Board bad = board("       ", "       ", "       ", "  XX   ", "  XXX  ", " OXXXO ");
		assertTrue(good.evaluateContent() > bad.evaluateContent());
		// evaluateContent clamps to 128 +/- 84, that is 44 to 212, so these bounds hold for any
		// board: 212 < 213 and 44 > 42.
		assertTrue(good.evaluateContent() < 255 - 42);
		assertTrue(bad.evaluateContent() > 42);
	}
}
