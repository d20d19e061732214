/*
 * Runs one Connect Four board of 6 rows by 7 columns and renders it with AndEngine. The
 * constructor builds the board, a column highlight with a preview coin, score coins with player
 * labels, and an undo button. A touch on the board picks a column, and releasing the touch drops a
 * coin through throwCoin. The fall animation's end checks for four in a line or a full board, then
 * either switches colour and calls nextMove or calls showEndGame; both hooks are empty here.
 * canTouch, isPlayersTurn, currentColor and the last two move cells are shared between touch
 * handling, dropping and undo.
 */
package net.ixdetro.connectfour.Scenes;

import static net.ixdetro.connectfour.Managers.ResourceManager.*;
import static net.ixdetro.connectfour.Managers.ResourceManager.CoinColor.Red;
import static net.ixdetro.connectfour.Managers.ResourceManager.CoinColor.Yellow;

import android.view.MotionEvent;

import net.ixdetro.connectfour.Managers.ResourceManager;
import net.ixdetro.connectfour.Managers.SharedPreferencesManager;
import net.ixdetro.connectfour.R;
import net.ixdetro.connectfour.UiElements.Coin;
import net.ixdetro.connectfour.Utils;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.AutoWrap;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.color.Color;
import org.andengine.util.modifier.ease.EaseBounceOut;
import org.andengine.util.modifier.ease.EaseExponentialIn;
import org.andengine.util.modifier.ease.EaseExponentialOut;

public class GameScene extends BaseScene implements IOnSceneTouchListener {

	/**
	 * Colour of the next coin to drop, starting with Red; switchCoinColor flips it after each
	 * finished move and after a two-player undo.
	 */
	protected CoinColor currentColor = Red;
	/**
	 * Gates both dropping and undo; throwCoin clears it for the length of the fall, and in this
	 * class only the end of that animation sets it true.
	 */
	protected boolean canTouch = false;
	/**
	 * Set while the board is pressed or dragged at a time when a drop is not allowed, and cleared
	 * on release.
	 */
	protected boolean isPressed = false;
	/**
	 * Must be true, together with canTouch, before a release drops a coin or the undo button acts.
	 */
	protected boolean isPlayersTurn = false;
	/**
	 * Cell of the most recent coin, or -1 when none is recorded; undo reads it to find the sprite
	 * to fade out.
	 */
	protected int lastMoveCol = -1;
	protected int lastMoveRow = -1;
	/**
	 * Cell of the coin placed before the last one; single-player undo needs it to remove both
	 * coins of a move pair.
	 */
	protected int penultimateMoveCol = -1;
	protected int penultimateMoveRow = -1;
	protected boolean isSinglePlayer = true;
	public long timePressed = 0;
	/**
	 * Set by checkDraw when every cell is filled and no line of four was found first.
	 */
	protected boolean drawGame = false;

	/**
	 * Indexed [row][column], with row 0 at the top and row 5 at the bottom, where coins land
	 * first; null marks an empty cell.
	 */
	protected Coin[][] boardMatrix;

	private final Sprite board;
	/**
	 * A column-wide strip with alpha 0 that is moved over the touched column and faded to 0.3 to
	 * highlight it; it carries the preview coins.
	 */
	private final Rectangle boardTouchWhite;
	private final Sprite coinRed;
	private final Sprite coinYellow;
	private final Sprite yellowCoinPoints;
	/**
	 * Glow behind the score coin of the player to move, toggled by highlightTurn.
	 */
	protected final Sprite yellowCoinPointsHl;
	private final Sprite redCoinPoints;
	protected final Sprite redCoinPointsHl;
	protected Text yellowText;
	protected Text redText;
	protected Text yellowPointText;
	protected Text redPointText;
	private final Sprite undoButton;

	/** Consructor that creates the game layout and the board */
	public GameScene() {
		canTouch = false;

		// 6 rows by 7 columns; the win checks and firstFreeRowForColumn take their bounds from
		// these sizes.
		boardMatrix = new Coin[6][7];

		// Calc board
		board = new Sprite(0, 0, mBoard, getVBO());

		// Layout values are in HD pixels and halved on non-HD screens, the same as in every other
		// layout block in this class.
		float boardTouchWhiteWidth = 100;
		float coinLeftPadding = -3;
		float coinTopPadding = -65;
		if (!isHd()) {
			boardTouchWhiteWidth = boardTouchWhiteWidth * 0.5f;
			coinLeftPadding = coinLeftPadding * 0.5f;
			coinTopPadding = coinTopPadding * 0.5f;
		}

		// Touch White
		boardTouchWhite = new Rectangle(0, 0, boardTouchWhiteWidth, board.getHeight(), getVBO());
		boardTouchWhite.setColor(Color.WHITE);
		boardTouchWhite.setAlpha(0f);
		board.attachChild(boardTouchWhite);
		// The lowest z-index here, so sortChildren puts it ahead of the dropped coins (-1000) in
		// the board's child order.
		boardTouchWhite.setZIndex(-2000);

		// The negative top padding places the preview coin above the strip's top edge, where a
		// dropped coin starts its fall.
		coinRed = new Sprite(coinLeftPadding, coinTopPadding, mRedCoinTr, getVBO());
		coinYellow = new Sprite(coinLeftPadding, coinTopPadding, mYellowCoinTr, getVBO());

		coinRed.setAlpha(0f);
		coinYellow.setAlpha(0f);

		boardTouchWhite.attachChild(coinRed);
		boardTouchWhite.attachChild(coinYellow);
		// Applies the z-index set above; without sorting, children keep the order in which they
		// were attached.
		board.sortChildren();

		// Resize board to fit on screen
		Utils.centerSprite(board, maxWidthPct());
		attachChild(board);

		// Registering the board lets the scene route touches to it, while onSceneTouchEvent does
		// the column handling.
		registerTouchArea(board);
		setOnSceneTouchListener(this);

		// Add the points info to the board
		float pointCoinsTopPadding = 20f;
		float pointsPadding = 10f;
		float pointCoinLogoPadding = -25f;

		if (!isHd()) {
			pointCoinsTopPadding = pointCoinsTopPadding * 0.5f;
			pointCoinLogoPadding = pointCoinLogoPadding * 0.5f;
			pointsPadding = pointsPadding * 0.5f;
		}

		// Create sprites for yellow and red coin
		yellowCoinPoints = new Sprite(0, board.getHeight() + pointCoinsTopPadding, mYellowCoinTr, getVBO());
		yellowCoinPointsHl = new Sprite(pointCoinLogoPadding, pointCoinLogoPadding, mYellowCoinHlTr, getVBO());

		redCoinPoints = new Sprite(0, board.getHeight() + pointCoinsTopPadding, mRedCoinTr, getVBO());
		redCoinPointsHl = new Sprite(pointCoinLogoPadding, pointCoinLogoPadding, mRedCoinHlTr, getVBO());

		yellowCoinPointsHl.setVisible(false);
		yellowCoinPointsHl.setZIndex(-100);
		redCoinPointsHl.setVisible(false);
		redCoinPointsHl.setZIndex(-100);
		yellowCoinPoints.sortChildren();
		redCoinPoints.sortChildren();

		yellowCoinPoints.attachChild(yellowCoinPointsHl);
		redCoinPoints.attachChild(redCoinPointsHl);

		// Aligns the red score coin's right side with the board's right edge.
		redCoinPoints.setX(board.getWidth() - redCoinPoints.getWidthScaled());

		board.attachChild(yellowCoinPoints);
		board.attachChild(redCoinPoints);

		// Labels wrap at a quarter of the board width; yellow's label sits to the right of its
		// coin and red's to the left, each aligned toward the coin.
		TextOptions textOptionRight = new TextOptions(AutoWrap.WORDS, board
				.getWidth() * 0.25f, HorizontalAlign.RIGHT);

		TextOptions textOptionLeft = new TextOptions(AutoWrap.WORDS, board
				.getWidth() * 0.25f, HorizontalAlign.LEFT);

		// Player name labels next to the point coins
		yellowText = new Text(yellowCoinPoints.getWidth() + pointsPadding,
				pointCoinsTopPadding, futura35, ResourceManager
						.getActivity().getResources().getString(
								R.string.player)
						+ " 1", 20, textOptionRight, getVBO());

		yellowText.setColor(Color.WHITE);

		float lineHeight = 3f;
		if (!isHd()) {
			lineHeight = 1.5f;
		}
		
		// White underline placed directly below the label text.
		Rectangle rectTop = new Rectangle(0, yellowText.getHeight(), yellowText
				.getWidth(), lineHeight, getVBO());
		rectTop.setColor(Color.WHITE);
		yellowText.attachChild(rectTop);

		// Placed left of the red coin at an offset one wrap width plus 10, so the left-aligned
		// text ends near the coin.
		redText = new Text(-10f - board.getWidth() * 0.25f,
				pointCoinsTopPadding, futura35, ResourceManager
						.getActivity().getResources().getString(
								R.string.player)
						+ " 2", 20, textOptionLeft, getVBO());
		redText.setColor(Color.WHITE);

		Rectangle rectTop2 = new Rectangle(0, redText.getHeight(), redText
				.getWidth(), lineHeight, getVBO());
		rectTop2.setColor(Color.WHITE);
		redText.attachChild(rectTop2);

		yellowCoinPoints.attachChild(yellowText);
		redCoinPoints.attachChild(redText);

		// Create points in coins
		float pointsTextLeftPadding = -2f;
		float pointsTextTopPadding = 22.5f;
		if (!isHd()) {
			pointsTextLeftPadding = pointsTextLeftPadding * 0.5f;
			pointsTextTopPadding = pointsTextTopPadding * 0.5f;
		}

		// Each score is stored only as this text, up to 4 characters, centred over the coin;
		// incrementWin and getYellowPoints/getRedPoints parse it back.
		yellowPointText = new Text(pointsTextLeftPadding,
				pointsTextTopPadding, futura35, "0", 4, new TextOptions(
						AutoWrap.WORDS, yellowCoinPoints.getWidth(),
						HorizontalAlign.CENTER), getVBO());
		redPointText = new Text(pointsTextLeftPadding, pointsTextTopPadding,
				futura35, "0", 4, new TextOptions(AutoWrap.WORDS,
						redCoinPoints.getWidth(), HorizontalAlign.CENTER),
				getVBO());
		yellowPointText.setColor(Color.BLACK);

		Utils.createTextShadow(yellowPointText, Color.WHITE);
		Utils.createTextShadow(redPointText, Color.BLACK);
		yellowCoinPoints.attachChild(yellowPointText);
		redCoinPoints.attachChild(redPointText);

		// Create undo button
		undoButton = new Sprite(mBoard.getWidth() / 2 - mUndoButtonTr.getWidth()
				/ 2, mBoard.getHeight() + pointCoinsTopPadding,
				mUndoButtonTr, getVBO()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {

				// Returning false when nothing happens lets the touch reach other handlers.
				boolean onTouch = true;

				// Acts only on touch-down, when input is open, an undo step is recorded and it is
				// the player's turn.
				if (pSceneTouchEvent.isActionDown() && canTouch && canUndo() && isPlayersTurn) {
					ScaleModifier scaleModifierIn = new ScaleModifier(0.25f, 1, 1.3f);
					ScaleModifier scaleModifierOut = new ScaleModifier(0.25f, 1.3f, 1);
					
					// Spins once while scaling 1 to 1.3 and back over 0.5 s; the undo itself runs
					// when the modifier starts, so the board changes at once.
					ParallelEntityModifier mod = new ParallelEntityModifier(new RotationModifier(0.5f, 0, -360), new SequenceEntityModifier(scaleModifierIn, scaleModifierOut)) {
						@Override
						protected void onModifierStarted(IEntity pItem) {
							// Single-player undo removes two coins and two-player undo removes
							// one, matching canUndo's checks.
							if (isSinglePlayer) {
								undo(true);
							} else {
								undo(false);
							}
						}
					};

					this.registerEntityModifier(mod);
				} else {
					onTouch = false;
				}

				return onTouch;
			}
		};

		undoButton.setScale(0.85f);
		registerTouchArea(undoButton);
		board.attachChild(undoButton);

		// Repositions the logo relative to the board
		repositionLogo(board);
	}

	/** Switches the current color */
	protected void switchCoinColor() {
		// Any colour other than Red becomes Red, and the turn glow is refreshed right after.
		if (currentColor.equals(Red)) {
			currentColor = Yellow;
		} else {
			currentColor = Red;
		}

		highlightTurn();
	}

	/**
	 * Shows the glow only behind the score coin of currentColor.
	 */
	private void highlightTurn() {

		if (currentColor.equals(Red)) {
			redCoinPointsHl.setVisible(true);
			yellowCoinPointsHl.setVisible(false);
		} else {
			redCoinPointsHl.setVisible(false);
			yellowCoinPointsHl.setVisible(true);
		}

	}

	/**
	 * Gets the first free row in a column
	 * 
	 * @param column
	 *            The column
	 * @return 0-5 if a free row is found, otherwise -1
	 */
	private int firstFreeRowForColumn(final int column) {
		// Scans from the bottom row upward so coins stack: with rows 5 and 4 filled the result is
		// 3, and a full column gives -1. The column must be 0 to 6.
		int freeRow = -1;

		for (int row = 5; row >= 0; row--) {
			if (boardMatrix[row][column] == null) {
				freeRow = row;
				break;
			}
		}

		return freeRow;
	}

	/** When overriden starts the next move based on the game type */
	public void nextMove() {

	}

	/**
	 * Adds a coin in the row and column
	 * 
	 * @param row
	 *            The row
	 * @param column
	 *            The column
	 */
	public void throwCoin(int row, int column) {
		// Locks input so no second coin can be dropped while this one falls; the animation's end
		// reopens it.
		canTouch = false;

		ITextureRegion texture;
		if (currentColor.equals(Red)) {
			texture = mRedCoinTr;
		} else {
			texture = mYellowCoinTr;

		}

		// In HD the coin's x is column*100+22 and it falls from y -65 to row*107+57; e.g. on
		// non-HD, row 5 and column 3 give x 161 and a landing y of 296.
		float colWidth = 100;
		float leftPadding = 22;
		float topPadding = -65;
		float rowHeight = 107;
		float rowPadding = 57;

		if (!isHd()) {
			colWidth = colWidth * 0.5f;
			leftPadding = leftPadding * 0.5f;
			topPadding = topPadding * 0.5f;
			rowHeight = rowHeight * 0.5f;
			rowPadding = rowPadding * 0.5f;
		}

		final Coin coin = new Coin(column * colWidth + leftPadding, topPadding,
				texture, getVBO());
		DelayModifier coinDelay = new DelayModifier(0.2f);

		// Deeper rows fall for longer: 0.15 s for row 0 and 0.9 s for row 5, with a bounce ease at
		// the end.
		MoveYModifier modYEaseIn = new MoveYModifier(0.15f * (row + 1),
				topPadding, row * rowHeight + rowPadding, EaseBounceOut
						.getInstance());

		coin.registerEntityModifier(new SequenceEntityModifier(coinDelay,
				modYEaseIn) {

			@Override
			protected void onModifierStarted(IEntity pItem) {
				// Registered on the scene; it fires the vibration and sound after the 0.2 s start
				// delay plus half the fall time, e.g. 0.2 + 0.45 = 0.65 s for row 5.
				registerEntityModifier(new DelayModifier(0.2f + (0.15f * (row + 1)) / 2) {

					@Override
					protected void onModifierFinished(IEntity pItem) {
						Utils.vibrate(row);
						coinSound(row);

					}

				});
			}

			@Override
			protected void onModifierFinished(IEntity pItem) {
				// isGameFinished runs once per drop and, on a win, also draws the highlight and
				// adds the point; input is locked again if the game ended.
				canTouch = true;
				
				if (isGameFinished() == false) {
					switchCoinColor();
					nextMove();
				} else {
					canTouch = false;
					showEndGame();
				}

			}

		});

		// When no last move is recorded (first move, or after an undo cleared it), only the last
		// cell is set and the penultimate cell keeps its value; otherwise last shifts into
		// penultimate.
		if (lastMoveCol == -1) {
			lastMoveCol = column;
			lastMoveRow = row;
		} else {
			penultimateMoveCol = lastMoveCol;
			lastMoveCol = column;

			penultimateMoveRow = lastMoveRow;
			lastMoveRow = row;
		}

		// The z-index -1000 sorts the coin after the highlight strip (-2000) and before children
		// left at the default z-index.
		board.attachChild(coin);
		coin.setZIndex(-1000);

		board.sortChildren();
		// The matrix is updated right away, before the fall ends, so the win check at the end of
		// the animation sees this coin.
		boardMatrix[row][column] = coin;
	}

	/** Whether undo can be performed based on the last moves */
	protected boolean canUndo() {
		// Single-player needs a recorded penultimate move and two-player a recorded last move;
		// after the first single-player move only last is set, so the result is false.
		return (penultimateMoveCol != -1 && penultimateMoveRow != -1 && isSinglePlayer)
				|| (lastMoveCol != -1 && lastMoveRow != -1 && !isSinglePlayer);

	}

	/**
	 * Undo a move if a move was made
	 * 
	 * @param singlePlayer
	 *            If the game is being played sinle-player, as it renders a
	 *            difference in the way it undoes the action
	 */
	protected void undo(final boolean singlePlayer) {
		// Removes the last two coins; the colour is not switched because the two coins alternate,
		// so the same side moves again.
		if (penultimateMoveCol != -1 && penultimateMoveRow != -1
				&& singlePlayer) {

			final Sprite penultimateCoinToRemove = boardMatrix[penultimateMoveRow][penultimateMoveCol];
			// The cell is cleared at once while the sprite fades over 1 s; detaching is deferred
			// with runOnUpdateThread so the entity is not removed while its modifier is being
			// processed.
			boardMatrix[penultimateMoveRow][penultimateMoveCol] = null;

			// Both move records are reset below, so another undo needs two more moves before
			// canUndo is true again.
			penultimateMoveCol = -1;
			penultimateMoveRow = -1;

			final Sprite lastCoinToRemove = boardMatrix[lastMoveRow][lastMoveCol];

			penultimateCoinToRemove.registerEntityModifier(new AlphaModifier(1,
					1, 0) {
				@Override
				protected void onModifierFinished(IEntity pItem) {
					getEngine().runOnUpdateThread(new Runnable() {

						@Override
						public void run() {
							penultimateCoinToRemove.detachSelf();
						}

					});
				}
			});

			lastCoinToRemove.registerEntityModifier(new AlphaModifier(1, 1, 0) {
				@Override
				protected void onModifierFinished(IEntity pItem) {
					getEngine().runOnUpdateThread(new Runnable() {

						@Override
						public void run() {
							lastCoinToRemove.detachSelf();

						}

					});
				}
			});

			boardMatrix[lastMoveRow][lastMoveCol] = null;

			lastMoveRow = -1;
			lastMoveCol = -1;
		} else if (lastMoveCol != -1 && lastMoveRow != -1 && !singlePlayer) {

			// Two-player undo removes only the last coin and clears its record, so a second
			// consecutive undo is refused.
			final Sprite lastCoinToRemove = boardMatrix[lastMoveRow][lastMoveCol];

			lastCoinToRemove.registerEntityModifier(new AlphaModifier(1, 1, 0) {
				@Override
				protected void onModifierFinished(IEntity pItem) {
					getEngine().runOnUpdateThread(new Runnable() {

						@Override
						public void run() {
							lastCoinToRemove.detachSelf();
						}

					});

				}
			});

			boardMatrix[lastMoveRow][lastMoveCol] = null;

			lastMoveRow = -1;
			lastMoveCol = -1;
			// Gives the turn back to the colour whose coin was just removed.
			switchCoinColor();
		}

		Utils.playSound(undoSound);
	}

	/** Whether the game is finished */
	protected boolean isGameFinished() {
		// Every cell is tried as the start of a line; each check looks only right, down, down-left
		// or down-right, so any line of four is found from its first cell. The first hit returns,
		// so only one line is highlighted and scored.
		for (int col = 0; col < boardMatrix[0].length; col++) {
			for (int row = 0; row < boardMatrix.length; row++) {
				if (checkRow(row, col) || checkColumn(row, col)
						|| checkDiagDownLeft(row, col)
						|| checkDiagDownRight(row, col)) {
					return true;
				}
			}
		}

		// A win on the final cell is reported before the draw check, so a full board with four in
		// a line counts as a win.
		return checkDraw();
	}

	/**
	 * Checks whether the board is full; if it is, marks a draw and returns true
	 */
	private boolean checkDraw() {
		// Any empty cell means the game goes on; only a full board sets drawGame.
		for (int col = 0; col < boardMatrix[0].length; col++) {
			for (int row = 0; row < boardMatrix.length; row++) {
				if (boardMatrix[row][col] == null)
					return false;
			}
		}
		drawGame = true;
		return true;
	}

	/**
	 * Highlights a win
	 * 
	 * @param winColor
	 *            The color that won
	 * @param row1
	 *            Row 1
	 * @param row2
	 *            Row 2
	 * @param row3
	 *            Row 3
	 * @param row4
	 *            Row 4
	 * @param col1
	 *            Column 1
	 * @param col2
	 *            Column 2
	 * @param col3
	 *            Column 3
	 * @param col4
	 *            Column 4
	 */
	private void highlightWin(CoinColor winColor, final int row1,
			final int row2, final int row3, final int row4, final int col1,
			final int col2, final int col3, final int col4) {
		// Insets differ from throwCoin because the overlay uses its own texture; e.g. the HD cell
		// at row 2, column 4 gets its overlay at x 416, y 268.
		float colWidth = 100;
		float leftPadding = 16;
		float rowHeight = 107;
		float topPadding = 54;
		float pointCoinLogoPadding = -22f;

		if (!isHd()) {
			colWidth = colWidth * 0.5f;
			leftPadding = leftPadding * 0.5f;
			rowHeight = rowHeight * 0.5f;
			topPadding = topPadding * 0.5f;
			pointCoinLogoPadding = pointCoinLogoPadding * 0.5f;
		}

		final Sprite winCoin1 = new Sprite(col1 * colWidth + leftPadding, row1
				* rowHeight + topPadding, mWinCoinTr, getVBO());
		final Sprite winCoin2 = new Sprite(col2 * colWidth + leftPadding, row2
				* rowHeight + topPadding, mWinCoinTr, getVBO());
		final Sprite winCoin3 = new Sprite(col3 * colWidth + leftPadding, row3
				* rowHeight + topPadding, mWinCoinTr, getVBO());
		final Sprite winCoin4 = new Sprite(col4 * colWidth + leftPadding, row4
				* rowHeight + topPadding, mWinCoinTr, getVBO());

		final Sprite winCoin1Hl = new Sprite(pointCoinLogoPadding,
				pointCoinLogoPadding, mWinCoinHlTr, getVBO());
		final Sprite winCoin2Hl = new Sprite(pointCoinLogoPadding,
				pointCoinLogoPadding, mWinCoinHlTr, getVBO());
		final Sprite winCoin3Hl = new Sprite(pointCoinLogoPadding,
				pointCoinLogoPadding, mWinCoinHlTr, getVBO());
		final Sprite winCoin4Hl = new Sprite(pointCoinLogoPadding,
				pointCoinLogoPadding, mWinCoinHlTr, getVBO());

		// Halos start invisible and are faded in by the loops below.
		winCoin1Hl.setAlpha(0f);
		winCoin2Hl.setAlpha(0f);
		winCoin3Hl.setAlpha(0f);
		winCoin4Hl.setAlpha(0f);

		winCoin1.setScale(0.95f);
		winCoin2.setScale(0.95f);
		winCoin3.setScale(0.95f);
		winCoin4.setScale(0.95f);

		winCoin1.attachChild(winCoin1Hl);
		winCoin2.attachChild(winCoin2Hl);
		winCoin3.attachChild(winCoin3Hl);
		winCoin4.attachChild(winCoin4Hl);

		// Each halo fades in over 0.2 s, holds for 0.08 s and fades out over 0.2 s, looping with
		// no end; the start delays of 0, 0.1, 0.2 and 0.3 s make the pulse travel along the line.
		float duration = 0.2f;
		float winCoin1Delay = 0f;
		float winCoin2Delay = 0.1f;
		float winCoin3Delay = 0.2f;
		float winCoin4Delay = 0.3f;

		EaseExponentialIn ease = EaseExponentialIn.getInstance();
		EaseExponentialOut easeOut = EaseExponentialOut.getInstance();

		winCoin1Hl.registerEntityModifier(new SequenceEntityModifier(
				new DelayModifier(winCoin1Delay), new LoopEntityModifier(
						new SequenceEntityModifier(new AlphaModifier(duration,
								0f, 1f, ease),
						new DelayModifier(0.08f),
								new AlphaModifier(duration, 1f, 0f, easeOut)))));
		
		winCoin2Hl.registerEntityModifier(new SequenceEntityModifier(
				new DelayModifier(winCoin2Delay), new LoopEntityModifier(
						new SequenceEntityModifier(new AlphaModifier(duration,
								0f, 1f, ease),
						new DelayModifier(0.08f),
								new AlphaModifier(duration, 1f, 0f, easeOut)))));
		
		winCoin3Hl.registerEntityModifier(new SequenceEntityModifier(
				new DelayModifier(winCoin3Delay), new LoopEntityModifier(
						new SequenceEntityModifier(new AlphaModifier(duration,
								0f, 1f, ease),
						new DelayModifier(0.08f),
								new AlphaModifier(duration, 1f, 0f, easeOut)))));
		winCoin4Hl.registerEntityModifier(new SequenceEntityModifier(
				new DelayModifier(winCoin4Delay), new LoopEntityModifier(
						new SequenceEntityModifier(new AlphaModifier(duration,
								0f, 1f, ease),
						new DelayModifier(0.08f),
								new AlphaModifier(duration, 1f, 0f, easeOut)))));

		// Attached with the default z-index, so the overlays are ordered after the coins at -1000.
		board.attachChild(winCoin1);
		board.attachChild(winCoin2);
		board.attachChild(winCoin3);
		board.attachChild(winCoin4);
		
		// Each call adds exactly one point, once per detected line.
		incrementWin(winColor);
	}

	/** Increments the score of the winning color */
	private void incrementWin(CoinColor winColor) {
		// The score exists only as label text, so it is parsed, incremented and written back
		// through Utils.updateTextShadow.
		if (winColor.equals(Red)) {
			int currentPoints = Integer.parseInt(redPointText.getText()
					.toString());
			currentPoints++;

			Utils.updateTextShadow(redPointText, currentPoints + "");
		} else {
			int currentPoints = Integer.parseInt(yellowPointText.getText()
					.toString());
			currentPoints++;

			Utils.updateTextShadow(yellowPointText, currentPoints + "");
		}
	}

	/**
	 * Checks for a win in diagonal (down-right)
	 * 
	 * @param row
	 *            the row
	 * @param col
	 *            the column
	 * @return A boolean value, whether the user won by diagonal (down-right)
	 */
	private boolean checkDiagDownRight(int row, int col) {
		// The start must satisfy row <= 2 and column <= 3; e.g. (2,3) checks (3,4), (4,5) and
		// (5,6). The null checks come before any coinColor read.
		boolean isWinner = false;
		if (boardMatrix[row][col] != null) {
			CoinColor orgColor = boardMatrix[row][col].coinColor;
			if ((row + 3 < boardMatrix.length)
					&& (col + 3 < boardMatrix[0].length)
					&& boardMatrix[row + 1][col + 1] != null
					&& boardMatrix[row + 2][col + 2] != null
					&& boardMatrix[row + 3][col + 3] != null
					&& boardMatrix[row + 1][col + 1].coinColor
							.equals(orgColor)
					&& boardMatrix[row + 2][col + 2].coinColor
							.equals(orgColor)
					&& boardMatrix[row + 3][col + 3].coinColor
							.equals(orgColor)) {
				isWinner = true;
				highlightWin(orgColor, row, row + 1, row + 2, row + 3, col,
						col + 1, col + 2, col + 3);
			}
		}
		return isWinner;
	}

	/**
	 * Checks for a win in diagonal (down-left)
	 * 
	 * @param row
	 *            the row
	 * @param col
	 *            the column
	 * @return A boolean value, whether the user won by diagonal (down-left)
	 */
	private boolean checkDiagDownLeft(int row, int col) {
		if (boardMatrix[row][col] != null) {
			CoinColor orgColor = boardMatrix[row][col].coinColor;
			// The start must satisfy row <= 2 and column >= 3; e.g. (0,6) checks (1,5), (2,4) and
			// (3,3).
			if ((row + 3 < boardMatrix.length)
					&& (col - 3 >= 0) && boardMatrix[row + 1][col - 1] != null
					&& boardMatrix[row + 2][col - 2] != null
					&& boardMatrix[row + 3][col - 3] != null
					&& boardMatrix[row + 1][col - 1].coinColor
							.equals(orgColor)
					&& boardMatrix[row + 2][col - 2].coinColor
							.equals(orgColor)
					&& boardMatrix[row + 3][col - 3].coinColor
							.equals(orgColor)) {
				highlightWin(orgColor, row, row + 1, row + 2, row + 3, col,
						col - 1, col - 2, col - 3);
				return true;
			}
		}
		return false;
	}

	/**
	 * Checks for a win in a row
	 * 
	 * @param row
	 *            the row
	 * @param col
	 *            the column
	 * @return A boolean value, whether the user won by row
	 */
	private boolean checkRow(int row, int col) {

		boolean isWinner = false;
		if (boardMatrix[row][col] != null) {
			CoinColor orgColor = boardMatrix[row][col].coinColor;
			// The start column must be at most 3 so that column+3 stays inside the 7 columns.
			if ((col + 3 < boardMatrix[0].length)
					&& boardMatrix[row][col + 1] != null
					&& boardMatrix[row][col + 2] != null
					&& boardMatrix[row][col + 3] != null
					&& boardMatrix[row][col + 1].coinColor.equals(orgColor)
					&& boardMatrix[row][col + 2].coinColor.equals(orgColor)
					&& boardMatrix[row][col + 3].coinColor.equals(orgColor)) {
				isWinner = true;
				highlightWin(orgColor, row, row, row, row, col, col + 1, col + 2,
						col + 3);

			}

		}
		return isWinner;
	}

	/**
	 * Checks for a win in a column
	 * 
	 * @param row
	 *            the row
	 * @param col
	 *            the column
	 * @return A boolean value, whether the user won by column
	 */
	private boolean checkColumn(int row, int col) {
		if (boardMatrix[row][col] != null) {
			CoinColor orgColor = boardMatrix[row][col].coinColor;
			// row+4 <= 6 is the same bound as row+3 < 6: a vertical line can start only in rows 0
			// to 2.
			if ((row + 4 <= boardMatrix.length)
					&& boardMatrix[row + 1][col] != null
					&& boardMatrix[row + 2][col] != null
					&& boardMatrix[row + 3][col] != null
					&& boardMatrix[row + 1][col].coinColor.equals(orgColor)
					&& boardMatrix[row + 2][col].coinColor.equals(orgColor)
					&& boardMatrix[row + 3][col].coinColor.equals(orgColor)) {
				highlightWin(orgColor, row, row + 1, row + 2, row + 3, col, col,
						col, col);
				return true;
			}
		}
		return false;

	}

	/**
	 * Highlights the touched column and throws a coin into it on release
	 * 
	 * @param pScene
	 *            the scene
	 * @param pSceneTouchEvent
	 *            the event
	 * @return boolean
	 */
	@Override
	public boolean onSceneTouchEvent(final Scene pScene,
			TouchEvent pSceneTouchEvent) {

		// Scene coordinates are compared against the board's scaled bounds, since the board may
		// have been resized to fit the screen.
		float eventX = pSceneTouchEvent.getX(), eventY = pSceneTouchEvent
				.getY();

		// A touch outside the board cancels any highlight fade and hides the strip and both
		// preview coins.
		if (((eventX < board.getX()) || (eventY < board.getY()))
				|| ((eventX > board.getX() + board.getWidthScaled()) | (eventY > board.getY()
						+ board.getHeightScaled()))) {
			boardTouchWhite.clearEntityModifiers();
			boardTouchWhite.setAlpha(0);
			coinYellow.setAlpha(0);
			coinRed.setAlpha(0);
		} else {
			// The column is the x offset divided by a seventh of the scaled width; e.g. a 700-wide
			// board touched 350 in gives 3, and a touch exactly on the right edge gives 7, which
			// is clamped below.
			int col = (int) ((eventX - board.getX()) / (board
					.getWidthScaled() / 7));

			// Bounds check
			if (col > 6) {
				col = 6;
			}

			// The strip's x is in unscaled board-local units: column*100+25 in HD, halved on
			// non-HD, so column 3 gives 325 or 162.5.
			float newpos = col * 100 + 25;
			if (!isHd()) {
				newpos = newpos * 0.5f;
			}

			// Get first free row in the clicked column
			int rowClicked = firstFreeRowForColumn(col);

			float rightPadding = 50;
			if (!isHd()) {
				rightPadding = rightPadding / 2;
			}
			// The strip moves only while its x stays left of the width minus the padding;
			// otherwise it keeps its previous position.
			if (newpos < board.getWidth() - rightPadding) {
				boardTouchWhite.setX(newpos);
			}

			// Code to do while the player may drop a coin
			if (canTouch && isPlayersTurn) {

				// On ACTION_DOWN fade in the column highlight
				if (pSceneTouchEvent.getMotionEvent().getAction() == MotionEvent.ACTION_DOWN) {
					// On press the strip waits 0.2 s, fades to 0.3 alpha over 0.1 s, and then
					// shows the preview coin of the colour to move.
					boardTouchWhite.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.2f), new AlphaModifier(0.1f, 0f, 0.3f)) {
						@Override
						protected void onModifierFinished(IEntity pItem) {
							if (currentColor.equals(CoinColor.Red)) {
								coinRed.setAlpha(1);
								coinYellow.setAlpha(0);
							} else {
								coinYellow.setAlpha(1);
								coinRed.setAlpha(0);
							}
						}
					});
					
				} else if (pSceneTouchEvent.getMotionEvent().getAction() == MotionEvent.ACTION_UP) {
					// On release the highlight is cleared and the coin drops into the lowest free
					// row; a full column (-1) ignores the release.
					boardTouchWhite.clearEntityModifiers();
					boardTouchWhite.setAlpha(0);
					coinYellow.setAlpha(0);
					coinRed.setAlpha(0);

					// If it has free spot to spare throw it else throw
					// nowhere
					if (rowClicked >= 0) {
						throwCoin(rowClicked, col);
					}

				} else if (pSceneTouchEvent.getMotionEvent().getAction() == MotionEvent.ACTION_MOVE) {
					if (rowClicked >= 0) {
						// Starts a fade only if none is running and the strip is hidden, so a
						// stream of move events does not stack modifiers.
						if (boardTouchWhite.getEntityModifierCount() == 0 && boardTouchWhite.getAlpha() == 0f) {
							boardTouchWhite.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.1f), new AlphaModifier(0.1f, 0f, 0.3f)) {
								@Override
								protected void onModifierFinished(IEntity pItem) {
									if (currentColor.equals(CoinColor.Red)) {
										coinRed.setAlpha(1);
										coinYellow.setAlpha(0);
									} else {
										coinYellow.setAlpha(1);
										coinRed.setAlpha(0);
									}
								}
							});
						}
					} else {
						// Column is full: remove the highlight
						boardTouchWhite.clearEntityModifiers();
						boardTouchWhite.setAlpha(0);
						coinYellow.setAlpha(0);
						coinRed.setAlpha(0);
					}

				}

			} else if (pSceneTouchEvent.getMotionEvent().getAction() == MotionEvent.ACTION_DOWN || pSceneTouchEvent.getMotionEvent().getAction() == MotionEvent.ACTION_MOVE) {
				isPressed = true;
			} else if (pSceneTouchEvent.getMotionEvent().getAction() == MotionEvent.ACTION_UP) {
				isPressed = false;
				boardTouchWhite.clearEntityModifiers();
				boardTouchWhite.setAlpha(0);
				coinYellow.setAlpha(0);
				coinRed.setAlpha(0);
			}
		}
		// Returns false on every path, so the event is not marked as consumed.
		return false;
	}

	/**
	 * Called when the drop animation ends on a won or drawn board, with input already locked;
	 * empty here.
	 */
	protected void showEndGame() {

	}

	/**
	 * Points are read back from the label text, the only place scores are kept.
	 */
	protected int getYellowPoints() {
		return Integer.parseInt(yellowPointText.getText().toString());
	}

	protected int getRedPoints() {
		return Integer.parseInt(redPointText.getText().toString());
	}

	/**
	 * Plays a coin sound
	 */
	private void coinSound(final int row) {
		// Runs only with sound enabled; the delay of 0.08*row is registered on the scene, with the
		// impact sound at its start and echoes after it.
		if (SharedPreferencesManager.isSoundEnabled()) {
			registerEntityModifier(new DelayModifier(0.08f * row) {
	
				@Override
				protected void onModifierStarted(IEntity pItem) {
					Utils.playSound(coinSound);
	
				}
				
				@Override
				protected void onModifierFinished(IEntity pItem) {
					
					// Row 0 plays only the impact sound; e.g. row 5 plays the echo after 0.4 s and
					// the second echo a further 0.125 s later, while rows 1 to 3 get one echo.
					if (row > 0) {
						Utils.playSound(coinSoundEcho);
						
						if (row > 3) {
							registerEntityModifier(new DelayModifier((0.05f * row) / 2) {
								
								@Override
								protected void onModifierFinished(IEntity pItem) {
									Utils.playSound(coinSoundEcho2);
								}
								
							});
							
						}
					} 
				}
	
			});
		}
	}

}
