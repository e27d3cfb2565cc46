package org.andengine.opengl.texture.bitmap;

import java.io.IOException;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.atlas.bitmap.source.AssetBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.util.adt.io.in.IInputStreamOpener;

/**
 * Stand-in for AndEngine's bitmap texture: one image read from its stream when made.
 */
public class BitmapTexture implements ITexture {
    private final IBitmapTextureAtlasSource mSource;

    public BitmapTexture(final TextureManager pTextureManager, final IInputStreamOpener pInputStreamOpener) throws IOException {
        this.mSource = new AssetBitmapTextureAtlasSource(pInputStreamOpener, null);
    }

    public IBitmapTextureAtlasSource getSource() {
        return this.mSource;
    }

    /**
     * Does nothing; AndEngine's texture manager would load it into GL.
     */
    @Override
    public void load() {
    }
}
