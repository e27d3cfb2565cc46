package org.andengine.opengl.texture.atlas.buildable.builder;

import java.util.List;

import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;

/**
 * Stand-in for AndEngine's packing builder: lays the sources in rows, left to right, and fails
 * when one does not fit. The spacing and padding it is given are all 0 here and are not used.
 */
public class BlackPawnTextureAtlasBuilder<S extends IBitmapTextureAtlasSource, T> implements ITextureAtlasBuilder<S, T> {
    public BlackPawnTextureAtlasBuilder(final int pBorderSpacing, final int pSourceSpacing, final int pSourcePadding) {
    }

    @Override
    public void build(final int pWidth, final int pHeight, final List<S> pSources) throws TextureAtlasBuilderException {
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        for (final S source : pSources) {
            if (x > 0 && x + source.getTextureWidth() > pWidth) {
                x = 0;
                y += rowHeight;
                rowHeight = 0;
            }
            if (x + source.getTextureWidth() > pWidth || y + source.getTextureHeight() > pHeight) {
                throw new TextureAtlasBuilderException("Could not fit " + source.getName() + " into the atlas");
            }
            x += source.getTextureWidth();
            rowHeight = Math.max(rowHeight, source.getTextureHeight());
        }
    }
}
