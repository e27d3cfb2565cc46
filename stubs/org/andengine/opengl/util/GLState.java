package org.andengine.opengl.util;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.andengine.entity.IEntity;

/**
 * Stand-in for AndEngine's GL state, as the renderer's stand-in: it keeps the model-view
 * translation that push, translate and pop make, and records what a frame draws with its place
 * on the screen, so that the frame can be listed.
 */
public class GLState {
    private final ArrayDeque<float[]> mModelViewStack = new ArrayDeque<float[]>();
    private final List<String> mDrawn = new ArrayList<String>();
    private float mTranslationX;
    private float mTranslationY;

    public void pushModelViewGLMatrix() {
        this.mModelViewStack.push(new float[]{this.mTranslationX, this.mTranslationY});
    }

    public void popModelViewGLMatrix() {
        final float[] translation = this.mModelViewStack.pop();
        this.mTranslationX = translation[0];
        this.mTranslationY = translation[1];
    }

    public void translateModelViewGLMatrixf(final float pX, final float pY, final float pZ) {
        this.mTranslationX += pX;
        this.mTranslationY += pY;
    }

    /** Records a draw at the current translation. */
    public void draw(final String pWhat) {
        this.record(pWhat, "");
    }

    /** Records an entity's draw, with its alpha, scale and rotation where they are not plain. */
    public void draw(final String pWhat, final IEntity pEntity) {
        final StringBuilder details = new StringBuilder();
        if (pEntity.getAlpha() != 1) {
            details.append(String.format(Locale.ROOT, " alpha=%.2f", pEntity.getAlpha()));
        }
        if (pEntity.getScale() != 1) {
            details.append(String.format(Locale.ROOT, " scale=%.2f", pEntity.getScale()));
        }
        if (pEntity.getRotation() != 0) {
            details.append(String.format(Locale.ROOT, " rotation=%.1f", pEntity.getRotation()));
        }
        this.record(pWhat, details.toString());
    }

    private void record(final String pWhat, final String pDetails) {
        this.mDrawn.add(String.format(Locale.ROOT, "%s %.0f,%.0f%s", pWhat, this.mTranslationX, this.mTranslationY, pDetails));
    }

    public List<String> getDrawn() {
        return this.mDrawn;
    }
}
