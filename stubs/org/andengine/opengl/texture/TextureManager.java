/* Stand-in for AndEngine (no registry serves it): the engine's owner of textures; no GPU here, so it holds nothing. */
package org.andengine.opengl.texture;

public class TextureManager {
}
