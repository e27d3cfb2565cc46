package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.BaseModifier;

/**
 * Stand-in for AndEngine's parallel modifier: runs its modifiers together and finishes with the
 * last of them.
 */
public class ParallelEntityModifier extends BaseModifier<IEntity> implements IEntityModifier {
    private final IEntityModifier[] mModifiers;

    public ParallelEntityModifier(final IEntityModifier... pModifiers) {
        this(null, pModifiers);
    }

    /**
     * An empty array or a null modifier is accepted here; AndEngine's parallel modifier throws
     * IllegalArgumentException for either.
     */
    public ParallelEntityModifier(final IEntityModifierListener pEntityModifierListener, final IEntityModifier... pModifiers) {
        super(pEntityModifierListener);
        this.mModifiers = pModifiers;
    }

    @Override
    protected float onAdvance(final float pSecondsElapsed, final IEntity pEntity) {
        float secondsUsed = 0;
        for (final IEntityModifier modifier : this.mModifiers) {
            secondsUsed = Math.max(secondsUsed, modifier.onUpdate(pSecondsElapsed, pEntity));
        }
        return secondsUsed;
    }

    @Override
    protected boolean isDone() {
        for (final IEntityModifier modifier : this.mModifiers) {
            if (!modifier.isFinished()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void reset() {
        super.reset();
        for (final IEntityModifier modifier : this.mModifiers) {
            modifier.reset();
        }
    }
}
