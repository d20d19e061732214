/*
 * Stand-in for AndEngine (no registry serves it): runs the game on the main thread. While started
 * it posts an update every 1/60 s to the main Looper; an update runs what runOnUpdateThread was
 * given, the engine's update handlers and the current scene. Touches on the render view reach the
 * current scene in scene coordinates. Nothing is drawn.
 */
package org.andengine.engine;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Engine {
	/**
	 * This stub steps on a fixed 1/60 s timer. AndEngine's plain Engine has no fixed step: it
	 * updates as often as its update thread loops and passes the measured time.
	 */
	private static final long UPDATE_INTERVAL_MS = 1000 / 60;

	private final EngineOptions mEngineOptions;
	private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
	private final TextureManager mTextureManager = new TextureManager();
	private final FontManager mFontManager = new FontManager();
	/**
	 * Made whatever the audio options say. AndEngine's Engine makes a SoundManager only when they
	 * need sound, and otherwise its getSoundManager throws IllegalStateException.
	 */
	private final SoundManager mSoundManager = new SoundManager();
	private final List<Runnable> mUpdateThreadRunnables = new ArrayList<Runnable>();
	private final List<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private Scene mScene;
	private Vibrator mVibrator;
	private boolean mRunning;
	private long mLastTick;

	private final Runnable mTick = new Runnable() {
		@Override
		public void run() {
			final long now = SystemClock.uptimeMillis();
			onUpdate((now - mLastTick) / 1000f);
			mLastTick = now;
			if (mRunning) {
				mHandler.postDelayed(this, UPDATE_INTERVAL_MS);
			}
		}
	};

	public Engine(final EngineOptions pEngineOptions) {
		mEngineOptions = pEngineOptions;
	}

	public Camera getCamera() { return mEngineOptions.getCamera(); }
	public VertexBufferObjectManager getVertexBufferObjectManager() { return mVertexBufferObjectManager; }
	public TextureManager getTextureManager() { return mTextureManager; }
	public FontManager getFontManager() { return mFontManager; }
	public SoundManager getSoundManager() { return mSoundManager; }
	public Scene getScene() { return mScene; }
	public void setScene(final Scene pScene) { mScene = pScene; }

	public void start() {
		if (!mRunning) {
			mRunning = true;
			mLastTick = SystemClock.uptimeMillis();
			mHandler.postDelayed(mTick, UPDATE_INTERVAL_MS);
		}
	}

	public void stop() {
		mRunning = false;
		mHandler.removeCallbacks(mTick);
	}

	public void runOnUpdateThread(final Runnable pRunnable) {
		mUpdateThreadRunnables.add(pRunnable);
	}

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) { mUpdateHandlers.add(pUpdateHandler); }
	public void unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) { mUpdateHandlers.remove(pUpdateHandler); }

	private void onUpdate(final float pSecondsElapsed) {
		final List<Runnable> runnables = new ArrayList<Runnable>(mUpdateThreadRunnables);
		mUpdateThreadRunnables.clear();
		for (final Runnable runnable : runnables) {
			runnable.run();
		}
		for (final IUpdateHandler handler : new ArrayList<IUpdateHandler>(mUpdateHandlers)) {
			if (mUpdateHandlers.contains(handler)) {
				handler.onUpdate(pSecondsElapsed);
			}
		}
		if (mScene != null) {
			mScene.onUpdate(pSecondsElapsed);
		}
	}

	/** A touch on pView, moved into scene coordinates: the camera spans the whole view. */
	public boolean onTouch(final View pView, final MotionEvent pMotionEvent) {
		if (mScene == null) {
			return false;
		}
		final Camera camera = getCamera();
		final float scaleX = pView.getWidth() > 0 ? camera.getWidth() / pView.getWidth() : 1;
		final float scaleY = pView.getHeight() > 0 ? camera.getHeight() / pView.getHeight() : 1;
		final TouchEvent event = new TouchEvent(camera.getXMin() + pMotionEvent.getX() * scaleX, camera.getYMin() + pMotionEvent.getY() * scaleY, pMotionEvent);
		return mScene.onSceneTouchEvent(event);
	}

	public void enableVibrator(final Context pContext) {
		mVibrator = (Vibrator) pContext.getSystemService(Context.VIBRATOR_SERVICE);
	}

	public void vibrate(final long pMilliseconds) {
		// Before enableVibrator this stub does nothing, whereas AndEngine throws
		// IllegalStateException; the pattern overload below does the same.
		if (mVibrator != null) {
			mVibrator.vibrate(pMilliseconds);
		}
	}

	public void vibrate(final long[] pPattern, final int pRepeat) {
		if (mVibrator != null) {
			mVibrator.vibrate(pPattern, pRepeat);
		}
	}
}
