package org.andengine.util.color;

import java.util.Locale;

/**
 * Stand-in for AndEngine's colour: red, green and blue from 0 to 1.
 */
public class Color {
    private final float mRed;
    private final float mGreen;
    private final float mBlue;

    /**
     * AndEngine's Color also keeps alpha; this stub keeps none.
     */
    public Color(final float pRed, final float pGreen, final float pBlue) {
        this.mRed = pRed;
        this.mGreen = pGreen;
        this.mBlue = pBlue;
    }

    @Override
    public String toString() {
        return String.format(Locale.ROOT, "rgb(%.2f,%.2f,%.2f)", this.mRed, this.mGreen, this.mBlue);
    }
}
