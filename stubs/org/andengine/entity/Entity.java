package org.andengine.entity;

import java.util.ArrayList;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.opengl.util.GLState;

/**
 * Stand-in for AndEngine's entity: position, rotation, scale, alpha, visibility, user data,
 * parent and children, modifiers and update handlers. An update runs the entity's modifiers, then
 * its update handlers, then its children; each list is walked over a copy, and what was removed
 * during the pass is skipped, so callbacks may attach, detach and register things.
 */
public class Entity implements IEntity {
    protected float mX;
    protected float mY;
    protected float mRotation;
    protected float mRotationCenterX;
    protected float mRotationCenterY;
    protected float mScale = 1;
    protected float mScaleCenterX;
    protected float mScaleCenterY;
    protected float mAlpha = 1;
    protected boolean mVisible = true;
    private Object mUserData;
    private IEntity mParent;
    private final ArrayList<IEntity> mChildren = new ArrayList<IEntity>();
    private final ArrayList<IEntityModifier> mEntityModifiers = new ArrayList<IEntityModifier>();
    private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();

    public Entity() {
    }

    public Entity(final float pX, final float pY) {
        this.mX = pX;
        this.mY = pY;
    }

    @Override
    public float getX() {
        return this.mX;
    }

    @Override
    public float getY() {
        return this.mY;
    }

    @Override
    public void setX(final float pX) {
        this.mX = pX;
    }

    @Override
    public void setY(final float pY) {
        this.mY = pY;
    }

    @Override
    public void setPosition(final float pX, final float pY) {
        this.mX = pX;
        this.mY = pY;
    }

    @Override
    public float getRotation() {
        return this.mRotation;
    }

    @Override
    public void setRotation(final float pRotation) {
        this.mRotation = pRotation;
    }

    public float getRotationCenterY() {
        return this.mRotationCenterY;
    }

    public void setRotationCenterX(final float pRotationCenterX) {
        this.mRotationCenterX = pRotationCenterX;
    }

    public void setRotationCenterY(final float pRotationCenterY) {
        this.mRotationCenterY = pRotationCenterY;
    }

    @Override
    public float getScale() {
        return this.mScale;
    }

    @Override
    public void setScale(final float pScale) {
        this.mScale = pScale;
    }

    public void setScaleCenterY(final float pScaleCenterY) {
        this.mScaleCenterY = pScaleCenterY;
    }

    @Override
    public float getAlpha() {
        return this.mAlpha;
    }

    @Override
    public void setAlpha(final float pAlpha) {
        this.mAlpha = pAlpha;
    }

    @Override
    public boolean isVisible() {
        return this.mVisible;
    }

    public void setVisible(final boolean pVisible) {
        this.mVisible = pVisible;
    }

    public Object getUserData() {
        return this.mUserData;
    }

    public void setUserData(final Object pUserData) {
        this.mUserData = pUserData;
    }

    @Override
    public IEntity getParent() {
        return this.mParent;
    }

    @Override
    public void setParent(final IEntity pParent) {
        this.mParent = pParent;
    }

    /**
     * Takes any entity, even one that already has a parent, and that old parent keeps it in its
     * list too; AndEngine's entity throws IllegalStateException when the entity already has a
     * parent.
     */
    public void attachChild(final IEntity pEntity) {
        pEntity.setParent(this);
        this.mChildren.add(pEntity);
    }

    @Override
    public void detachChild(final IEntity pEntity) {
        if (this.mChildren.remove(pEntity)) {
            pEntity.setParent(null);
        }
    }

    public void detachSelf() {
        if (this.mParent != null) {
            this.mParent.detachChild(this);
        }
    }

    public int getChildCount() {
        return this.mChildren.size();
    }

    public IEntity getChildByIndex(final int pIndex) {
        return this.mChildren.get(pIndex);
    }

    public void registerEntityModifier(final IEntityModifier pEntityModifier) {
        this.mEntityModifiers.add(pEntityModifier);
    }

    public void clearEntityModifiers() {
        this.mEntityModifiers.clear();
    }

    public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
        this.mUpdateHandlers.add(pUpdateHandler);
    }

    public void clearUpdateHandlers() {
        this.mUpdateHandlers.clear();
    }

    @Override
    public void onUpdate(final float pSecondsElapsed) {
        for (final IEntityModifier modifier : new ArrayList<IEntityModifier>(this.mEntityModifiers)) {
            if (this.mEntityModifiers.contains(modifier)) {
                modifier.onUpdate(pSecondsElapsed, this);
                if (modifier.isFinished() && modifier.isAutoUnregisterWhenFinished()) {
                    this.mEntityModifiers.remove(modifier);
                }
            }
        }
        for (final IUpdateHandler updateHandler : new ArrayList<IUpdateHandler>(this.mUpdateHandlers)) {
            if (this.mUpdateHandlers.contains(updateHandler)) {
                updateHandler.onUpdate(pSecondsElapsed);
            }
        }
        for (final IEntity child : new ArrayList<IEntity>(this.mChildren)) {
            if (child.getParent() == this) {
                child.onUpdate(pSecondsElapsed);
            }
        }
    }

    /** Draws the entity at its place, then its children over it, unless it is hidden. */
    @Override
    public void onDraw(final GLState pGLState, final Camera pCamera) {
        if (!this.mVisible) {
            return;
        }
        pGLState.pushModelViewGLMatrix();
        // Only the position is applied here; AndEngine's entity also applies rotation, skew and
        // scale about their centres before drawing, so those never show in what this stub draws.
        pGLState.translateModelViewGLMatrixf(this.mX, this.mY, 0);
        this.draw(pGLState);
        for (final IEntity child : this.mChildren) {
            child.onDraw(pGLState, pCamera);
        }
        pGLState.popModelViewGLMatrix();
    }

    protected void draw(final GLState pGLState) {
    }
}
