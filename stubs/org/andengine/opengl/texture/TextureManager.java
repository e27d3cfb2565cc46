package org.andengine.opengl.texture;

/**
 * Stand-in for AndEngine's texture manager: without GL there is nothing to manage.
 */
public class TextureManager {
}
