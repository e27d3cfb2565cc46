package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.LoopModifier;

/**
 * Stand-in for AndEngine's loop of an entity modifier; without a count it loops for ever.
 */
public class LoopEntityModifier extends LoopModifier<IEntity> implements IEntityModifier {
    public LoopEntityModifier(final IEntityModifier pEntityModifier) {
        this(pEntityModifier, LOOP_CONTINUOUS, null);
    }

    public LoopEntityModifier(final IEntityModifier pEntityModifier, final int pLoopCount, final ILoopEntityModifierListener pLoopEntityModifierListener) {
        super(pEntityModifier, pLoopCount, pLoopEntityModifierListener);
    }

    public interface ILoopEntityModifierListener extends ILoopModifierListener<IEntity> {
    }
}
