package org.andengine.util.modifier;

/**
 * Stand-in for AndEngine's modifier base, the one base of all modifiers: it tells its listener
 * when it starts and when it finishes, and leaves the advancing to its subclass.
 */
public abstract class BaseModifier<T> implements IModifier<T> {
    private final IModifierListener<T> mModifierListener;
    private boolean mStarted;
    private boolean mFinished;
    private boolean mAutoUnregisterWhenFinished = true;

    protected BaseModifier(final IModifierListener<T> pModifierListener) {
        this.mModifierListener = pModifierListener;
    }

    @Override
    public final float onUpdate(final float pSecondsElapsed, final T pItem) {
        if (this.mFinished) {
            return 0;
        }
        if (!this.mStarted) {
            this.mStarted = true;
            if (this.mModifierListener != null) {
                this.mModifierListener.onModifierStarted(this, pItem);
            }
        }
        final float secondsUsed = this.onAdvance(pSecondsElapsed, pItem);
        if (this.isDone()) {
            this.mFinished = true;
            if (this.mModifierListener != null) {
                this.mModifierListener.onModifierFinished(this, pItem);
            }
        }
        return secondsUsed;
    }

    /** Advances by at most pSecondsElapsed and returns the seconds used. */
    protected abstract float onAdvance(float pSecondsElapsed, T pItem);

    protected abstract boolean isDone();

    @Override
    public boolean isFinished() {
        return this.mFinished;
    }

    @Override
    public void reset() {
        this.mStarted = false;
        this.mFinished = false;
    }

    @Override
    public boolean isAutoUnregisterWhenFinished() {
        return this.mAutoUnregisterWhenFinished;
    }

    @Override
    public void setAutoUnregisterWhenFinished(final boolean pAutoUnregisterWhenFinished) {
        this.mAutoUnregisterWhenFinished = pAutoUnregisterWhenFinished;
    }
}
