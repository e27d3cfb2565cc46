package org.andengine.entity;

import org.andengine.engine.camera.Camera;
import org.andengine.opengl.util.GLState;

/**
 * Stand-in for AndEngine's entity interface: what modifiers, scenes and the game use of an entity.
 */
public interface IEntity {
    float getX();

    float getY();

    void setX(float pX);

    void setY(float pY);

    void setPosition(float pX, float pY);

    float getRotation();

    void setRotation(float pRotation);

    float getScale();

    void setScale(float pScale);

    float getAlpha();

    void setAlpha(float pAlpha);

    boolean isVisible();

    IEntity getParent();

    void setParent(IEntity pParent);

    void detachChild(IEntity pEntity);

    void onUpdate(float pSecondsElapsed);

    void onDraw(GLState pGLState, Camera pCamera);
}
