package org.andengine.input.sensor.orientation;

/**
 * Stand-in for AndEngine's orientation data: one reading's roll.
 */
public class OrientationData {
    private final float mRoll;

    public OrientationData(final float pRoll) {
        this.mRoll = pRoll;
    }

    public float getRoll() {
        return this.mRoll;
    }
}
