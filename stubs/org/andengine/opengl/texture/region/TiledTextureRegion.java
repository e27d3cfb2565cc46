package org.andengine.opengl.texture.region;

/**
 * Stand-in for AndEngine's tiled texture region: a sheet of equal tiles, sized as one tile.
 */
public class TiledTextureRegion extends TextureRegion {
    private final int mTileColumns;
    private final int mTileRows;

    public TiledTextureRegion(final String pName, final float pWidth, final float pHeight, final int pTileColumns, final int pTileRows) {
        super(pName, pWidth, pHeight);
        this.mTileColumns = pTileColumns;
        this.mTileRows = pTileRows;
    }

    @Override
    public float getWidth() {
        return super.getWidth() / this.mTileColumns;
    }

    @Override
    public float getHeight() {
        return super.getHeight() / this.mTileRows;
    }
}
