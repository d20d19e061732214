/* Stand-in for AndEngine (no registry serves it): a texture that can be loaded; no GPU here, so loading does nothing. */
package org.andengine.opengl.texture;

public interface ITexture {
	void load();
}
