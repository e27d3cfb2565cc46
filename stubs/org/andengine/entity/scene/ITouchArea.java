package org.andengine.entity.scene;

/**
 * Stand-in for AndEngine's touch area: something on a scene that takes touches.
 */
public interface ITouchArea {
    boolean contains(float pX, float pY);

    float[] convertSceneToLocalCoordinates(float pX, float pY);

    /** Takes a MotionEvent action at the area's own coordinates; true when it used the touch. */
    boolean onAreaTouched(int pAction, float pTouchAreaLocalX, float pTouchAreaLocalY);
}
