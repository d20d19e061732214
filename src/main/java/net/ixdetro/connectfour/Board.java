package net.ixdetro.connectfour;

/**
 * The grid that ComputerPlayer searches: 6 rows by 7 columns, row 0 at the top and row 5 at the
 * bottom. ' ' is an empty cell, 'X' a red coin and 'O' a coin of the other colour.
 */
public class Board {
	/**
	 * The grid is ROWS by COLUMNS, so a column argument outside 0 to 6 throws
	 * ArrayIndexOutOfBoundsException in every method that takes one.
	 */
	private static final int ROWS = 6, COLUMNS = 7;
	/**
	 * Directions a line of four can run in, as { row, column } steps: across, down and both
	 * diagonals.
	 */
	private static final int[][] DIRECTIONS = { { 0, 1 }, { 1, 0 }, { 1, 1 }, { 1, -1 } };
	/**
	 * A game has at most 42 moves, so a search scores a loss at most 42 and a win at least 255 -
	 * 42 = 213; evaluateContent keeps strictly between the two.
	 */
	private static final int MIDDLE = 128, SPREAD = 84;

	/**
	 * This is public so tests can set rows directly. Every row must stay COLUMNS long, because
	 * countInLine indexes up to column 6.
	 */
	public char[][] board = new char[ROWS][COLUMNS];

	public Board() {
		for (int row = 0; row < ROWS; row++) {
			for (int col = 0; col < COLUMNS; col++) {
				board[row][col] = ' ';
			}
		}
	}

	/** A column can take a coin while its top cell is empty. */
	public boolean isLegalMove(int column) {
		return board[0][column] == ' ';
	}

	/** Drops the symbol into the lowest empty cell of the column. */
	public void insert(int column, char symbol) {
		// The scan runs bottom up. A full column is left as it is with no error, so check
		// isLegalMove first.
		for (int row = ROWS - 1; row >= 0; row--) {
			if (board[row][column] == ' ') {
				board[row][column] = symbol;
				return;
			}
		}
	}

	/** Takes away the column's top coin, so insert then remove leaves the board as it was. */
	public void remove(int column) {
		// The scan runs top down, so it finds the topmost coin. An empty column is left as it is.
		for (int row = 0; row < ROWS; row++) {
			if (board[row][column] != ' ') {
				board[row][column] = ' ';
				return;
			}
		}
	}

	/** Whether no empty cell is left. */
	public boolean isTie() {
		for (int col = 0; col < COLUMNS; col++) {
			if (isLegalMove(col)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * The symbol that has four in a row across, down or on either diagonal, or ' ' when nobody
	 * has.
	 */
	public char isFinished() {
		for (int row = 0; row < ROWS; row++) {
			for (int col = 0; col < COLUMNS; col++) {
				for (int[] d : DIRECTIONS) {
					// The blank check is needed because four empty cells would otherwise count as
					// a line of four ' '.
					if (board[row][col] != ' ' && countInLine(row, col, d, board[row][col]) == 4) {
						return board[row][col];
					}
				}
			}
		}
		return ' ';
	}

	/**
	 * Scores a position that is not finished, higher the better 'O' stands: every line of four
	 * cells that only one side holds adds the square of its coins for 'O' and takes it away for
	 * 'X'. The sum is kept within MIDDLE +/- SPREAD, so a sure win or loss always outweighs it.
	 */
	public int evaluateContent() {
		int score = 0;
		for (int row = 0; row < ROWS; row++) {
			for (int col = 0; col < COLUMNS; col++) {
				for (int[] d : DIRECTIONS) {
					int mine = countInLine(row, col, d, 'O');
					int theirs = countInLine(row, col, d, 'X');
					// A count of -1 means the line leaves the board. A line holding both colours
					// scores nothing.
					if (mine >= 0 && theirs >= 0) {
						if (theirs == 0) {
							// For example, three 'O' and one blank add 9, and four 'O' add 16.
							score += mine * mine;
						} else if (mine == 0) {
							score -= theirs * theirs;
						}
					}
				}
			}
		}
		// A raw score of 100 gives 212, under the lowest win of 213. A raw score of -100 gives 44,
		// over the highest loss of 42.
		return MIDDLE + Math.max(-SPREAD, Math.min(SPREAD, score));
	}

	/**
	 * How many of the four cells from (row, col) in direction d hold the symbol, or -1 when the
	 * line leaves the board.
	 */
	private int countInLine(int row, int col, int[] d, char symbol) {
		// Only the far end is checked. The start is always on the board and d[0] is never
		// negative, so a row can only overrun below.
		if (row + 3 * d[0] >= ROWS || col + 3 * d[1] < 0 || col + 3 * d[1] >= COLUMNS) {
			return -1;
		}
		int count = 0;
		for (int i = 0; i < 4; i++) {
			if (board[row + i * d[0]][col + i * d[1]] == symbol) {
				count++;
			}
		}
		return count;
	}
}
