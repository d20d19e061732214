/* Stand-in for AndEngine (no registry serves it): maps a modifier's elapsed time to its progress. */
package org.andengine.util.modifier.ease;

public interface IEaseFunction {
	/** Progress from 0 at the start to 1 at pDuration. */
	float getPercentage(float pSecondsElapsed, float pDuration);
}
