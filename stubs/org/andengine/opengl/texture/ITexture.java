/* Stand-in for AndEngine (no registry serves it): a texture that a font is drawn on. */
package org.andengine.opengl.texture;

public interface ITexture {
}
