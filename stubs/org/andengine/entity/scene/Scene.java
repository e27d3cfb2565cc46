package org.andengine.entity.scene;

import java.util.ArrayList;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.entity.scene.background.Background;
import org.andengine.opengl.util.GLState;

/**
 * Stand-in for AndEngine's scene: an entity with a background, touch areas and a child scene.
 * A child scene set modal for update freezes this scene, and one modal for touch takes its
 * touches; otherwise a touch goes to the registered areas, the last registered first.
 */
public class Scene extends Entity {
    private Background mBackground = new Background(0, 0, 0);
    private boolean mBackgroundEnabled = true;
    private final ArrayList<ITouchArea> mTouchAreas = new ArrayList<ITouchArea>();
    private Scene mParentScene;
    private Scene mChildScene;
    private boolean mChildSceneModalUpdate;
    private boolean mChildSceneModalTouch;

    public void setBackground(final Background pBackground) {
        this.mBackground = pBackground;
    }

    public void setBackgroundEnabled(final boolean pBackgroundEnabled) {
        this.mBackgroundEnabled = pBackgroundEnabled;
    }

    public void registerTouchArea(final ITouchArea pTouchArea) {
        this.mTouchAreas.add(pTouchArea);
    }

    public void unregisterTouchArea(final ITouchArea pTouchArea) {
        this.mTouchAreas.remove(pTouchArea);
    }

    public void setChildScene(final Scene pChildScene, final boolean pModalDraw, final boolean pModalUpdate, final boolean pModalTouch) {
        pChildScene.mParentScene = this;
        this.mChildScene = pChildScene;
        this.mChildSceneModalUpdate = pModalUpdate;
        this.mChildSceneModalTouch = pModalTouch;
    }

    public boolean hasChildScene() {
        return this.mChildScene != null;
    }

    public void clearChildScene() {
        this.mChildScene = null;
    }

    /** Takes this scene away from the scene it is the child of. */
    public void back() {
        this.clearChildScene();
        if (this.mParentScene != null) {
            this.mParentScene.clearChildScene();
            this.mParentScene = null;
        }
    }

    @Override
    public void onUpdate(final float pSecondsElapsed) {
        final Scene childScene = this.mChildScene;
        if (childScene != null && this.mChildSceneModalUpdate) {
            childScene.onUpdate(pSecondsElapsed);
            return;
        }
        this.mBackground.onUpdate(pSecondsElapsed);
        super.onUpdate(pSecondsElapsed);
        if (childScene != null) {
            childScene.onUpdate(pSecondsElapsed);
        }
    }

    @Override
    public void onDraw(final GLState pGLState, final Camera pCamera) {
        if (this.mBackgroundEnabled) {
            this.mBackground.onDraw(pGLState, pCamera);
        }
        super.onDraw(pGLState, pCamera);
        if (this.mChildScene != null) {
            this.mChildScene.onDraw(pGLState, pCamera);
        }
    }

    /** A touch at scene coordinates, with a MotionEvent action; true when something used it. */
    public boolean onSceneTouchEvent(final int pAction, final float pX, final float pY) {
        if (this.mChildScene != null && this.mChildSceneModalTouch) {
            return this.mChildScene.onSceneTouchEvent(pAction, pX, pY);
        }
        for (int i = this.mTouchAreas.size() - 1; i >= 0; i--) {
            final ITouchArea touchArea = this.mTouchAreas.get(i);
            if (touchArea.contains(pX, pY)) {
                final float[] local = touchArea.convertSceneToLocalCoordinates(pX, pY);
                if (touchArea.onAreaTouched(pAction, local[0], local[1])) {
                    return true;
                }
            }
        }
        return false;
    }
}
