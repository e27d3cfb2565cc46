package org.andengine.opengl.texture.atlas.bitmap;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;

/**
 * Stand-in for AndEngine's bitmap atlas: a sized area that its sources must fit in.
 */
public class BitmapTextureAtlas implements ITexture {
    private final int mWidth;
    private final int mHeight;

    public BitmapTextureAtlas(final TextureManager pTextureManager, final int pWidth, final int pHeight) {
        this(pTextureManager, pWidth, pHeight, TextureOptions.NEAREST);
    }

    public BitmapTextureAtlas(final TextureManager pTextureManager, final int pWidth, final int pHeight, final TextureOptions pTextureOptions) {
        this.mWidth = pWidth;
        this.mHeight = pHeight;
    }

    public void addTextureAtlasSource(final IBitmapTextureAtlasSource pSource, final int pX, final int pY) {
        if (pX + pSource.getTextureWidth() > this.mWidth || pY + pSource.getTextureHeight() > this.mHeight) {
            throw new IllegalArgumentException(pSource.getName() + " exceeds the bounds of the atlas");
        }
    }

    /**
     * Does nothing; AndEngine's texture manager would load the atlas into GL.
     */
    @Override
    public void load() {
    }
}
