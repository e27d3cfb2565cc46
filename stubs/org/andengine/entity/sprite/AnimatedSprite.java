package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Stand-in for AndEngine's animated sprite: one tile of its tiled region at a time; animate()
 * cycles the tiles for ever, each for its duration in milliseconds.
 */
public class AnimatedSprite extends Sprite {
    private long[] mFrameDurations;
    private float mCycleSeconds;
    private float mAnimationSeconds;
    private int mCurrentTileIndex;

    public AnimatedSprite(final float pX, final float pY, final TiledTextureRegion pTiledTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
    }

    public void animate(final long[] pFrameDurations) {
        this.mFrameDurations = pFrameDurations;
        long cycleMillis = 0;
        for (final long duration : pFrameDurations) {
            cycleMillis += duration;
        }
        this.mCycleSeconds = cycleMillis / 1000f;
        this.mAnimationSeconds = 0;
        this.mCurrentTileIndex = 0;
    }

    @Override
    public void onUpdate(final float pSecondsElapsed) {
        if (this.mFrameDurations != null) {
            this.mAnimationSeconds = (this.mAnimationSeconds + pSecondsElapsed) % this.mCycleSeconds;
            long millis = (long) (this.mAnimationSeconds * 1000);
            this.mCurrentTileIndex = 0;
            while (millis >= this.mFrameDurations[this.mCurrentTileIndex]) {
                millis -= this.mFrameDurations[this.mCurrentTileIndex];
                this.mCurrentTileIndex++;
            }
        }
        super.onUpdate(pSecondsElapsed);
    }

    @Override
    protected void draw(final GLState pGLState) {
        // Records the region's name and the current tile index with GLState, where AndEngine draws
        // that tile's part of the texture with GL.
        pGLState.draw(this.getTextureRegion().getName() + "#" + this.mCurrentTileIndex, this);
    }
}
