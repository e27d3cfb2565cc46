package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.BaseModifier;
import org.andengine.util.modifier.ease.IEaseFunction;

/**
 * Stand-in for AndEngine's modifiers that last a time: each frame it sets the entity to the eased
 * share of its span, reaching all of it when the time is up. Linear without an ease function.
 */
public abstract class DurationEntityModifier extends BaseModifier<IEntity> implements IEntityModifier {
    private final float mDuration;
    private final IEaseFunction mEaseFunction;
    private float mSecondsElapsed;

    protected DurationEntityModifier(final float pDuration, final IEntityModifierListener pEntityModifierListener, final IEaseFunction pEaseFunction) {
        super(pEntityModifierListener);
        this.mDuration = pDuration;
        this.mEaseFunction = pEaseFunction;
    }

    @Override
    protected float onAdvance(final float pSecondsElapsed, final IEntity pEntity) {
        final float secondsUsed = Math.min(pSecondsElapsed, this.mDuration - this.mSecondsElapsed);
        this.mSecondsElapsed = secondsUsed < pSecondsElapsed ? this.mDuration : this.mSecondsElapsed + secondsUsed;
        final float percentage;
        if (this.mSecondsElapsed >= this.mDuration) {
            percentage = 1;
        } else if (this.mEaseFunction == null) {
            percentage = this.mSecondsElapsed / this.mDuration;
        } else {
            percentage = this.mEaseFunction.getPercentage(this.mSecondsElapsed, this.mDuration);
        }
        this.onSetValue(pEntity, percentage);
        return secondsUsed;
    }

    @Override
    protected boolean isDone() {
        return this.mSecondsElapsed >= this.mDuration;
    }

    @Override
    public void reset() {
        super.reset();
        this.mSecondsElapsed = 0;
    }

    protected abstract void onSetValue(IEntity pEntity, float pPercentage);

    protected static float span(final float pFrom, final float pTo, final float pPercentage) {
        return pFrom + (pTo - pFrom) * pPercentage;
    }
}
