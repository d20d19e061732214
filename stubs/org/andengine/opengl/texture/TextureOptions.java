/* Stand-in for AndEngine (no registry serves it): how a texture is filtered when drawn. */
package org.andengine.opengl.texture;

public enum TextureOptions {
	BILINEAR, BILINEAR_PREMULTIPLYALPHA
}
