/* Stand-in for AndEngine (no registry serves it): moves one value of an entity from one number to another. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

public abstract class SingleValueEntityModifier extends DurationEntityModifier {
	private final float mFromValue, mToValue;
	private final IEaseFunction mEaseFunction;

	public SingleValueEntityModifier(final float pDuration, final float pFromValue, final float pToValue, final IEaseFunction pEaseFunction) {
		super(pDuration);
		mFromValue = pFromValue;
		mToValue = pToValue;
		mEaseFunction = pEaseFunction;
	}

	@Override
	protected void onSetValue(final IEntity pItem, final float pSecondsElapsed, final float pDuration) {
		float percentage = 1;
		if (pSecondsElapsed < pDuration) {
			percentage = mEaseFunction == null ? pSecondsElapsed / pDuration : mEaseFunction.getPercentage(pSecondsElapsed, pDuration);
		}
		onSetValue(pItem, mFromValue + (mToValue - mFromValue) * percentage);
	}

	protected abstract void onSetValue(IEntity pItem, float pValue);
}
