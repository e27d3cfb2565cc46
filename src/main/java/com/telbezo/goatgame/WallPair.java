/*
 * Holds a left and a right wall sprite together as a fixed pair, set once in the constructor.
 */
package com.telbezo.goatgame;

import org.andengine.entity.sprite.Sprite;

class WallPair {
    private final Sprite mLeftWall;
    private final Sprite mRightWall;

    WallPair(Sprite inLeftWall, Sprite inRightWall) {
        mLeftWall = inLeftWall;
        mRightWall = inRightWall;
    }

    public Sprite getLeftWall() {
        return mLeftWall;
    }

    public Sprite getRightWall() {
        return mRightWall;
    }
}
