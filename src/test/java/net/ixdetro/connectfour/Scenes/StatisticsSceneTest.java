/*
 * Seeds per-level win, loss and draw counts straight into the preferences, opens Statistics from
 * the menu and reads back every text the scene shows, looking for whole rows of cells in order.
 */
package net.ixdetro.connectfour.Scenes;

import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.ixdetro.connectfour.GameDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The table of results per level. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsSceneTest {
	/**
	 * Passes when the cells appear next to each other, in this order, anywhere in the scene's text
	 * list; on failure the message prints the whole list.
	 */
	private static void assertRow(List<String> texts, String... row) {
		assertTrue(texts + " has no row " + Arrays.toString(row), Collections.indexOfSubList(texts, Arrays.asList(row)) >= 0);
	}

	@Test
	public void rowsShowTheStoredCountsAndTheTotalAddsThemUp() {
		GameDriver game = GameDriver.launch();
		GameDriver.prefs().edit().putInt("WIN_LEVEL_1", 2).putInt("LOOSE_LEVEL_1", 1)
				.putInt("WIN_LEVEL_4", 3).putInt("LOOSE_LEVEL_4", 2).putInt("DRAW_LEVEL_4", 1).commit();
		game.tap(game.button(game.scene(), "Statistics"));

		List<String> texts = GameDriver.texts(game.scene());
		assertRow(texts, "Level", "Wins", "Losses", "Draws", "Win %");
		// Win % is wins over all games, rounded: 2 of 3 is 66.7, shown as 67 %.
		assertRow(texts, "1", "2", "1", "0", "67 %");
		// A level with nothing stored shows zeros and 0 %, so a level with no games does not fail
		// the percentage.
		assertRow(texts, "2", "0", "0", "0", "0 %");
		assertRow(texts, "4", "3", "2", "1", "50 %");
		// Totals add levels 1 and 4: 5 wins, 3 losses and 1 draw, and 5 of 9 is 55.6, shown as 56
		// %.
		assertRow(texts, "Total", "5", "3", "1", "56 %");
	}
}
