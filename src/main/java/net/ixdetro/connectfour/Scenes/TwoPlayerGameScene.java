/*
 * Runs a two-player round on top of GameScene, carrying both scores in through the constructor so
 * that consecutive rematches keep a running total. The stored last-game value decides which colour
 * starts, and that choice also sets the highlighted score and the state of the first turn. At game
 * end, touches are disabled and a modal dialog is shown. Its rematch scene is a new instance built
 * with the current points, and its other option returns to the menu.
 */
package net.ixdetro.connectfour.Scenes;

import net.ixdetro.connectfour.Managers.ResourceManager;
import net.ixdetro.connectfour.Managers.SharedPreferencesManager;
import net.ixdetro.connectfour.R;
import net.ixdetro.connectfour.Utils;

public class TwoPlayerGameScene extends GameScene{
	// ----------------------------------------------
	// members
	// ----------------------------------------------
	
	private final boolean redFirst;
	
	/**
	 * Default constructor
	 * @param pointsRed
	 * @param pointsYellow
	 */
	public TwoPlayerGameScene(int pointsRed, int pointsYellow){
		// The parent constructor must run first, because the point texts, highlights and labels
		// used below are inherited from it.
		super();
		
		//set scores
		Utils.updateTextShadow(yellowPointText, String.valueOf(pointsYellow));
		Utils.updateTextShadow(redPointText, String.valueOf(pointsRed));
		
		// A stored value of 0 means red starts; any other value means yellow starts.
		if (SharedPreferencesManager.lastGamePlayedMulti() == 0){
			redFirst = true;
			currentColor = ResourceManager.CoinColor.Red;
		}else{
			redFirst = false;
			currentColor = ResourceManager.CoinColor.Yellow;
		}
		
		isSinglePlayer = false;
		
		//set highlighted player
		if (redFirst){
			yellowCoinPointsHl.setVisible(false);
			redCoinPointsHl.setVisible(true);
		}else{
			yellowCoinPointsHl.setVisible(true);
			redCoinPointsHl.setVisible(false);
		}
		
		//set text
		redText.setText(ResourceManager.getActivity().getResources().getString(R.string.player2));
		// The red side is labeled player 2 and the yellow side player 1; the end titles below
		// follow the same mapping.
		yellowText.setText(ResourceManager.getActivity().getResources().getString(R.string.player1));
			
		//activate touches
		isPlayersTurn = true;
		// Both players share the device, so the first turn is always open to touch, whichever
		// colour starts.
		canTouch = true;
	}
	
	
	/**
	 * Any win is recorded as EndType.Win in both branches; only the title depends on the colour.
	 */
	@Override
	protected void showEndGame(){
		//cant touch now
		canTouch = false;
		
		// The next scene for each dialog button is created up front, before the dialog is built.
		String firstButton = ResourceManager.getActivity().getResources().getString(R.string.play_again);
		String secondButton = ResourceManager.getActivity().getResources().getString(R.string.back);
		// Passing the current points forward is what carries the score into the rematch.
		TwoPlayerGameScene fScene = new TwoPlayerGameScene(this.getRedPoints(),this.getYellowPoints());
		MenuScene sScene = new MenuScene();
		String title;
		SharedPreferencesManager.EndType endType;
		if (drawGame) {
			endType = SharedPreferencesManager.EndType.Draw;
			title = ResourceManager.getActivity().getResources().getString(R.string.draw);
		}else{
			// The value of currentColor at game end picks the winner's title: red gives player 2
			// wins.
			if (currentColor.equals(ResourceManager.CoinColor.Red)){
				endType = SharedPreferencesManager.EndType.Win;
				title = ResourceManager.getActivity().getResources().getString(R.string.player2_wins);
			}
			else{
				endType = SharedPreferencesManager.EndType.Win;
				title = ResourceManager.getActivity().getResources().getString(R.string.player1_wins);
			}
		}
		DialogScene endgameDialog = new DialogScene(title,firstButton,secondButton,
				fScene,sScene,endType);
		// AndEngine's last flag makes touch modal, so the board underneath gets no input while the
		// dialog is open.
		this.setChildScene(endgameDialog, false, false, true);
	}
}
