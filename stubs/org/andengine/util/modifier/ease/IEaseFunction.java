package org.andengine.util.modifier.ease;

/**
 * Stand-in for AndEngine's ease function: the share of the change done after the seconds elapsed.
 */
public interface IEaseFunction {
    float getPercentage(float pSecondsElapsed, float pDuration);
}
