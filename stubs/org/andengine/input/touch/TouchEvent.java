/* Stand-in for AndEngine (no registry serves it): a touch in scene coordinates, with the MotionEvent behind it. */
package org.andengine.input.touch;

import android.view.MotionEvent;

public class TouchEvent {
	private final float mX, mY;
	private final MotionEvent mMotionEvent;

	public TouchEvent(final float pX, final float pY, final MotionEvent pMotionEvent) {
		mX = pX;
		mY = pY;
		mMotionEvent = pMotionEvent;
	}

	public float getX() { return mX; }
	public float getY() { return mY; }
	public MotionEvent getMotionEvent() { return mMotionEvent; }
	public boolean isActionDown() { return mMotionEvent.getAction() == MotionEvent.ACTION_DOWN; }
	public boolean isActionUp() { return mMotionEvent.getAction() == MotionEvent.ACTION_UP; }
}
