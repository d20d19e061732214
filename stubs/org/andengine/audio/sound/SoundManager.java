/* Stand-in for AndEngine (no registry serves it): the engine's owner of sounds; no audio device here, so it holds nothing. */
package org.andengine.audio.sound;

public class SoundManager {
}
