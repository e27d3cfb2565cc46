package org.andengine.opengl.texture.region;

/**
 * Stand-in for AndEngine's texture region: a named image's size.
 */
public interface ITextureRegion {
    float getWidth();

    float getHeight();

    void setTextureWidth(float pTextureWidth);

    /** The image's name, which the renderer stand-in records. */
    String getName();
}
