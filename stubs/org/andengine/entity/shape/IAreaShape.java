package org.andengine.entity.shape;

import org.andengine.entity.IEntity;

/**
 * Stand-in for AndEngine's area shape: an entity with a size.
 */
public interface IAreaShape extends IEntity {
    float getWidth();

    float getHeight();

    float getWidthScaled();

    float getHeightScaled();

    /** Whether the scene point lies on the shape. */
    boolean contains(float pX, float pY);

    float[] convertSceneToLocalCoordinates(float pX, float pY);
}
