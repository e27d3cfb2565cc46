package org.andengine.input.sensor.orientation;

/**
 * Stand-in for AndEngine's orientation listener.
 */
public interface IOrientationListener {
    void onOrientationAccuracyChanged(OrientationData pOrientationData);

    void onOrientationChanged(OrientationData pOrientationData);
}
