/*
 * Launches the game under two screen configurations and checks which art and font sizes
 * ResourceManager loads. The tall screen gets the full-size set, and the default screen gets
 * exactly half of each size.
 */
package net.ixdetro.connectfour.Managers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import net.ixdetro.connectfour.GameDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The screen's height picks the art and font sizes. */
@RunWith(RobolectricTestRunner.class)
public class ResourceManagerTest {
	@Test
	@Config(qualifiers = "w800dp-h1280dp")
	public void aTallScreenTakesTheHdArtAndFonts() {
		GameDriver.launch();
		assertTrue(ResourceManager.isHd());
		// A delta of 0 makes these checks exact.
		assertEquals(750, ResourceManager.mBoard.getWidth(), 0);
		assertEquals(35, ResourceManager.futura35.getLineHeight(), 0);
		assertEquals(50, ResourceManager.futura50.getLineHeight(), 0);
	}

	@Test
	public void theDefaultScreenTakesTheHalfSizeArtAndFonts() {
		GameDriver.launch();
		assertFalse(ResourceManager.isHd());
		assertEquals(375, ResourceManager.mBoard.getWidth(), 0);
		// 17.5 is half of 35, just as 375 is half of 750.
		assertEquals(17.5f, ResourceManager.futura35.getLineHeight(), 0);
		assertEquals(25, ResourceManager.futura50.getLineHeight(), 0);
	}
}
