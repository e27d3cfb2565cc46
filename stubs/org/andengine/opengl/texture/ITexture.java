package org.andengine.opengl.texture;

/**
 * Stand-in for AndEngine's texture: without GL, loading has nothing to do.
 */
public interface ITexture {
    void load();
}
