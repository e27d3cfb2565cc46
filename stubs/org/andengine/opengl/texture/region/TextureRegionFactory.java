package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.bitmap.BitmapTexture;

/**
 * Stand-in for AndEngine's texture region factory: a region over a whole bitmap texture.
 */
public final class TextureRegionFactory {
    private TextureRegionFactory() {
    }

    public static TextureRegion extractFromTexture(final ITexture pTexture) {
        final IBitmapTextureAtlasSource source = ((BitmapTexture) pTexture).getSource();
        return new TextureRegion(source.getName(), source.getTextureWidth(), source.getTextureHeight());
    }
}
