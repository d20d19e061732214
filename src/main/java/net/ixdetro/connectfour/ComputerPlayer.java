/*
 * Picks a column for the computer by copying the on-screen coin grid into a character Board and
 * running a depth-limited game-tree search over it, either plain minimax or minimax with
 * alpha-beta cutoffs. Both searches try each legal column by inserting a symbol, recursing and
 * removing it again, so one Board is shared and restored along the whole search. Maximizing levels
 * record their best column in a shared field, and each public entry method returns that field once
 * the root call has finished.
 */
package net.ixdetro.connectfour;

import net.ixdetro.connectfour.Managers.ResourceManager;
import net.ixdetro.connectfour.UiElements.Coin;

public class ComputerPlayer {
	/**
	 * 'O' is the computer and 'X' the opponent, matching the grid conversion where red coins
	 * become 'X' and any other coin becomes 'O'.
	 */
	private char mySymbol = 'O', opponentSymbol = 'X';
	private int searchLimit;
	/**
	 * Written by every maximizing level; the root writes last because its assignment follows all
	 * its recursive calls, so it holds the root's choice. If the root returns early (game already
	 * over, or a search limit of 0) it keeps its previous value.
	 */
	private int maxColumn;
	
	public ComputerPlayer(int limit) {
		searchLimit = limit;
	}

	public int miniMaxDecision (Coin[][] matrix) {
		Board board = new Board();

		// Copies the grid cell by cell: empty cells become a space, red coins 'X', all others 'O'.
		for (int i = 0; i < matrix.length; i++) {
			for (int j = 0; j < matrix[0].length; j++) {
				if (matrix[i][j] == null) {
					board.board[i][j] = ' ';
				} else if (matrix[i][j].coinColor.equals(ResourceManager.CoinColor.Red)) {
					board.board[i][j] = 'X';
				} else {
					board.board[i][j] = 'O';
				}
			}
		}

		miniMaxValue(board, 0, mySymbol);
		return maxColumn;
	}

	private int miniMaxValue (Board board, int iteration, char symbol) {
		int value = 0;
		if (board.isFinished() != ' ') {
			if (board.isFinished() == mySymbol) {
				// A computer win scores 255 minus the depth, so quicker wins rank higher (depth 3
				// gives 252); a loss scores the depth itself, so later losses rank above earlier
				// ones.
				value += 255-iteration;
			} else {
				value += iteration;
			}
			return value;
		} else {
			// At the depth limit or on a full board the heuristic score replaces further search.
			if ((iteration ==  searchLimit) || (board.isTie())) {
				return board.evaluateContent();
			} else {
				iteration++;
				if (symbol == mySymbol) {
					value = Integer.MIN_VALUE;
					int tempColumn = 0;
					for (int i = 0; i < 7; i++) {
						if (board.isLegalMove(i)) {
							board.insert(i, mySymbol);
							int tempValue = miniMaxValue(board, iteration, opponentSymbol);
							if (value < tempValue) {
								value = tempValue;
								tempColumn = i; 
							}
							board.remove(i);
						}
					}
					// Stays 0 if no legal move beat Integer.MIN_VALUE.
					maxColumn = tempColumn;
					return value;
				} else {
					value = Integer.MAX_VALUE;
					for (int i = 0; i < 7; i++) {
						if (board.isLegalMove(i)) {
							board.insert(i, 'X');
							int tempValue = miniMaxValue(board, iteration, mySymbol);
							if (value > tempValue) {
								value = tempValue; 
							}
							board.remove(i);
						}
					}
					return value;
				}
			}
		}
	}
	
	public int alphaBetaSearch (Coin[][] matrix) {
		Board board = new Board();

		for (int i = 0; i < matrix.length; i++) {
			for (int j = 0; j < matrix[0].length; j++) {
				if (matrix[i][j] == null) {
					board.board[i][j] = ' ';
				} else if (matrix[i][j].coinColor.equals(ResourceManager.CoinColor.Red)) {
					board.board[i][j] = 'X';
				} else {
					board.board[i][j] = 'O';
				}
			}
		}
		
		// The root starts with the widest window so no branch is cut before one is scored.
		maxValue(board, 0, Integer.MIN_VALUE, Integer.MAX_VALUE);
		return maxColumn;
	}

	private int maxValue(Board board, int iteration, int alpha, int beta){
		if (board.isFinished() != ' ') {
				if (board.isFinished() == mySymbol) {
					alpha = 255-iteration;
				} else {
					alpha = iteration;
				}
				return alpha;
		} else {
			if ((iteration ==  searchLimit) || (board.isTie())) {
				return board.evaluateContent();
			} else {
				iteration++;
				int tempColumn = 0;
				for (int i = 0; i < 7; i++) {
					if (board.isLegalMove(i)) {
						board.insert(i, mySymbol);
						int tempValue = minValue(board, iteration, alpha, beta);
						if (tempValue > alpha) {
							alpha = tempValue;
							tempColumn = i; 
						}
						board.remove(i);
						// The board is restored before a cutoff returns, so callers always get it
						// back unchanged.
						if (alpha >= beta) 
							return alpha;
					}
				}
				maxColumn = tempColumn;
				return alpha;
			}
		}
	}

	private int minValue(Board board, int iteration, int alpha, int beta){
		if (board.isFinished() != ' ') {
				if (board.isFinished() == mySymbol) {
					beta = 255-iteration;
				} else {
					beta = iteration;
				}
				return beta;
		} else {
			if ((iteration ==  searchLimit) || (board.isTie())) {
				return board.evaluateContent();
			} else {
				iteration++;
				for (int i = 0; i < 7; i++) {
					if (board.isLegalMove(i)) {
						board.insert(i, opponentSymbol);
						int tempValue = maxValue(board, iteration, alpha, beta);
						if (tempValue < beta) 
							beta = tempValue; 
						board.remove(i);
						if (beta <= alpha) 
							return beta;
					}
				}
				return beta;
			}
		}
	}
}
