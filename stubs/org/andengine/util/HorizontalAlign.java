/* Stand-in for AndEngine (no registry serves it): how text lines sit within their width. */
package org.andengine.util;

public enum HorizontalAlign {
	LEFT, CENTER, RIGHT
}
