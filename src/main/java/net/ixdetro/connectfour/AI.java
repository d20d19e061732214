/*
 * Picks a Connect Four move for one of ten difficulty levels by matching fixed offset patterns
 * against a board of Coin cells, where row 0 is the top and null marks an empty cell. The
 * constructor records the lowest empty cell of each column as the candidate moves and fills three
 * pattern tables. getMove then dispatches to a level method. Each level runs pattern checks in a
 * fixed order and falls back to random() or a depth-4 search through ComputerPlayer. Levels 5 to
 * 10 also remove candidates from the shared candidate list, so later calls on the same instance
 * see fewer moves. This class writes to the board only in check1MoveAhead, which sets the cell
 * back to null before it returns.
 */
package net.ixdetro.connectfour;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Vector;

import net.ixdetro.connectfour.Managers.ResourceManager.CoinColor;
import net.ixdetro.connectfour.UiElements.Coin;

public class AI {

	/**
	 * Each constant carries its level number, 1 to 10, through getValue; getMove switches on the
	 * constant itself, not on this number.
	 */
	public enum Difficulty {
		Level1(1), Level2(2), Level3(3), Level4(4), Level5(5), Level6(6), Level7(
				7), Level8(8), Level9(9), Level10(10);

		private final int value;

		private Difficulty(int newValue) {
			value = newValue;
		}

		public int getValue() {
			return value;
		}
	}

	/**
	 * Board array held by reference, indexed [row][column]. Coins settle toward the highest row
	 * index, so a positive row offset points downward.
	 */
	private Coin[][] matrix;
	/**
	 * Lowest empty cell of each non-full column, in column order, built at construction. It is
	 * rebuilt from the board only when random() finds it empty, and levels 5 to 10 remove entries
	 * from it.
	 */
	private Vector<Move> availableMoves;
	/**
	 * Color the pattern checks test: Win looks for cells all of this color, and Block looks for
	 * filled cells none of which has it.
	 */
	private CoinColor playerColor;
	/**
	 * Each entry is three offsets that, together with the move's cell, make four in a line. The
	 * set covers every horizontal and diagonal window through the cell, plus the vertical one
	 * going downward.
	 */
	private Map<String, int[][]> combinations;
	/**
	 * Each entry has nine offsets: two coin cells, two end cells that must be empty, and five
	 * cells in the row below that must be filled so the whole five-wide span is playable.
	 */
	private Map<String, int[][]> combinations2;
	/**
	 * Each entry has three offsets: two cells that must be filled and a third that must be empty.
	 */
	private Map<String, int[][]> combinations3;

	/**
	 * Selects the test in each check: Win needs the pattern cells to hold the given color, while
	 * Block needs them filled and none of them that color.
	 */
	private enum MoveType {
		Win, Block;
	}

	public AI(Coin[][] m, CoinColor playerColor) {
		matrix = m;
		// Has to run after matrix is assigned, because findAvailableMoves reads it.
		availableMoves = findAvailableMoves();
		this.playerColor = playerColor;
		// Each entry lists cell offsets as { row, column } relative to the move
		combinations = new HashMap<String, int[][]>();
		// Vertical lines are checked downward only, because every cell above the lowest empty cell
		// of a column is also empty.
		combinations.put("Dol", new int[][] { new int[] { 1, 0 },
				new int[] { 2, 0 }, new int[] { 3, 0 } });
		combinations.put("Levo 3", new int[][] { new int[] { 0, -1 },
				new int[] { 0, -2 }, new int[] { 0, -3 } });
		combinations.put("Levo 2, Desno 1", new int[][] { new int[] { 0, -1 },
				new int[] { 0, -2 }, new int[] { 0, 1 } });
		combinations.put("Levo 1, Desno 2", new int[][] { new int[] { 0, -1 },
				new int[] { 0, 2 }, new int[] { 0, 1 } });
		combinations.put("Desno 3", new int[][] { new int[] { 0, 1 },
				new int[] { 0, 2 }, new int[] { 0, 3 } });
		combinations.put("Diagonala 3 levo dol", new int[][] {
				new int[] { 1, -1 }, new int[] { 2, -2 }, new int[] { 3, -3 } });
		combinations.put("Diagonala 3 desno dol", new int[][] {
				new int[] { 1, 1 }, new int[] { 2, 2 }, new int[] { 3, 3 } });
		combinations.put("Diagonala 3 desno gor", new int[][] {
				new int[] { -1, 1 }, new int[] { -2, 2 }, new int[] { -3, 3 } });
		combinations.put("Diagonala 3 lev gor", new int[][] {
				new int[] { -1, -1 }, new int[] { -2, -2 }, new int[] { -3, -3 } });

		// These four place the move inside a diagonal window, with two cells on one side and one
		// on the other. They complete the four windows per diagonal that the
		// three-in-one-direction entries leave out.
		combinations.put("Diagonala 2 levo dol, 1 desno gor", new int[][] {
				new int[] { 1, -1 }, new int[] { 2, -2 }, new int[] { -1, 1 } });
		combinations.put("Diagonala 2 desno dol, 1 levo gor", new int[][] {
				new int[] { 1, 1 }, new int[] { 2, 2 }, new int[] { -1, -1 } });
		combinations.put("Diagonala 2 desno gor, 1 levo dol", new int[][] {
				new int[] { -1, 1 }, new int[] { -2, 2 }, new int[] { 1, -1 } });
		combinations.put("Diagonala 2 levo gor, 1 desno dol", new int[][] {
				new int[] { -1, -1 }, new int[] { -2, -2 }, new int[] { 1, 1 } });

		combinations2 = new HashMap<String, int[][]>();
		// Shape _ X X m _: coins at columns -1 and -2, empty ends at -3 and +1, and the five cells
		// beneath columns -3 to +1.
		combinations2.put("Dva Ista Levo", new int[][] { new int[] { 0, -1 },
				new int[] { 0, -2 }, new int[] { 0, -3 }, new int[] { 0, 1 },
				new int[] { 1, -3 }, new int[] { 1, -2 }, new int[] { 1, -1 },
				new int[] { 1, 0 }, new int[] { 1, 1 } });
		combinations2.put("Dva Ista Desno", new int[][] { new int[] { 0, 1 },
				new int[] { 0, 2 }, new int[] { 0, 3 }, new int[] { 0, -1 },
				new int[] { 1, 3 }, new int[] { 1, 2 }, new int[] { 1, 1 },
				new int[] { 1, 0 }, new int[] { 1, -1 } });
		// Shape _ X m X _ with the move in the middle; the last five offsets are the cells beneath
		// the span.
		combinations2.put("1Levo, Center prost, 1 Desno", new int[][] {
				new int[] { 0, -1 }, new int[] { 0, 1 }, new int[] { 0, -2 },
				new int[] { 0, 2 }, new int[] { 1, -2 }, new int[] { 1, -1 },
				new int[] { 1, 0 }, new int[] { 1, 1 }, new int[] { 1, 2 } });

		combinations3 = new HashMap<String, int[][]>();
		// The third offset {0, 0} is the move's own cell, which is empty for any candidate, so
		// only the two coins beneath it decide this pattern.
		combinations3.put("Dol", new int[][] { new int[] { 1, 0 },
				new int[] { 2, 0 }, new int[] { 0, 0 } });
		// For example, a move at column 3 matches this entry when columns 2 and 1 hold coins and
		// column 4 in the same row is empty.
		combinations3.put("Levo 2, Prazen Desno", new int[][] {
				new int[] { 0, -1 }, new int[] { 0, -2 }, new int[] { 0, 1 } });
		combinations3.put("Levo 2, Prazen Levo", new int[][] {
				new int[] { 0, -1 }, new int[] { 0, -2 }, new int[] { 0, -3 } });
		combinations3.put("Levo 1, Desno 1,Prazen Levo", new int[][] {
				new int[] { 0, -1 }, new int[] { 0, 1 }, new int[] { 0, -2 } });
		combinations3.put("Levo 1, Desno 1,Prazen Desno", new int[][] {
				new int[] { 0, -1 }, new int[] { 0, 1 }, new int[] { 0, 2 } });
		combinations3.put("Desno 2, Prazen Levo", new int[][] {
				new int[] { 0, 1 }, new int[] { 0, 2 }, new int[] { 0, -1 } });
		combinations3.put("Desno 2, Prazen Desno", new int[][] {
				new int[] { 0, 1 }, new int[] { 0, 2 }, new int[] { 0, 3 } });
		combinations3.put("Diagonala 2 levo dol", new int[][] {
				new int[] { 1, -1 }, new int[] { 2, -2 }, new int[] { -1, 1 } });
		combinations3.put("Diagonala 2 desno dol", new int[][] {
				new int[] { 1, 1 }, new int[] { 2, 2 }, new int[] { -1, -1 } });
		combinations3.put("Diagonala 2 desno gor", new int[][] {
				new int[] { -1, 1 }, new int[] { -2, 2 }, new int[] { 1, -1 } });
		combinations3.put("Diagonala 2 levo gor", new int[][] {
				new int[] { -1, -1 }, new int[] { -2, -2 }, new int[] { 1, 1 } });

		// These four place the move between one diagonal coin on each side, with the required
		// empty cell at one end.
		combinations3.put(
				"Diagonala 1 desno gor, 1 levo dol, dol prazen",
				new int[][] { new int[] { -1, 1 }, new int[] { 1, -1 },
						new int[] { 2, -2 } });
		combinations3.put(
				"Diagonala 1 desno gor, 1 levo dol, gor prazen",
				new int[][] { new int[] { -1, 1 }, new int[] { 1, -1 },
						new int[] { -2, 2 } });
		combinations3.put(
				"Diagonala 1 levo gor, 1 desno dol, dol prazen",
				new int[][] { new int[] { -1, -1 }, new int[] { 1, 1 },
						new int[] { 2, 2 } });
		combinations3.put(
				"Diagonala 1 levo gor, 1 desno dol, gor prazen",
				new int[][] { new int[] { -1, -1 }, new int[] { 1, 1 },
						new int[] { -2, -2 } });
	}

	/**
	 * A null diff makes the switch throw NullPointerException before any case is reached; default
	 * covers only constants not listed.
	 */
	public Move getMove(Difficulty diff) {
		Move m;

		switch (diff) {
		case Level1:
			m = level_1();
			break;
		case Level2:
			m = level_2();
			break;
		case Level3:
			m = level_3();
			break;
		case Level4:
			m = level_4();
			break;
		case Level5:
			m = level_5();
			break;
		case Level6:
			m = level_6();
			break;
		case Level7:
			m = level_7();
			break;
		case Level8:
			m = level_8();
			break;
		case Level9:
			m = level_9();
			break;
		case Level10:
			m = level_10();
			break;

		default:
			m = random();
			break;
		}
		return m;
	}

	/**
	 * Searches to depth 4 and returns the available move in the column that the search chose, or
	 * random() when that column is not among the available moves.
	 */
	public Move minMax() {
		ComputerPlayer ep = new ComputerPlayer(4);
		// The result is treated as a column index and matched against getCol of each candidate
		// below.
		int column = ep.miniMaxDecision(matrix);
		// The list skips full columns and the moves the lookahead left out, so it is searched by
		// column rather than indexed.
		for (Move m : availableMoves) {
			if (m.getCol() == column) {
				return m;
			}
		}
		return random();
	}

	/**
	 * Picks uniformly at random among the candidate columns.
	 */
	public Move level_1() {
		return random();
	}

	/**
	 * Only blocks: returns the first candidate where the other side holds all three cells of a
	 * four-line, and otherwise plays at random. It never looks for its own win.
	 */
	public Move level_2() {
		for (Move m : availableMoves) {
			if (checkMove1(m, playerColor, MoveType.Block)) {
				return m;
			}
		}
		return random();
	}

	/**
	 * Every candidate is tested for a win before any is tested for a block, so winning is
	 * preferred over blocking.
	 */
	public Move level_3() {
		for (Move m : availableMoves) {
			if (checkMove1(m, playerColor, MoveType.Win)) {
				return m;
			}
		}
		for (Move m : availableMoves) {
			if (checkMove1(m, playerColor, MoveType.Block)) {
				return m;
			}
		}
		return random();
	}

	/**
	 * After the four-in-line checks, tries open-three patterns: first a move giving playerColor an
	 * open three, then one stopping the other side's.
	 */
	public Move level_4() {
		for (Move m : availableMoves) {
			if (checkMove1(m, playerColor, MoveType.Win)) {
				return m;
			}
		}
		for (Move m : availableMoves) {
			if (checkMove1(m, playerColor, MoveType.Block)) {
				return m;
			}
		}
		for (Move m : availableMoves) {
			if (checkMove2(m, playerColor, MoveType.Win)) {
				return m;
			}
		}
		for (Move m : availableMoves) {
			if (checkMove2(m, playerColor, MoveType.Block)) {
				return m;
			}
		}
		return random();
	}

	/**
	 * After the pattern checks, drops candidates that would let the other color win in the cell
	 * just above, then picks at random from the rest.
	 */
	public Move level_5() {
		for (Move m : availableMoves) {
			if (checkMove1(m, playerColor, MoveType.Win)) {
				return m;
			}
		}
		for (Move m : availableMoves) {
			if (checkMove1(m, playerColor, MoveType.Block)) {
				return m;
			}
		}
		for (Move m : availableMoves) {
			if (checkMove2(m, playerColor, MoveType.Win)) {
				return m;
			}
		}
		for (Move m : availableMoves) {
			if (checkMove2(m, playerColor, MoveType.Block)) {
				return m;
			}
		}

		// The loop walks a copy because removing from availableMoves while iterating it with
		// for-each would throw ConcurrentModificationException.
		Vector<Move> moves = new Vector<Move>();
		copyMoves(moves);

		for (Move m : moves) {
			if (check1MoveAhead(m, playerColor)) {
				availableMoves.remove(m);
			}
		}
		// If every candidate was dropped, random() rebuilds the list from the board, so a move is
		// still returned.
		return random();
	}

	/**
	 * Runs the same steps, in the same order, as level_5.
	 */
	public Move level_6() {
		for (Move m : availableMoves) {
			if (checkMove1(m, playerColor, MoveType.Win)) {
				return m;
			}
		}
		for (Move m : availableMoves) {
			if (checkMove1(m, playerColor, MoveType.Block)) {
				return m;
			}
		}
		for (Move m : availableMoves) {
			if (checkMove2(m, playerColor, MoveType.Win)) {
				return m;
			}
		}
		for (Move m : availableMoves) {
			if (checkMove2(m, playerColor, MoveType.Block)) {
				return m;
			}
		}

		Vector<Move> moves = new Vector<Move>();
		copyMoves(moves);

		for (Move m : moves) {
			if (check1MoveAhead(m, playerColor)) {
				availableMoves.remove(m);
			}
		}
		return random();
	}

	/**
	 * Same checks and filter as level_5, but the final choice comes from minMax over the filtered
	 * list.
	 */
	public Move level_7() {
		for (Move m : availableMoves) {
			if (checkMove1(m, playerColor, MoveType.Win)) {
				return m;
			}
		}
		for (Move m : availableMoves) {
			if (checkMove1(m, playerColor, MoveType.Block)) {
				return m;
			}
		}
		for (Move m : availableMoves) {
			if (checkMove2(m, playerColor, MoveType.Win)) {
				return m;
			}
		}
		for (Move m : availableMoves) {
			if (checkMove2(m, playerColor, MoveType.Block)) {
				return m;
			}
		}

		Vector<Move> moves = new Vector<Move>();
		copyMoves(moves);

		for (Move m : moves) {
			if (check1MoveAhead(m, playerColor)) {
				availableMoves.remove(m);
			}
		}
		return minMax();
	}

	/**
	 * After the filter, tries two-in-a-line patterns with blocks before wins, the reverse of the
	 * four-in-line order. When several moves match, one is picked at random.
	 */
	public Move level_8() {
		for (Move m : availableMoves) {
			if (checkMove1(m, playerColor, MoveType.Win)) {
				return m;
			}
		}
		for (Move m : availableMoves) {
			if (checkMove1(m, playerColor, MoveType.Block)) {
				return m;
			}
		}
		for (Move m : availableMoves) {
			if (checkMove2(m, playerColor, MoveType.Win)) {
				return m;
			}
		}
		for (Move m : availableMoves) {
			if (checkMove2(m, playerColor, MoveType.Block)) {
				return m;
			}
		}

		Vector<Move> moves = new Vector<Move>();
		copyMoves(moves);

		for (Move m : moves) {
			if (check1MoveAhead(m, playerColor)) {
				availableMoves.remove(m);
			}
		}

		Vector<Move> blockMoves3 = new Vector<Move>();
		for (Move m : availableMoves) {
			if (checkMove3(m, playerColor, MoveType.Block)) {
				blockMoves3.add(m);
			}
		}
		if (!blockMoves3.isEmpty()) {
			// Math.random() is in [0, 1), so the cast yields 0 to size - 1. With three matches,
			// 0.99 * 3 = 2.97 gives index 2.
			return blockMoves3.get((int) (Math.random() * blockMoves3.size()));
		}

		Vector<Move> winMoves3 = new Vector<Move>();
		for (Move m : availableMoves) {
			if (checkMove3(m, playerColor, MoveType.Win)) {
				winMoves3.add(m);
			}
		}
		if (!winMoves3.isEmpty()) {
			return winMoves3.get((int) (Math.random() * winMoves3.size()));
		}

		return random();
	}

	/**
	 * Like level_8, but without the two-in-a-line win step, and it ends with minMax instead of
	 * random().
	 */
	public Move level_9() {
		for (Move m : availableMoves) {
			if (checkMove1(m, playerColor, MoveType.Win)) {
				return m;
			}
		}
		for (Move m : availableMoves) {
			if (checkMove1(m, playerColor, MoveType.Block)) {
				return m;
			}
		}
		for (Move m : availableMoves) {
			if (checkMove2(m, playerColor, MoveType.Win)) {
				return m;
			}
		}
		for (Move m : availableMoves) {
			if (checkMove2(m, playerColor, MoveType.Block)) {
				return m;
			}
		}

		Vector<Move> moves = new Vector<Move>();
		copyMoves(moves);

		for (Move m : moves) {
			if (check1MoveAhead(m, playerColor)) {
				availableMoves.remove(m);
			}
		}

		Vector<Move> blockMoves3 = new Vector<Move>();
		for (Move m : availableMoves) {
			if (checkMove3(m, playerColor, MoveType.Block)) {
				blockMoves3.add(m);
			}
		}
		if (!blockMoves3.isEmpty()) {
			return blockMoves3.get((int) (Math.random() * blockMoves3.size()));
		}

		return minMax();
	}

	/**
	 * Runs every step of level_8, then ends with minMax instead of random().
	 */
	public Move level_10() {
		for (Move m : availableMoves) {
			if (checkMove1(m, playerColor, MoveType.Win)) {
				return m;
			}
		}
		for (Move m : availableMoves) {
			if (checkMove1(m, playerColor, MoveType.Block)) {
				return m;
			}
		}
		for (Move m : availableMoves) {
			if (checkMove2(m, playerColor, MoveType.Win)) {
				return m;
			}
		}
		for (Move m : availableMoves) {
			if (checkMove2(m, playerColor, MoveType.Block)) {
				return m;
			}
		}

		Vector<Move> moves = new Vector<Move>();
		copyMoves(moves);

		for (Move m : moves) {
			if (check1MoveAhead(m, playerColor)) {
				availableMoves.remove(m);
			}
		}

		Vector<Move> blockMoves3 = new Vector<Move>();
		for (Move m : availableMoves) {
			if (checkMove3(m, playerColor, MoveType.Block)) {
				blockMoves3.add(m);
			}
		}
		if (!blockMoves3.isEmpty()) {
			return blockMoves3.get((int) (Math.random() * blockMoves3.size()));
		}

		Vector<Move> winMoves3 = new Vector<Move>();
		for (Move m : availableMoves) {
			if (checkMove3(m, playerColor, MoveType.Win)) {
				winMoves3.add(m);
			}
		}
		if (!winMoves3.isEmpty()) {
			return winMoves3.get((int) (Math.random() * winMoves3.size()));
		}

		return minMax();
	}

	/**
	 * Adds the same Move objects, so each entry found in the copy is the same object that gets
	 * removed from availableMoves.
	 */
	private void copyMoves(Vector<Move> moves) {
		for (Move m : availableMoves) {
			moves.add(m);
		}
	}

	/**
	 * The board needs at least one open column. On a full board the rebuilt list is empty, and
	 * elementAt(0) throws ArrayIndexOutOfBoundsException.
	 */
	public Move random() {
		if (availableMoves.size() == 0)
			availableMoves = findAvailableMoves();
		return availableMoves.elementAt((int) (Math.random() * availableMoves
				.size()));
	}

	/**
	 * Scans each column from the bottom row upward and stops at the first empty cell. For example,
	 * a six-row column with coins in rows 5 and 4 yields Move(3, c), and a full column adds
	 * nothing.
	 */
	private Vector<Move> findAvailableMoves() {
		Vector<Move> moves = new Vector<Move>();
		for (int c = 0; c < matrix[0].length; c++) {
			for (int r = matrix.length - 1; r >= 0; r--) {
				if (matrix[r][c] == null) {
					moves.add(new Move(r, c));
					break;
				}
			}
		}
		return moves;
	}

	// Tentatively plays the move and reports whether the opponent could then win in the cell above it
	private boolean check1MoveAhead(Move m, CoinColor playerColor) {
		// Any color other than Red is mapped to Red as the opposing color.
		CoinColor cpuColor;
		if (playerColor.equals(CoinColor.Red)) {
			cpuColor = CoinColor.Yellow;
		} else {
			cpuColor = CoinColor.Red;
		}
		// Placing the coin makes the cell above the next playable one and puts this coin into the
		// downward pattern checked from there. The cell was empty because it is a candidate.
		matrix[m.getRow()][m.getCol()] = new Coin(playerColor);
		// A move in row 0 has no cell above it, so no pattern is checked and the method returns
		// false.
		if (m.getRow() - 1 >= 0) {
			Move nextMove = new Move(m.getRow(), m.getCol());
			nextMove.setRow(m.getRow() - 1);

			Iterator<Entry<String, int[][]>> iter = combinations.entrySet()
					.iterator();

			while (iter.hasNext()) {
				Entry<String, int[][]> e = iter.next();
				if (checkCombination(e.getKey(), MoveType.Win, nextMove,
						cpuColor, combinations)) {

					// The coin is removed on this exit too, so the board is unchanged whichever
					// way the method returns.
					matrix[m.getRow()][m.getCol()] = null;
					return true;
				}
			}
		}
		matrix[m.getRow()][m.getCol()] = null;
		return false;
	}

	/**
	 * The map is passed in so checkMove1 and check1MoveAhead share this logic; only the first
	 * three offsets are read. For example, a move at (5,2) with "Levo 3" needs column -1 and
	 * fails, while a move at (5,3) reads (5,2), (5,1) and (5,0).
	 */
	private boolean checkCombination(String combinationName, MoveType mt,
			Move m, CoinColor playerColor,
			Map<String, int[][]> combinations) {
		int index1R = combinations.get(combinationName)[0][0];
		int index2R = combinations.get(combinationName)[1][0];
		int index3R = combinations.get(combinationName)[2][0];

		int index1C = combinations.get(combinationName)[0][1];
		int index2C = combinations.get(combinationName)[1][1];
		int index3C = combinations.get(combinationName)[2][1];

		// Bounds are tested first, because the reads below would otherwise index outside the
		// array.
		if (((m.getRow() + index1R < 0) || (m.getRow() + index1R >= matrix.length))
				|| ((m.getRow() + index2R < 0) || (m.getRow() + index2R >= matrix.length))
				|| ((m.getRow() + index3R < 0) || (m.getRow() + index3R >= matrix.length))
				|| ((m.getCol() + index1C < 0) || (m.getCol() + index1C >= matrix[0].length))
				|| ((m.getCol() + index2C < 0) || (m.getCol() + index2C >= matrix[0].length))
				|| ((m.getCol() + index3C < 0) || (m.getCol() + index3C >= matrix[0].length))) {
			return false;
		}
		// Both types need all three cells filled.
		if ((matrix[m.getRow() + index1R][m.getCol() + index1C] == null)
				|| (matrix[m.getRow() + index2R][m.getCol() + index2C] == null)
				|| (matrix[m.getRow() + index3R][m.getCol() + index3C] == null)) {
			return false;
		}

		// With two colors, none of the given color means all three belong to the other side, so
		// playing here stops its four.
		if (mt.equals(MoveType.Block)) {
			if ((matrix[m.getRow() + index1R][m.getCol() + index1C].coinColor
					.equals(playerColor))
					|| (matrix[m.getRow() + index2R][m.getCol() + index2C].coinColor
							.equals(playerColor))
					|| (matrix[m.getRow() + index3R][m.getCol() + index3C].coinColor
							.equals(playerColor))) {
				return false;
			}
			return true;
		} else {
			if ((matrix[m.getRow() + index1R][m.getCol() + index1C].coinColor
					.equals(playerColor))
					&& (matrix[m.getRow() + index2R][m.getCol() + index2C].coinColor
							.equals(playerColor))
					&& (matrix[m.getRow() + index3R][m.getCol() + index3C].coinColor
							.equals(playerColor))) {
				return true;
			}
			return false;
		}
	}

	/**
	 * Works like checkCombination over combinations3, except the third offset must be empty and
	 * only the first two cells are compared by color.
	 */
	private boolean check3Combination(String combinationName, MoveType mt,
			Move m, CoinColor playerColor) {
		int index1R = combinations3.get(combinationName)[0][0];
		int index2R = combinations3.get(combinationName)[1][0];
		int index3R = combinations3.get(combinationName)[2][0];

		int index1C = combinations3.get(combinationName)[0][1];
		int index2C = combinations3.get(combinationName)[1][1];
		int index3C = combinations3.get(combinationName)[2][1];

		if (((m.getRow() + index1R < 0) || (m.getRow() + index1R >= matrix.length))
				|| ((m.getRow() + index2R < 0) || (m.getRow() + index2R >= matrix.length))
				|| ((m.getRow() + index3R < 0) || (m.getRow() + index3R >= matrix.length))
				|| ((m.getCol() + index1C < 0) || (m.getCol() + index1C >= matrix[0].length))
				|| ((m.getCol() + index2C < 0) || (m.getCol() + index2C >= matrix[0].length))
				|| ((m.getCol() + index3C < 0) || (m.getCol() + index3C >= matrix[0].length))) {
			return false;
		}
		// The third cell must be empty so the pair plus the move still has room to become four.
		if ((matrix[m.getRow() + index1R][m.getCol() + index1C] == null)
				|| (matrix[m.getRow() + index2R][m.getCol() + index2C] == null)
				|| (matrix[m.getRow() + index3R][m.getCol() + index3C] != null)) {
			return false;
		}

		// Block holds when both filled cells belong to the other side.
		if (mt.equals(MoveType.Block)) {
			if ((matrix[m.getRow() + index1R][m.getCol() + index1C].coinColor
					.equals(playerColor))
					|| (matrix[m.getRow() + index2R][m.getCol() + index2C].coinColor
							.equals(playerColor))) {
				return false;
			}
			return true;
		} else {
			if ((matrix[m.getRow() + index1R][m.getCol() + index1C].coinColor
					.equals(playerColor))
					&& (matrix[m.getRow() + index2R][m.getCol() + index2C].coinColor
							.equals(playerColor))) {
				return true;
			}
			return false;
		}
	}

	/**
	 * Offsets are read in table order: the first two are coin cells, the third and fourth are the
	 * empty ends, and the last five are the cells beneath the span.
	 */
	private boolean checkThreeInRow(String combinationName, MoveType mt,
			Move m, CoinColor playerColor) {
		int index1xR = combinations2.get(combinationName)[0][0];
		int index2xR = combinations2.get(combinationName)[1][0];
		int index3EMR = combinations2.get(combinationName)[2][0];
		int index4EMR = combinations2.get(combinationName)[3][0];
		int index5R = combinations2.get(combinationName)[4][0];
		int index6R = combinations2.get(combinationName)[5][0];
		int index7R = combinations2.get(combinationName)[6][0];
		int index8R = combinations2.get(combinationName)[7][0];
		int index9R = combinations2.get(combinationName)[8][0];

		int index1xC = combinations2.get(combinationName)[0][1];
		int index2xC = combinations2.get(combinationName)[1][1];
		int index3EMC = combinations2.get(combinationName)[2][1];
		int index4EMC = combinations2.get(combinationName)[3][1];
		int index5C = combinations2.get(combinationName)[4][1];
		int index6C = combinations2.get(combinationName)[5][1];
		int index7C = combinations2.get(combinationName)[6][1];
		int index8C = combinations2.get(combinationName)[7][1];
		int index9C = combinations2.get(combinationName)[8][1];

		// Above the bottom row the cells underneath must already be filled
		if (!(m.getRow() == 5)) {
			if (!(areInBoard(
					m.getRow(),
					m.getCol(),
					new int[] { index5R, index6R, index7R, index8R, index9R },
					new int[] { index5C, index6C, index7C, index8C, index9C })
					&& areNotNull(
							m.getRow(),
							m.getCol(),
							new int[] { index5R, index6R, index7R, index8R,
									index9R },
							new int[] { index5C, index6C, index7C, index8C,
									index9C }))) {
				return false;
			}
		}

		// The end cells only need to be on the board here, since their emptiness is tested below.
		// The two coin cells must be filled before their colors are read.
		if (!(areInBoard(m.getRow(), m.getCol(), new int[] { index1xR,
				index2xR, index3EMR, index4EMR }, new int[] { index1xC,
				index2xC, index3EMC, index4EMC }) && areNotNull(
				m.getRow(), m.getCol(), new int[] { index1xR, index2xR },
				new int[] { index1xC, index2xC }))) {
			return false;
		}

		// Both coins of the given color with both ends empty means the move makes three with open
		// room on either side.
		if (mt.equals(MoveType.Win)) {
			if ((matrix[m.getRow() + index1xR][m.getCol() + index1xC].coinColor
					.equals(playerColor))
					&& (matrix[m.getRow() + index2xR][m.getCol() + index2xC].coinColor
							.equals(playerColor))
					&& (matrix[m.getRow() + index3EMR][m.getCol() + index3EMC] == null)
					&& (matrix[m.getRow() + index4EMR][m.getCol() + index4EMC] == null)) {
				return true;
			}
			return false;
		} else {
			if ((matrix[m.getRow() + index1xR][m.getCol() + index1xC].coinColor
					.equals(playerColor))
					|| (matrix[m.getRow() + index2xR][m.getCol() + index2xC].coinColor
							.equals(playerColor))
					|| (matrix[m.getRow() + index3EMR][m.getCol() + index3EMC] != null)
					|| (matrix[m.getRow() + index4EMR][m.getCol() + index4EMC] != null)) {
				return false;
			}
			return true;
		}
	}

	/**
	 * Rows and columns are checked as separate lists, so the two arrays must pair up into cells.
	 * Empty arrays return true.
	 */
	private boolean areInBoard(int SR, int SC, int[] rows, int[] cols) {
		for (int i = 0; i < rows.length; i++) {
			if ((rows[i] + SR >= matrix.length) || (rows[i] + SR < 0)) {
				return false;
			}
		}
		for (int i = 0; i < cols.length; i++) {
			if ((cols[i] + SC >= matrix[0].length) || (cols[i] + SC < 0)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Reads cells without bounds checks. Callers test areInBoard first, and the short-circuit &&
	 * in checkThreeInRow keeps that order.
	 */
	private boolean areNotNull(int SR, int SC, int[] rows, int[] cols) {
		for (int i = 0; i < rows.length; i++) {
			if (matrix[rows[i] + SR][cols[i] + SC] == null) {
				return false;
			}
		}
		return true;
	}

	/**
	 * HashMap iteration order is unspecified, but only whether some pattern matches is returned,
	 * so the order does not change the result.
	 */
	private boolean checkMove1(Move m, CoinColor playerColor, MoveType mt) {
		Iterator<Entry<String, int[][]>> iter = combinations.entrySet()
				.iterator();

		while (iter.hasNext()) {
			Entry<String, int[][]> e = iter.next();
			if (checkCombination(e.getKey(), mt, m, playerColor, combinations)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns true as soon as any open-three pattern matches.
	 */
	private boolean checkMove2(Move m, CoinColor playerColor, MoveType mt) {
		Iterator<Entry<String, int[][]>> iter2 = combinations2.entrySet()
				.iterator();

		while (iter2.hasNext()) {
			Entry<String, int[][]> e = iter2.next();
			if (checkThreeInRow(e.getKey(), mt, m, playerColor)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns true as soon as any two-in-a-line pattern matches.
	 */
	private boolean checkMove3(Move m, CoinColor playerColor, MoveType mt) {
		Iterator<Entry<String, int[][]>> iter3 = combinations3.entrySet()
				.iterator();

		while (iter3.hasNext()) {
			Entry<String, int[][]> e = iter3.next();
			if (check3Combination(e.getKey(), mt, m, playerColor)) {
				return true;
			}
		}
		return false;
	}

}
