package org.andengine.opengl.texture.region;

/**
 * Stand-in for AndEngine's texture region: the size and name of its image.
 */
public class TextureRegion implements ITextureRegion {
    private final String mName;
    private float mWidth;
    private final float mHeight;

    public TextureRegion(final String pName, final float pWidth, final float pHeight) {
        this.mName = pName;
        this.mWidth = pWidth;
        this.mHeight = pHeight;
    }

    @Override
    public float getWidth() {
        return this.mWidth;
    }

    @Override
    public float getHeight() {
        return this.mHeight;
    }

    @Override
    public void setTextureWidth(final float pTextureWidth) {
        // Only sets the size; AndEngine also recomputes the region's texture coordinates.
        this.mWidth = pTextureWidth;
    }

    @Override
    public String getName() {
        return this.mName;
    }
}
