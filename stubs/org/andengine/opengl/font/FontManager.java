package org.andengine.opengl.font;

/**
 * Stand-in for AndEngine's font manager: without GL there is nothing to manage.
 */
public class FontManager {
}
