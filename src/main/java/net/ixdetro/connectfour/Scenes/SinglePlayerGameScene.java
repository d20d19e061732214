/*
 * Runs a single-player game in which the player takes turns against the AI opponent. The
 * constructor decides who starts from the stored last-game value, sets the turn flags, the
 * highlighted score badge and the labels, and triggers the CPU's move immediately if it starts.
 * After each move, nextMove alternates between the player and cpuMove, which asks the AI for a
 * move on the UI thread. When the game ends, the outcome is saved to the per-difficulty statistics
 * and a dialog is shown that offers a rematch carrying the running scores.
 */
package net.ixdetro.connectfour.Scenes;

import net.ixdetro.connectfour.AI;
import net.ixdetro.connectfour.Managers.ResourceManager;
import net.ixdetro.connectfour.Managers.SharedPreferencesManager;
import net.ixdetro.connectfour.Move;
import net.ixdetro.connectfour.R;
import net.ixdetro.connectfour.Utils;

public class SinglePlayerGameScene extends GameScene {

	private final ResourceManager.CoinColor playerColor;
	/**
	 * Set when the stored last-game value is 0; the CPU then makes the opening move.
	 */
	private final boolean cpuFirst;
	private final AI.Difficulty choosenDifficulty;

	/**
	 * The points arguments carry running totals between rematches and are shown straight away on
	 * the score texts.
	 */
	public SinglePlayerGameScene(ResourceManager.CoinColor playerColor, AI.Difficulty diff, int pointsRed,
			int pointsYellow) {
		super();

		Utils.updateTextShadow(yellowPointText, pointsYellow + "");
		Utils.updateTextShadow(redPointText, pointsRed + "");

		if (SharedPreferencesManager.lastGamePlayedSingle() == 0) {
			cpuFirst = true;
		} else {
			cpuFirst = false;
		}

		isSinglePlayer = true;
		this.playerColor = playerColor;
		currentColor = playerColor;
		choosenDifficulty = diff;

		// When the CPU starts, currentColor stays at the player's colour; when the player starts,
		// it is set to the other colour, and the badge for the other colour is highlighted.
		if (cpuFirst) {
			// CPU starts play
			isPlayersTurn = false;

			if (playerColor.equals(ResourceManager.CoinColor.Red)) {
				yellowCoinPointsHl.setVisible(false);
				redCoinPointsHl.setVisible(true);
			} else {
				yellowCoinPointsHl.setVisible(true);
				redCoinPointsHl.setVisible(false);
			}

		} else {
			// Player starts play
			isPlayersTurn = true;

			if (playerColor.equals(ResourceManager.CoinColor.Yellow)) {
				// Player plays yellow
				yellowCoinPointsHl.setVisible(false);
				redCoinPointsHl.setVisible(true);
				currentColor = ResourceManager.CoinColor.Red;
			} else {
				yellowCoinPointsHl.setVisible(true);
				redCoinPointsHl.setVisible(false);
				currentColor = ResourceManager.CoinColor.Yellow;

			}

			// Touch input is enabled here only when the player moves first.
			canTouch = true;
		}

		if (this.playerColor.equals(ResourceManager.CoinColor.Red)) {
			// The CPU label shows the stored difficulty plus one, so a stored 0 reads "(1)"; the
			// AI itself uses the diff argument.
			redText.setText(ResourceManager.getActivity().getResources().getString(R.string.cpu)
					+ " (" + (SharedPreferencesManager.getDifficulty() + 1) + ")");
			yellowText.setText(ResourceManager.getActivity().getResources().getString(
					R.string.player));
		} else {

			yellowText.setText(ResourceManager.getActivity().getResources().getString(R.string.cpu)
					+ " (" + (SharedPreferencesManager.getDifficulty() + 1) + ")");
			redText.setText(ResourceManager.getActivity().getResources()
					.getString(R.string.player));
		}

		// check if cpu needs to make the first move
		if (cpuFirst) {
			isPlayersTurn = false;
			cpuMove();
		} else {
			isPlayersTurn = true;
		}
	}

	@Override
	public void nextMove() {
		if (isPlayersTurn) {
			isPlayersTurn = false;
			cpuMove();
		} else if (!isPlayersTurn) {
			isPlayersTurn = true;
		}

	}

	private void cpuMove() {
		ResourceManager.getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// A new AI is built for every move from the current board and colour, so no state
				// is kept between moves.
				AI ai = new AI(boardMatrix, currentColor);
				Move nextMove = ai.getMove(choosenDifficulty);

				// The AI's row and column go through the same coin-throwing path as a player's
				// move.
				throwCoin(nextMove.getRow(), nextMove.getCol());
			}
		});

	}

	@Override
	protected void showEndGame() {
		// Disables further taps on the board while the end dialog is shown.
		canTouch = false;

		final String firstButton = ResourceManager.getActivity().getResources()
				.getString(R.string.play_again);
		final String secondButton = ResourceManager.getActivity().getResources()
				.getString(R.string.back);
		// The rematch scene is built now with the current points, passed as red then yellow to
		// match the constructor's parameter order.
		final SinglePlayerGameScene fScene = new SinglePlayerGameScene(
				SharedPreferencesManager.getSelectedCoinColor(),
				SharedPreferencesManager.getSelectedDifficulty(), getRedPoints(), getYellowPoints());

		final MenuScene sScene = new MenuScene();
		final String title;
		final SharedPreferencesManager.EndType e;

		if (drawGame) {
			e = SharedPreferencesManager.EndType.Draw;
			title = ResourceManager.getActivity().getResources().getString(R.string.draw);
			SharedPreferencesManager.incrementStatsLevel(choosenDifficulty.getValue(),
					SharedPreferencesManager.EndType.Draw);

		} else {
			// Check if Player or CPU won
			if (currentColor.equals(playerColor)) {
				title = ResourceManager.getActivity().getResources().getString(R.string.you_loose);
				SharedPreferencesManager.incrementStatsLevel(choosenDifficulty.getValue(),
						SharedPreferencesManager.EndType.Loss);
				e = SharedPreferencesManager.EndType.Loss;
			} else {
				title = ResourceManager.getActivity().getResources().getString(R.string.you_win);
				SharedPreferencesManager.incrementStatsLevel(choosenDifficulty.getValue(),
						SharedPreferencesManager.EndType.Win);
				e = SharedPreferencesManager.EndType.Win;
			}

		}

		DialogScene endgameDialog = new DialogScene(title, firstButton, secondButton, fScene,
				sScene, e);
		// Shows the dialog as a child scene on top of the finished board.
		setChildScene(endgameDialog, false, false, true);
	}
}
