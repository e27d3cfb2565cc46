package org.andengine.entity.scene.menu;

import android.view.MotionEvent;

import java.util.ArrayList;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.menu.item.IMenuItem;

/**
 * Stand-in for AndEngine's menu scene: its items lie centred on the camera, one under the other,
 * and a touch that lifts on an item calls the listener with it.
 */
public class MenuScene extends Scene {
    private final Camera mCamera;
    private final ArrayList<IMenuItem> mMenuItems = new ArrayList<IMenuItem>();
    private IOnMenuItemClickListener mOnMenuItemClickListener;

    public MenuScene(final Camera pCamera) {
        this.mCamera = pCamera;
    }

    public void addMenuItem(final IMenuItem pMenuItem) {
        this.mMenuItems.add(pMenuItem);
        this.attachChild(pMenuItem);
    }

    public void setOnMenuItemClickListener(final IOnMenuItemClickListener pOnMenuItemClickListener) {
        this.mOnMenuItemClickListener = pOnMenuItemClickListener;
    }

    public void buildAnimations() {
        float height = 0;
        for (final IMenuItem menuItem : this.mMenuItems) {
            height += menuItem.getHeight();
        }
        float y = (this.mCamera.getHeight() - height) / 2;
        for (final IMenuItem menuItem : this.mMenuItems) {
            menuItem.setPosition((this.mCamera.getWidth() - menuItem.getWidth()) / 2, y);
            y += menuItem.getHeight();
        }
    }

    @Override
    public boolean onSceneTouchEvent(final int pAction, final float pX, final float pY) {
        // Only the menu items are tested here; unlike AndEngine's menu scene, a child scene and
        // registered touch areas get no touch.
        for (final IMenuItem menuItem : this.mMenuItems) {
            if (menuItem.contains(pX, pY)) {
                if (pAction != MotionEvent.ACTION_UP || this.mOnMenuItemClickListener == null) {
                    return true;
                }
                final float[] local = menuItem.convertSceneToLocalCoordinates(pX, pY);
                return this.mOnMenuItemClickListener.onMenuItemClicked(this, menuItem, local[0], local[1]);
            }
        }
        return false;
    }

    public interface IOnMenuItemClickListener {
        boolean onMenuItemClicked(MenuScene pMenuScene, IMenuItem pMenuItem, float pMenuItemLocalX, float pMenuItemLocalY);
    }
}
