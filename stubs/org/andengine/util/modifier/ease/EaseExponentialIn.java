/* Stand-in for AndEngine (no registry serves it): an ease that starts slowly and speeds up exponentially. */
package org.andengine.util.modifier.ease;

public class EaseExponentialIn implements IEaseFunction {
	private static final EaseExponentialIn INSTANCE = new EaseExponentialIn();

	public static EaseExponentialIn getInstance() {
		return INSTANCE;
	}

	@Override
	public float getPercentage(final float pSecondsElapsed, final float pDuration) {
		float t = pSecondsElapsed / pDuration;
		return t == 0 ? 0 : (float) Math.pow(2, 10 * (t - 1));
	}
}
