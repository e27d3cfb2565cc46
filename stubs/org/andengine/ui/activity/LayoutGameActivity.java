package org.andengine.ui.activity;

/**
 * Stand-in for AndEngine's layout game activity: shows the game's layout and joins the render
 * view found in it to the engine.
 */
public abstract class LayoutGameActivity extends BaseGameActivity {
    protected abstract int getLayoutID();

    protected abstract int getRenderSurfaceViewID();

    @Override
    protected void onSetContentView() {
        this.setContentView(this.getLayoutID());
        this.mRenderSurfaceView = this.findViewById(this.getRenderSurfaceViewID());
        this.mRenderSurfaceView.setRenderer(this.mEngine);
    }
}
