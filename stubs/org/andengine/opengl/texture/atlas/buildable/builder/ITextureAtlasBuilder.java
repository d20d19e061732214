/* Stand-in for AndEngine (no registry serves it): places the images of a buildable texture. */
package org.andengine.opengl.texture.atlas.buildable.builder;

public interface ITextureAtlasBuilder<A> {
	class TextureAtlasBuilderException extends Exception {
	}
}
