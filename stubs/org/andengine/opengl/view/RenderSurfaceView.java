package org.andengine.opengl.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import org.andengine.engine.Engine;
import org.andengine.opengl.util.GLState;

/**
 * Stand-in for AndEngine's render view: a plain view joined to the engine. Its touches, taken as
 * camera pixels, go to the engine, and drawFrame() draws one frame as the renderer would.
 */
public class RenderSurfaceView extends View {
    private Engine mEngine;

    public RenderSurfaceView(final Context pContext, final AttributeSet pAttributeSet) {
        super(pContext, pAttributeSet);
    }

    public void setRenderer(final Engine pEngine) {
        this.mEngine = pEngine;
    }

    public GLState drawFrame() {
        final GLState glState = new GLState();
        this.mEngine.onDrawFrame(glState);
        return glState;
    }

    @Override
    public boolean onTouchEvent(final MotionEvent pMotionEvent) {
        return this.mEngine.onTouch(pMotionEvent.getActionMasked(), pMotionEvent.getX(), pMotionEvent.getY());
    }
}
