/*
 * Fills the background colour, then draws each attached layer tiled down the screen and shifted by
 * a shared parallax value that is scaled per layer. Layers live in a list with a separate count
 * that onDraw iterates, so attaching and detaching must go through this class to keep the two in
 * step. Subclasses can change the value over time through the protected field.
 */
package com.telbezo.goatgame.hacked;

import java.util.ArrayList;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.shape.IAreaShape;
import org.andengine.opengl.util.GLState;

/**
 * Vertical version of org.andengine.entity.scene.background.ParallaxBackground.
 */
public class VerticalParallaxBackground extends Background {
    // ===========================================================
    // Fields
    // ===========================================================

    private final ArrayList<ParallaxEntity> mParallaxEntities = new ArrayList<ParallaxEntity>();
    /**
     * Must match the list size, because onDraw loops up to this count and not up to size().
     */
    private int mParallaxEntityCount;
    /**
     * Scroll position before each layer's factor is applied, in the same units as the shapes'
     * scaled heights.
     */
    protected float mParallaxValue;

    // ===========================================================
    // Constructors
    // ===========================================================

    public VerticalParallaxBackground(final float pRed, final float pGreen, final float pBlue) {
        super(pRed, pGreen, pBlue);
    }

    // ===========================================================
    // Getter & Setter
    // ===========================================================

    public void setParallaxValue(final float pParallaxValue) {
        this.mParallaxValue = pParallaxValue;
    }

    // ===========================================================
    // Methods for/from SuperClass/Interfaces
    // ===========================================================
    @Override
    public void onDraw(final GLState pGLState, final Camera pCamera) {
        // The colour fill from Background comes first, so the layers draw over it.
        super.onDraw(pGLState, pCamera);

        final float parallaxValue = this.mParallaxValue;
        final ArrayList<ParallaxEntity> parallaxEntities = this.mParallaxEntities;
        for (int i = 0; i < this.mParallaxEntityCount; i++) {
            parallaxEntities.get(i).onDraw(pGLState, pCamera, parallaxValue);
        }
    }

    // ===========================================================
    // Methods
    // ===========================================================

    public void attachParallaxEntity(final ParallaxEntity pParallaxEntity) {
        this.mParallaxEntities.add(pParallaxEntity);
        this.mParallaxEntityCount++;
    }

    public boolean detachParallaxEntity(final ParallaxEntity pParallaxEntity) {
        // Decrements before removing and restores the count if the entity was not in the list, so
        // a failed detach leaves the count unchanged.
        this.mParallaxEntityCount--;

        final boolean success = this.mParallaxEntities.remove(pParallaxEntity);
        if (!success) {
            this.mParallaxEntityCount++;
        }
        return success;
    }

    // ===========================================================
    // Inner and Anonymous Classes
    // ===========================================================

    public static class ParallaxEntity {
        // ===========================================================
        // Fields
        // ===========================================================

        final float mParallaxFactor;
        final IAreaShape mAreaShape;

        // ===========================================================
        // Constructors
        // ===========================================================

        public ParallaxEntity(final float pParallaxFactor, final IAreaShape pAreaShape) {
            this.mParallaxFactor = pParallaxFactor;
            this.mAreaShape = pAreaShape;
        }

        // ===========================================================
        // Methods
        // ===========================================================

        public void onDraw(final GLState pGLState, final Camera pCamera, final float pParallaxValue) {
            // The push and pop bracket this layer's translations so they do not carry into later
            // layers or other drawing.
            pGLState.pushModelViewGLMatrix();
            {
                final float cameraHeight = pCamera.getHeight();
                final IAreaShape areaShape = this.mAreaShape;
                final float shapeHeightScaled = areaShape.getHeightScaled();

                // The remainder keeps the offset within one tile, and the loop makes it zero or
                // negative so the first tile starts at or above the top: value 100, factor 1,
                // height 64 gives 36, then -28.
                float baseOffset = (pParallaxValue * this.mParallaxFactor) % shapeHeightScaled;
                while(baseOffset > 0) {
                    baseOffset -= shapeHeightScaled;
                }
                pGLState.translateModelViewGLMatrixf(0, baseOffset, 0);

                float currentMaxY = baseOffset;

                // Always draws at least one tile and steps down one height each time; from -28
                // with height 64 and camera 1280, it draws 21 tiles before currentMaxY reaches
                // 1316.
                do {
                    areaShape.onDraw(pGLState, pCamera);
                    pGLState.translateModelViewGLMatrixf(0, shapeHeightScaled, 0);
                    currentMaxY += shapeHeightScaled;
                } while (currentMaxY < cameraHeight);
            }
            pGLState.popModelViewGLMatrix();
        }
    }
}
