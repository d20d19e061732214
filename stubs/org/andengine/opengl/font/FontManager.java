/* Stand-in for AndEngine (no registry serves it): the engine's owner of fonts; no GPU here, so it holds nothing. */
package org.andengine.opengl.font;

public class FontManager {
}
