/* Stand-in for AndEngine (no registry serves it): the orientation the activity is held in. */
package org.andengine.engine.options;

public enum ScreenOrientation {
	PORTRAIT_FIXED
}
