/*
 * Rebuilds a left and right wall pair at the start of every loop of a looping modifier, sizing
 * them from the shared Progress. Each loop splits the blocks at random between the two walls and
 * widens both sprites and their texture regions. It then places each wall so that its outer 384
 * units sit off screen, and refreshes the texture coordinates so the new widths are drawn.
 */
package com.telbezo.goatgame;

import java.util.Random;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.util.modifier.LoopModifier;

class WallModifier implements LoopEntityModifier.ILoopEntityModifierListener {

    private static final Random RANDOM = new Random(System.currentTimeMillis());

    private final Sprite mLeftWall;
    private final Sprite mRightWall;

    WallModifier(Sprite inLeftWall, Sprite inRightWall) {
        mLeftWall = inLeftWall;
        mRightWall = inRightWall;
    }

    @Override
    public void onLoopStarted(LoopModifier<IEntity> inModifier, int inLoopCount, int inMaxLoops) {
        updateWallHeights();
        mLeftWall.setX(-Constants.MAX_LEFT_RIGHT);
        mRightWall.setX(Constants.CAMERA_WIDTH - (mRightWall.getWidth() - Constants.MAX_LEFT_RIGHT));

        mLeftWall.getVertexBufferObject().onUpdateTextureCoordinates(mLeftWall);
        mRightWall.getVertexBufferObject().onUpdateTextureCoordinates(mRightWall);
    }

    @Override
    public void onLoopFinished(LoopModifier<IEntity> pEntityLoopModifier, int pLoop, int pLoopCount) {
    }

    private void updateWallHeights() {
        float blockFraction = Progress.get().calcMaxLeftWalls();
        int maxLeftBlocks = (int) blockFraction;
        blockFraction -= maxLeftBlocks;

        // For example, 4.5 gives 4 whole blocks with 0.5 left over; a left count of 1 forces a
        // right count of 4, so the widths are 480 and 672, which show 96 and 288 units of the
        // 720-wide screen and leave 336 clear.
        int numberOfLeftBlocks = randomNumberInRange(1, maxLeftBlocks);
        int numberOfRightBlocks = maxLeftBlocks + 1 - numberOfLeftBlocks;

        float leftWallWidth = (numberOfLeftBlocks + blockFraction) * Constants.BLOCK_HEIGHT + Constants.MAX_LEFT_RIGHT;
        mLeftWall.setWidth(leftWallWidth);
        mLeftWall.getTextureRegion().setTextureWidth(leftWallWidth);

        float rightWallWidth = (numberOfRightBlocks + blockFraction) * Constants.BLOCK_HEIGHT + Constants.MAX_LEFT_RIGHT;
        mRightWall.setWidth(rightWallWidth);
        mRightWall.getTextureRegion().setTextureWidth(rightWallWidth);
    }

    private int randomNumberInRange(int inMin, int inMax) {
        return RANDOM.nextInt(inMax) + 1;
    }
}
