/*
 * Shows a statistics table for levels 1 to 10, built once in the constructor from stored win, loss
 * and draw counts, with a totals row and a back button that returns to the menu. All elements hang
 * off one invisible container rectangle, so they can be positioned in its local coordinates and
 * then moved together. The container starts square, and its real height is set only after the back
 * button is placed, so centering uses the true content height. Sizes are given for HD and halved
 * otherwise, and both createRow overloads lay out five centered text cells in equal columns.
 */
package net.ixdetro.connectfour.Scenes;

import net.ixdetro.connectfour.Managers.ResourceManager;
import net.ixdetro.connectfour.Managers.SharedPreferencesManager;
import net.ixdetro.connectfour.R;
import net.ixdetro.connectfour.UiElements.Button;
import net.ixdetro.connectfour.Utils;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.text.AutoWrap;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.color.Color;

public class StatisticsScene extends BaseScene{
	// ----------------------------------------------
	// members
	// ----------------------------------------------
	
	private float margin2;
	private float margin3;
	/**
	 * Table and container width: 760 on HD, 380 otherwise. It also sets the column width and the
	 * text wrap width.
	 */
	private float width;
	
	/**
	 * Always width / 5, so the five columns exactly span the table (152 on HD, 76 otherwise).
	 */
	private float colWidth;
	/**
	 * Thickness of the separator lines above and below the table.
	 */
	private float lineHeight;
		
	/**
	 * Default constructor
	 */
	public StatisticsScene(){
		super();

		// Base sizes are for HD; the block below halves every one of them for non-HD screens.
		margin2 = 20;
		margin3 = 40;
		width = 760;
		
		lineHeight = 3;
		if (!ResourceManager.isHd()) {
			margin2 *= 0.5f;
			margin3 *= 0.5f;
			width *= 0.5f;
			lineHeight *= 0.5f;
		}
		
		// Must be computed after the HD halving, because createRow reads it for every cell.
		colWidth = width / 5f;
		
		//create title
		Text title = new Text(0, 0, ResourceManager.futura50, 
				ResourceManager.getActivity().getResources().getString(R.string.title_statistics), 
				new TextOptions(AutoWrap.WORDS, width, HorizontalAlign.CENTER), 
				ResourceManager.getVBO());
		
		//separator line
		Rectangle topLine = new Rectangle(0, title.getY()+title.getHeight() + margin2, width, lineHeight,ResourceManager.getVBO());
		topLine.setColor(Color.WHITE);
		
		// Height starts at width only as a placeholder; it is replaced once the back button's
		// position is known.
		Rectangle mainContainer = new Rectangle(0,0,width,width,ResourceManager.getVBO());
		mainContainer.setAlpha(0f);
		
		mainContainer.attachChild(title);
		mainContainer.attachChild(topLine);
		
		//create header row
		createRow(mainContainer,topLine.getY()+topLine.getHeight()+margin2,
				ResourceManager.getActivity().getResources().getString(R.string.level),
				ResourceManager.getActivity().getResources().getString(R.string.wins),
				ResourceManager.getActivity().getResources().getString(R.string.losses),
				ResourceManager.getActivity().getResources().getString(R.string.draws),
				ResourceManager.getActivity().getResources().getString(R.string.winPercent));
		
		//data
		int total_wins = 0;
		int total_losses = 0;
		int total_draws = 0;
		float rowHeight = 50;
		
		
		// Level rows, the total row and the bottom line are all offset in multiples of this
		// height: 50 on HD, 25 otherwise.
		if (!ResourceManager.isHd()) rowHeight *= 0.5f;
		
		//fill the scene with for loop
		for (int i = 1; i <= 10; i++){
			// Total games for level i. The counts are read again below instead of being cached in
			// locals.
			int numberOfPlays = SharedPreferencesManager.getStatsLevel(i, SharedPreferencesManager.EndType.Win)+
								SharedPreferencesManager.getStatsLevel(i, SharedPreferencesManager.EndType.Draw)+
								SharedPreferencesManager.getStatsLevel(i, SharedPreferencesManager.EndType.Loss);
			
			float winPercentage = 0;
			// Guarded so that a level with no games shows 0 %. For example, 3 wins, 1 draw and 2
			// losses gives 3/6*100 = 50, and 2 wins out of 3 games gives 66.67, which prints as 67
			// %.
			if (numberOfPlays > 0) winPercentage = (float)SharedPreferencesManager.getStatsLevel(i, SharedPreferencesManager.EndType.Win)/
										(SharedPreferencesManager.getStatsLevel(i, SharedPreferencesManager.EndType.Win)+
												SharedPreferencesManager.getStatsLevel(i, SharedPreferencesManager.EndType.Draw)+
												SharedPreferencesManager.getStatsLevel(i, SharedPreferencesManager.EndType.Loss)) * 100;
			
			total_wins += SharedPreferencesManager.getStatsLevel(i, SharedPreferencesManager.EndType.Win);
			total_losses += SharedPreferencesManager.getStatsLevel(i, SharedPreferencesManager.EndType.Loss);
			total_draws += SharedPreferencesManager.getStatsLevel(i, SharedPreferencesManager.EndType.Draw);
					
			// Level i sits margin3 + i*rowHeight below the top line. On HD that is 90 for level 1
			// and 540 for level 10, which leaves slot 11 free for the total row.
			createRow(
					mainContainer,
					topLine.getY()+topLine.getHeight()+margin3+(i*rowHeight), 
					String.valueOf(i),
					String.valueOf(SharedPreferencesManager.getStatsLevel(i, SharedPreferencesManager.EndType.Win)),
					String.valueOf(SharedPreferencesManager.getStatsLevel(i, SharedPreferencesManager.EndType.Loss)),
					String.valueOf(SharedPreferencesManager.getStatsLevel(i, SharedPreferencesManager.EndType.Draw)),
					Math.round(winPercentage) + " %");
		}
		//background for total row
		Rectangle totalLine = new Rectangle(0, topLine.getY()+topLine.getHeight()+margin3+(11*rowHeight), width, rowHeight,ResourceManager.getVBO());
		topLine.setColor(Color.WHITE);
		// The totals percentage below has no zero guard. With no games stored it computes 0/0 as
		// NaN, which Math.round turns into 0, so the row reads 0 %.
		mainContainer.attachChild(totalLine);
		
		// Rounded with Math.round, as the level rows are.
		float winPercentageTotal = (float)total_wins/(total_wins + total_draws + total_losses) * 100;
		
		//total
		createRow(
				mainContainer,
				topLine.getY()+topLine.getHeight()+margin3+(11*rowHeight), 
				ResourceManager.getActivity().getResources().getString(R.string.total),
				String.valueOf(total_wins),
				String.valueOf(total_losses),
				String.valueOf(total_draws),
				Math.round(winPercentageTotal) + " %",
				Color.BLACK);
		
		// Sits one slot past the total row (12*rowHeight) plus margin2. On HD that is 40 + 600 +
		// 20 = 660 below the top line.
		Rectangle bottomLine = new Rectangle(0, topLine.getY()+topLine.getHeight()+margin3+(12*rowHeight)+margin2, width, lineHeight,ResourceManager.getVBO());
		topLine.setColor(Color.WHITE);
		mainContainer.attachChild(bottomLine);
		
		String backButtonString = ResourceManager.getActivity().getResources().getString(R.string.back);
		// The callback replaces this scene with a fresh MenuScene.
		Button backButton = new Button(0,0,backButtonString,true){
			@Override
			public void callback(){
				ResourceManager.getEngine().setScene(new MenuScene());
			}
		};
		// Centered horizontally and placed margin3 below the bottom line.
		backButton.setPosition(width/2-backButton.getWidth()/2,bottomLine.getY()+bottomLine.getHeight()+margin3);
		// Only the last scale-center call takes effect, so the button shrinks to 0.9 about its
		// vertical middle.
		backButton.setScaleCenterY(0.0f);
		backButton.setScale(0.9f);
		backButton.setScaleCenterY(backButton.getHeight()/2.0f);
		//register button
		this.registerTouchArea(backButton);
		
		//attach back button
		mainContainer.attachChild(backButton);
		
		// The container ends at the button's bottom edge, so the centering below accounts for the
		// real content height.
		mainContainer.setHeight(backButton.getY()+backButton.getHeight());
		
		this.attachChild(mainContainer);
		
		Utils.centerRectangle(mainContainer, 0.85f);
		repositionLogo(mainContainer);
		}
	
	/**
	 * Same layout as the overload below, but every cell is tinted with the given color; the total
	 * row uses it for black text.
	 */
	private void createRow(Rectangle parent, float y, String data0, String data1, 
			String data2, String data3, String data4, Color color){
		
		TextOptions op = new TextOptions(AutoWrap.WORDS, colWidth, HorizontalAlign.CENTER);
		Text data0Text = new Text(0,y,ResourceManager.futura35,data0,op,ResourceManager.getVBO());
		Text data1Text = new Text(colWidth,y,ResourceManager.futura35,data1,op,ResourceManager.getVBO());
		Text data2Text = new Text(colWidth*2,y,ResourceManager.futura35,data2,op,ResourceManager.getVBO());
		Text data3Text = new Text(colWidth*3,y,ResourceManager.futura35,data3,op,ResourceManager.getVBO());
		Text data4Text = new Text(colWidth*4,y,ResourceManager.futura35,data4,op,ResourceManager.getVBO());
		
		data0Text.setColor(color);
		data1Text.setColor(color);
		data2Text.setColor(color);
		data3Text.setColor(color);
		data4Text.setColor(color);
		
		parent.attachChild(data0Text);
		parent.attachChild(data1Text);
		parent.attachChild(data2Text);
		parent.attachChild(data3Text);
		parent.attachChild(data4Text);
	}
	
	/**
	 * Cells keep their default text color; used for the header and level rows.
	 */
	private void createRow(Rectangle parent, float y, String data0, String data1, 
			String data2, String data3, String data4){
		
		TextOptions op = new TextOptions(AutoWrap.WORDS, colWidth, HorizontalAlign.CENTER);
		Text data0Text = new Text(0,y,ResourceManager.futura35,data0,op,ResourceManager.getVBO());
		Text data1Text = new Text(colWidth,y,ResourceManager.futura35,data1,op,ResourceManager.getVBO());
		Text data2Text = new Text(colWidth*2,y,ResourceManager.futura35,data2,op,ResourceManager.getVBO());
		Text data3Text = new Text(colWidth*3,y,ResourceManager.futura35,data3,op,ResourceManager.getVBO());
		Text data4Text = new Text(colWidth*4,y,ResourceManager.futura35,data4,op,ResourceManager.getVBO());
		
		parent.attachChild(data0Text);
		parent.attachChild(data1Text);
		parent.attachChild(data2Text);
		parent.attachChild(data3Text);
		parent.attachChild(data4Text);
	}

}
