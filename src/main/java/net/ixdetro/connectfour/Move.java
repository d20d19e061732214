package net.ixdetro.connectfour;

/**
 * A cell that a coin can be played into: row 0 is the top of the board and column 0 its left
 * edge.
 */
public class Move {
	private int row;
	private int col;

	public Move(int row, int col) {
		this.row = row;
		this.col = col;
	}

	public int getRow() {
		return row;
	}

	public int getCol() {
		return col;
	}

	/**
	 * Only the row can change; the column is fixed once the move is built.
	 */
	public void setRow(int row) {
		this.row = row;
	}
}
