package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/**
 * Stand-in for AndEngine's fade-out: alpha from 1 to 0.
 */
public class FadeOutModifier extends DurationEntityModifier {
    public FadeOutModifier(final float pDuration) {
        this(pDuration, null);
    }

    public FadeOutModifier(final float pDuration, final IEntityModifierListener pEntityModifierListener) {
        super(pDuration, pEntityModifierListener, null);
    }

    @Override
    protected void onSetValue(final IEntity pEntity, final float pPercentage) {
        pEntity.setAlpha(1 - pPercentage);
    }
}
