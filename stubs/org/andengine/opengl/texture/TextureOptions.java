package org.andengine.opengl.texture;

/**
 * Stand-in for AndEngine's texture options: names for the filtering that GL would use.
 */
public class TextureOptions {
    public static final TextureOptions NEAREST = new TextureOptions();
    public static final TextureOptions BILINEAR = new TextureOptions();
    public static final TextureOptions REPEATING_BILINEAR_PREMULTIPLYALPHA = new TextureOptions();
}
