/* Stand-in for AndEngine (no registry serves it): a texture whose images a builder places. */
package org.andengine.opengl.texture.atlas.bitmap;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;

public class BuildableBitmapTextureAtlas implements ITexture {
	public BuildableBitmapTextureAtlas(final TextureManager pTextureManager, final int pWidth, final int pHeight, final TextureOptions pTextureOptions) {
	}

	/** Places the images on the texture; nothing is drawn here, so there is nothing to place. */
	public void build(final ITextureAtlasBuilder<BuildableBitmapTextureAtlas> pBuilder) throws ITextureAtlasBuilder.TextureAtlasBuilderException {
	}

	/** Sends the texture to the GPU; there is none here, so loading does nothing. */
	public void load() {
	}
}
