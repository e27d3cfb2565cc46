package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.BaseModifier;

/**
 * Stand-in for AndEngine's sequence: runs its modifiers one after the other, handing the time
 * that one leaves over in a frame on to the next.
 */
public class SequenceEntityModifier extends BaseModifier<IEntity> implements IEntityModifier {
    private final IEntityModifier[] mModifiers;
    private int mCurrentIndex;

    public SequenceEntityModifier(final IEntityModifier... pModifiers) {
        this(null, pModifiers);
    }

    /**
     * An empty array or a null modifier is accepted here; AndEngine's sequence modifier throws
     * IllegalArgumentException for either.
     */
    public SequenceEntityModifier(final IEntityModifierListener pEntityModifierListener, final IEntityModifier... pModifiers) {
        super(pEntityModifierListener);
        this.mModifiers = pModifiers;
    }

    @Override
    protected float onAdvance(final float pSecondsElapsed, final IEntity pEntity) {
        float secondsUsed = 0;
        while (this.mCurrentIndex < this.mModifiers.length) {
            final IEntityModifier modifier = this.mModifiers[this.mCurrentIndex];
            secondsUsed += modifier.onUpdate(pSecondsElapsed - secondsUsed, pEntity);
            if (!modifier.isFinished()) {
                break;
            }
            this.mCurrentIndex++;
        }
        return secondsUsed;
    }

    @Override
    protected boolean isDone() {
        return this.mCurrentIndex >= this.mModifiers.length;
    }

    @Override
    public void reset() {
        super.reset();
        this.mCurrentIndex = 0;
        for (final IEntityModifier modifier : this.mModifiers) {
            modifier.reset();
        }
    }
}
