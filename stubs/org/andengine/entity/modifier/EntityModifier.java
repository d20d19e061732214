/*
 * Stand-in for AndEngine (no registry serves it): the base of the entity modifiers. It calls
 * onModifierStarted before its first update and onModifierFinished once, when it is done.
 */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public abstract class EntityModifier {
	private boolean mStarted;
	private boolean mFinished;

	/**
	 * Moves the modifier on by up to pSecondsElapsed and returns the seconds it used; a finished
	 * modifier uses none.
	 */
	public final float onUpdate(final float pSecondsElapsed, final IEntity pItem) {
		if (mFinished) {
			return 0;
		}
		if (!mStarted) {
			mStarted = true;
			onModifierStarted(pItem);
		}
		final float used = onManagedUpdate(pSecondsElapsed, pItem);
		if (isDone()) {
			mFinished = true;
			onModifierFinished(pItem);
		}
		return used;
	}

	public boolean isFinished() {
		return mFinished;
	}

	/** Starts the modifier over, as a loop does at the end of each round. */
	public void reset() {
		mStarted = false;
		mFinished = false;
	}

	protected abstract float onManagedUpdate(float pSecondsElapsed, IEntity pItem);

	protected abstract boolean isDone();

	protected void onModifierStarted(final IEntity pItem) {
	}

	protected void onModifierFinished(final IEntity pItem) {
	}
}
