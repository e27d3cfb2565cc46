package org.andengine.util.modifier.ease;

/**
 * Stand-in for AndEngine's cubic out ease: the usual curve.
 */
public class EaseCubicOut implements IEaseFunction {
    private static final EaseCubicOut INSTANCE = new EaseCubicOut();

    public static EaseCubicOut getInstance() {
        return INSTANCE;
    }

    @Override
    public float getPercentage(final float pSecondsElapsed, final float pDuration) {
        final float t = pSecondsElapsed / pDuration;
        return 1 - (float) Math.pow(1 - t, 3);
    }
}
