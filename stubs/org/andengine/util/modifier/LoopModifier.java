package org.andengine.util.modifier;

/**
 * Stand-in for AndEngine's loop modifier: runs its modifier again and again, pLoopCount times or,
 * with LOOP_CONTINUOUS (-1), for ever. The listener hears of each pass's start, the first one
 * included, and of its end.
 */
public class LoopModifier<T> extends BaseModifier<T> {
    public static final int LOOP_CONTINUOUS = -1;

    private final IModifier<T> mModifier;
    private final int mLoopCount;
    private final ILoopModifierListener<T> mLoopModifierListener;
    private int mLoop;
    private boolean mInLoop;

    public LoopModifier(final IModifier<T> pModifier, final int pLoopCount, final ILoopModifierListener<T> pLoopModifierListener) {
        // Passes null: AndEngine's LoopModifier also has constructors taking a modifier listener,
        // told when the whole loop starts and finishes; this stub offers none, so no such listener
        // ever hears of it.
        super(null);
        this.mModifier = pModifier;
        this.mLoopCount = pLoopCount;
        this.mLoopModifierListener = pLoopModifierListener;
    }

    @Override
    protected float onAdvance(final float pSecondsElapsed, final T pItem) {
        float secondsUsed = 0;
        while (!this.isDone()) {
            if (!this.mInLoop) {
                this.mInLoop = true;
                if (this.mLoopModifierListener != null) {
                    this.mLoopModifierListener.onLoopStarted(this, this.mLoop, this.mLoopCount);
                }
            }
            final float passSecondsUsed = this.mModifier.onUpdate(pSecondsElapsed - secondsUsed, pItem);
            secondsUsed += passSecondsUsed;
            if (!this.mModifier.isFinished()) {
                break;
            }
            if (this.mLoopModifierListener != null) {
                this.mLoopModifierListener.onLoopFinished(this, this.mLoop, this.mLoopCount);
            }
            this.mLoop++;
            this.mInLoop = false;
            this.mModifier.reset();
            if (secondsUsed >= pSecondsElapsed || passSecondsUsed == 0) {
                break;
            }
        }
        return secondsUsed;
    }

    @Override
    protected boolean isDone() {
        return this.mLoopCount != LOOP_CONTINUOUS && this.mLoop >= this.mLoopCount;
    }

    @Override
    public void reset() {
        super.reset();
        this.mLoop = 0;
        this.mInLoop = false;
        this.mModifier.reset();
    }

    public interface ILoopModifierListener<T> {
        void onLoopStarted(LoopModifier<T> pLoopModifier, int pLoop, int pLoopCount);

        void onLoopFinished(LoopModifier<T> pLoopModifier, int pLoop, int pLoopCount);
    }
}
