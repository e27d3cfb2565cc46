package org.andengine.entity.sprite;

import android.view.MotionEvent;

import org.andengine.entity.scene.ITouchArea;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Stand-in for AndEngine's button sprite: a touch that goes down on it and lifts on it is a click,
 * handed to its listener at the button's own coordinates.
 */
public class ButtonSprite extends Sprite implements ITouchArea {
    private OnClickListener mOnClickListener;
    private boolean mPressed;

    public ButtonSprite(final float pX, final float pY, final ITextureRegion pTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
    }

    public void setOnClickListener(final OnClickListener pOnClickListener) {
        this.mOnClickListener = pOnClickListener;
    }

    @Override
    public boolean onAreaTouched(final int pAction, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
        // Only a flag marks the press here; AndEngine's button also switches to its pressed tile
        // and ignores touches while disabled.
        if (pAction == MotionEvent.ACTION_DOWN) {
            this.mPressed = true;
        } else if (pAction == MotionEvent.ACTION_UP && this.mPressed) {
            this.mPressed = false;
            if (this.mOnClickListener != null) {
                this.mOnClickListener.onClick(this, pTouchAreaLocalX, pTouchAreaLocalY);
            }
        }
        return true;
    }

    public interface OnClickListener {
        void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY);
    }
}
