/*
 * Taps the vibration and sound buttons on the options screen and checks the stored ints. It then
 * leaves and returns to check that the labels are rebuilt from what was stored.
 */
package net.ixdetro.connectfour.Scenes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import net.ixdetro.connectfour.GameDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The vibration and sound switches. */
@RunWith(RobolectricTestRunner.class)
public class OptionsSceneTest {
	@Test
	public void switchesFlipTheStoredSettingsAndAreShownAsStored() {
		GameDriver game = GameDriver.launch();
		game.tap(game.button(game.scene(), "Options"));

		// Each label names the value a tap stores: tapping "Vibration : On" stores 1, and the
		// label then reads "Vibration : Off".
		game.tap(game.button(game.scene(), "Vibration : On"));
		assertEquals(1, GameDriver.prefs().getInt("VIBRATION_ENABLED", 0));
		game.tap(game.button(game.scene(), "Sound : On"));
		assertEquals(1, GameDriver.prefs().getInt("SOUND_ENABLED", 0));
		game.tap(game.button(game.scene(), "Sound : Off"));
		assertEquals(0, GameDriver.prefs().getInt("SOUND_ENABLED", 1));

		game.tap(game.button(game.scene(), "Back"));
		assertTrue(game.scene() instanceof MenuScene);
		game.tap(game.button(game.scene(), "Options"));
		// button() throws when no label matches, so these two calls are the checks.
		game.button(game.scene(), "Vibration : Off");
		game.button(game.scene(), "Sound : On");
	}
}
