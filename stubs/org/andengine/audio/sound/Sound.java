/* Stand-in for AndEngine (no registry serves it): a loaded sound clip. The audio device is not rebuilt, so play is silent. */
package org.andengine.audio.sound;

public class Sound {
	private float mVolume = 1;

	public void setVolume(final float pVolume) {
		mVolume = pVolume;
	}

	public void play() {
	}
}
