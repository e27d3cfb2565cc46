package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/**
 * Stand-in for AndEngine's fade-in: alpha from 0 to 1.
 */
public class FadeInModifier extends DurationEntityModifier {
    public FadeInModifier(final float pDuration) {
        super(pDuration, null, null);
    }

    @Override
    protected void onSetValue(final IEntity pEntity, final float pPercentage) {
        pEntity.setAlpha(pPercentage);
    }
}
