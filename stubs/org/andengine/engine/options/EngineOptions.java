/* Stand-in for AndEngine (no registry serves it): the settings an Engine and its activity start with. */
package org.andengine.engine.options;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;

public class EngineOptions {
	private final boolean mFullscreen;
	private final ScreenOrientation mScreenOrientation;
	private final RatioResolutionPolicy mResolutionPolicy;
	private final Camera mCamera;
	private final RenderOptions mRenderOptions = new RenderOptions();
	private final AudioOptions mAudioOptions = new AudioOptions();
	private WakeLockOptions mWakeLockOptions;

	public EngineOptions(final boolean pFullscreen, final ScreenOrientation pScreenOrientation, final RatioResolutionPolicy pResolutionPolicy, final Camera pCamera) {
		mFullscreen = pFullscreen;
		mScreenOrientation = pScreenOrientation;
		mResolutionPolicy = pResolutionPolicy;
		mCamera = pCamera;
	}

	public boolean isFullscreen() { return mFullscreen; }
	public ScreenOrientation getScreenOrientation() { return mScreenOrientation; }
	public Camera getCamera() { return mCamera; }
	public RenderOptions getRenderOptions() { return mRenderOptions; }
	public AudioOptions getAudioOptions() { return mAudioOptions; }
	public WakeLockOptions getWakeLockOptions() { return mWakeLockOptions; }
	public void setWakeLockOptions(final WakeLockOptions pWakeLockOptions) { mWakeLockOptions = pWakeLockOptions; }

	/** Drawing settings; nothing is drawn here, so they are only kept. */
	public static class RenderOptions {
		private boolean mDithering;
		public void setDithering(final boolean pDithering) { mDithering = pDithering; }
	}

	public static class AudioOptions {
		/**
		 * Only stored: this stub's Engine never reads it, whereas AndEngine's Engine makes its
		 * SoundManager only when sound is needed.
		 */
		private boolean mNeedsSound;
		private final SoundOptions mSoundOptions = new SoundOptions();
		public void setNeedsSound(final boolean pNeedsSound) { mNeedsSound = pNeedsSound; }
		public SoundOptions getSoundOptions() { return mSoundOptions; }
	}

	public static class SoundOptions {
		private int mMaxSimultaneousStreams;
		public void setMaxSimultaneousStreams(final int pMaxSimultaneousStreams) { mMaxSimultaneousStreams = pMaxSimultaneousStreams; }
	}
}
