package org.andengine.entity.scene.background;

import org.andengine.engine.camera.Camera;
import org.andengine.opengl.util.GLState;
import org.andengine.util.color.Color;

/**
 * Stand-in for AndEngine's background: a plain colour, drawn under the scene.
 */
public class Background {
    private final Color mColor;

    public Background(final float pRed, final float pGreen, final float pBlue) {
        this(new Color(pRed, pGreen, pBlue));
    }

    public Background(final Color pColor) {
        this.mColor = pColor;
    }

    public void onUpdate(final float pSecondsElapsed) {
    }

    public void onDraw(final GLState pGLState, final Camera pCamera) {
        // AndEngine's background clears the screen to this colour instead.
        pGLState.draw("background " + this.mColor);
    }
}
