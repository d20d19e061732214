/* Stand-in for AndEngine (no registry serves it): how a Text breaks its lines. */
package org.andengine.entity.text;

public enum AutoWrap {
	NONE, WORDS
}
