/* Stand-in for AndEngine (no registry serves it): the texture builder that ResourceManager asks for, with its padding and spacing. */
package org.andengine.opengl.texture.atlas.buildable.builder;

public class BlackPawnTextureAtlasBuilder<A> implements ITextureAtlasBuilder<A> {
	public BlackPawnTextureAtlasBuilder(final int pTextureAtlasBorderSpacing, final int pTextureAtlasSourceSpacing, final int pTextureAtlasSourcePadding) {
	}
}
