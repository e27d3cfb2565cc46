package com.telbezo.goatgame.hacked;

/**
 * The AutoVerticalParallaxBackground moves itself constantly so
 * developers only enter the speed
 */
public class AutoVerticalParallaxBackground extends VerticalParallaxBackground {
    // ===========================================================
    // Fields
    // ===========================================================

    private float mParallaxChangePerSecond;

    // ===========================================================
    // Constructors
    // ===========================================================

    public AutoVerticalParallaxBackground(final float pRed, final float pGreen, final float pBlue, final float pParallaxChangePerSecond) {
        // A negative rate scrolls the other way, since the offset wrapping in ParallaxEntity
        // handles both signs.
        super(pRed, pGreen, pBlue);
        this.mParallaxChangePerSecond = pParallaxChangePerSecond;
    }

    // ===========================================================
    // Getter & Setter
    // ===========================================================

    /**
     * Modify how much the background should scroll per second
     * 
     * @param pParallaxChangePerSecond
     *            How much the background should scroll per second
     */
    public void setParallaxChangePerSecond(final float pParallaxChangePerSecond) {
        this.mParallaxChangePerSecond = pParallaxChangePerSecond;
    }

    // ===========================================================
    // Methods for/from SuperClass/Interfaces
    // ===========================================================

    @Override
    public void onUpdate(final float pSecondsElapsed) {
        super.onUpdate(pSecondsElapsed);
        // Scaling by elapsed time keeps scroll speed independent of frame rate: 120 per second
        // over 0.25 s adds 30. The value is never wrapped here; ParallaxEntity.onDraw reduces it
        // modulo the shape height.
        this.mParallaxValue += this.mParallaxChangePerSecond * pSecondsElapsed;
    }
}
