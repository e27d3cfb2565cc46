package org.andengine.util.modifier;

/**
 * Stand-in for AndEngine's modifier: changes an item over time.
 */
public interface IModifier<T> {
    /** Advances by at most pSecondsElapsed and returns the seconds that it used. */
    float onUpdate(float pSecondsElapsed, T pItem);

    boolean isFinished();

    /** Makes the modifier start again from its beginning. */
    void reset();

    boolean isAutoUnregisterWhenFinished();

    void setAutoUnregisterWhenFinished(boolean pAutoUnregisterWhenFinished);

    interface IModifierListener<T> {
        void onModifierStarted(IModifier<T> pModifier, T pItem);

        void onModifierFinished(IModifier<T> pModifier, T pItem);
    }
}
