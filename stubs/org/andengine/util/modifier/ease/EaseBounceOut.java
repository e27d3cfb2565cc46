package org.andengine.util.modifier.ease;

/**
 * Stand-in for AndEngine's bounce out ease: the usual curve.
 */
public class EaseBounceOut implements IEaseFunction {
    private static final EaseBounceOut INSTANCE = new EaseBounceOut();

    public static EaseBounceOut getInstance() {
        return INSTANCE;
    }

    @Override
    public float getPercentage(final float pSecondsElapsed, final float pDuration) {
        final float t = pSecondsElapsed / pDuration;
        final float n = 7.5625f;
        final float d = 2.75f;
        if (t < 1 / d) {
            return n * t * t;
        } else if (t < 2 / d) {
            final float u = t - 1.5f / d;
            return n * u * u + 0.75f;
        } else if (t < 2.5f / d) {
            final float u = t - 2.25f / d;
            return n * u * u + 0.9375f;
        }
        final float u = t - 2.625f / d;
        return n * u * u + 0.984375f;
    }
}
