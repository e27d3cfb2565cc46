package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/**
 * Stand-in for AndEngine's delay: waits for its duration.
 */
public class DelayModifier extends DurationEntityModifier {
    public DelayModifier(final float pDuration) {
        super(pDuration, null, null);
    }

    @Override
    protected void onSetValue(final IEntity pEntity, final float pPercentage) {
        // Waiting changes nothing.
    }
}
