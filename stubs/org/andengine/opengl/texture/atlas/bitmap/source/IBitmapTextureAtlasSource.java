package org.andengine.opengl.texture.atlas.bitmap.source;

/**
 * Stand-in for AndEngine's bitmap source: an image's name and size.
 */
public interface IBitmapTextureAtlasSource {
    String getName();

    int getTextureWidth();

    int getTextureHeight();
}
