package net.ixdetro.connectfour;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.ixdetro.connectfour.Scenes.MenuScene;
import net.ixdetro.connectfour.UiElements.Button;

import org.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start: Android launches the activity, the splash passes and the menu shows. */
@RunWith(RobolectricTestRunner.class)
public class ConnectFourActivityTest {
	@Test
	public void launchShowsTheMenuAfterTheSplash() {
		GameDriver game = GameDriver.launch();

		assertTrue(game.scene() instanceof MenuScene);
		List<String> labels = new ArrayList<String>();
		for (Button button : GameDriver.findAll(game.scene(), Button.class)) {
			labels.add(((Text) button.getChildByIndex(0)).getText().toString());
		}
		assertEquals(Arrays.asList("Single player", "Two players", "Options", "Statistics", "More games", "Exit"), labels);
		assertEquals(1, GameDriver.prefs().getInt("SHARED_PREFS_NUMBER_OF_LAUNCHES", 0));
	}
}
