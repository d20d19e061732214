/* Stand-in for AndEngine (no registry serves it): the orientation the activity is held in. */
package org.andengine.engine.options;

public enum ScreenOrientation {
	LANDSCAPE_FIXED, PORTRAIT_FIXED
}
