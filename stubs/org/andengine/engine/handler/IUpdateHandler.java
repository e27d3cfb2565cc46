package org.andengine.engine.handler;

/**
 * Stand-in for AndEngine's update handler: called once a frame with the seconds that passed.
 */
public interface IUpdateHandler {
    void onUpdate(float pSecondsElapsed);

    void reset();
}
