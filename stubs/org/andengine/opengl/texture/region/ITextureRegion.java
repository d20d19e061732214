/* Stand-in for AndEngine (no registry serves it): a part of a texture, as big as the image it came from. */
package org.andengine.opengl.texture.region;

public interface ITextureRegion {
	float getWidth();

	float getHeight();
}
