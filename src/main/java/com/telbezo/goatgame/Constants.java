package com.telbezo.goatgame;

class Constants {
    static final int CAMERA_WIDTH = 720;
    static final int CAMERA_HEIGHT = 1280;

    static final float SPEED = 6f;
    static final float GRAVITY = 56f;
    /**
     * Wall overhang kept beyond each screen edge: 192 * 2 = 384.
     */
    static final float MAX_LEFT_RIGHT = 192f * 2f;
    static final int BLOCK_HEIGHT = 64;

    static final float START_DELAY = 2f;
}
