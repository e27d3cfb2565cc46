package org.andengine.engine.handler.timer;

/**
 * Stand-in for AndEngine's timer callback.
 */
public interface ITimerCallback {
    void onTimePassed(TimerHandler pTimerHandler);
}
