/* Stand-in for AndEngine (no registry serves it): the aspect ratio that the render surface would be fitted to; nothing is drawn here, so the ratio is only kept. */
package org.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy {
	private final float mRatio;

	public RatioResolutionPolicy(final float pWidthRatio, final float pHeightRatio) {
		mRatio = pWidthRatio / pHeightRatio;
	}
}
