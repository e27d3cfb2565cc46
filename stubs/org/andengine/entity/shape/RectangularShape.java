package org.andengine.entity.shape;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;

/**
 * Stand-in for AndEngine's rectangular shape, the one geometry of every shape: a size, rotation
 * and scale about their centres (the middle until set), a hit test and an overlap test of the
 * rectangles as they stand.
 */
public class RectangularShape extends Entity implements IAreaShape {
    protected float mWidth;
    protected float mHeight;

    public RectangularShape(final float pX, final float pY, final float pWidth, final float pHeight) {
        super(pX, pY);
        this.mWidth = pWidth;
        this.mHeight = pHeight;
        this.mRotationCenterX = pWidth / 2;
        this.mRotationCenterY = pHeight / 2;
        this.mScaleCenterX = pWidth / 2;
        this.mScaleCenterY = pHeight / 2;
    }

    @Override
    public float getWidth() {
        return this.mWidth;
    }

    @Override
    public float getHeight() {
        return this.mHeight;
    }

    public void setWidth(final float pWidth) {
        this.mWidth = pWidth;
    }

    @Override
    public float getWidthScaled() {
        return this.mWidth * this.mScale;
    }

    @Override
    public float getHeightScaled() {
        return this.mHeight * this.mScale;
    }

    /** Blending has nothing to do without GL. */
    public void setBlendFunction(final int pBlendFunctionSource, final int pBlendFunctionDestination) {
    }

    @Override
    public float[] convertSceneToLocalCoordinates(final float pX, final float pY) {
        float x = pX;
        float y = pY;
        // Undoes only the positions of this shape and its ancestors; AndEngine's shape also undoes
        // their rotation, scale and skew, so here hit tests and local coordinates ignore those.
        for (IEntity entity = this; entity != null; entity = entity.getParent()) {
            x -= entity.getX();
            y -= entity.getY();
        }
        return new float[]{x, y};
    }

    @Override
    public boolean contains(final float pX, final float pY) {
        final float[] local = this.convertSceneToLocalCoordinates(pX, pY);
        return local[0] >= 0 && local[0] < this.mWidth && local[1] >= 0 && local[1] < this.mHeight;
    }

    /** True when the two rectangles overlap or touch, rotation and scale included. */
    public boolean collidesWith(final RectangularShape pOther) {
        final float[] corners = this.getSceneCorners();
        final float[] otherCorners = pOther.getSceneCorners();
        return !separates(corners, otherCorners) && !separates(otherCorners, corners);
    }

    private float[] getSceneCorners() {
        final float[] corners = {0, 0, this.mWidth, 0, this.mWidth, this.mHeight, 0, this.mHeight};
        // Parents count only by their position here, so a rotated or scaled parent does not turn
        // or scale these corners as it would in AndEngine.
        final float[] origin = this.convertSceneToLocalCoordinates(0, 0);
        final double radians = Math.toRadians(this.mRotation);
        final float cos = (float) Math.cos(radians);
        final float sin = (float) Math.sin(radians);
        for (int i = 0; i < corners.length; i += 2) {
            final float x = this.mScaleCenterX + (corners[i] - this.mScaleCenterX) * this.mScale - this.mRotationCenterX;
            final float y = this.mScaleCenterY + (corners[i + 1] - this.mScaleCenterY) * this.mScale - this.mRotationCenterY;
            corners[i] = this.mRotationCenterX + x * cos - y * sin - origin[0];
            corners[i + 1] = this.mRotationCenterY + x * sin + y * cos - origin[1];
        }
        return corners;
    }

    /** Whether an edge normal of pA's quad keeps the two quads' projections apart. */
    private static boolean separates(final float[] pA, final float[] pB) {
        for (int i = 0; i < pA.length; i += 2) {
            final float normalX = pA[(i + 3) % pA.length] - pA[i + 1];
            final float normalY = pA[i] - pA[(i + 2) % pA.length];
            final float[] rangeA = project(pA, normalX, normalY);
            final float[] rangeB = project(pB, normalX, normalY);
            if (rangeA[1] < rangeB[0] || rangeB[1] < rangeA[0]) {
                return true;
            }
        }
        return false;
    }

    private static float[] project(final float[] pCorners, final float pAxisX, final float pAxisY) {
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for (int i = 0; i < pCorners.length; i += 2) {
            final float dot = pCorners[i] * pAxisX + pCorners[i + 1] * pAxisY;
            min = Math.min(min, dot);
            max = Math.max(max, dot);
        }
        return new float[]{min, max};
    }
}
