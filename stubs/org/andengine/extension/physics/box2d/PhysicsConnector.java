package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.shape.IAreaShape;

/**
 * Stand-in for AndEngine's physics connector: puts the shape's centre on its body, and turns it
 * with the body when asked to.
 */
public class PhysicsConnector implements IUpdateHandler {
    private final IAreaShape mShape;
    private final Body mBody;
    private final boolean mUpdatePosition;
    private final boolean mUpdateRotation;

    public PhysicsConnector(final IAreaShape pShape, final Body pBody, final boolean pUpdatePosition, final boolean pUpdateRotation) {
        this.mShape = pShape;
        this.mBody = pBody;
        this.mUpdatePosition = pUpdatePosition;
        this.mUpdateRotation = pUpdateRotation;
    }

    @Override
    public void onUpdate(final float pSecondsElapsed) {
        if (this.mUpdatePosition) {
            final Vector2 position = this.mBody.getPosition();
            this.mShape.setPosition(position.x * PhysicsWorld.PIXEL_TO_METER_RATIO - this.mShape.getWidth() / 2,
                    position.y * PhysicsWorld.PIXEL_TO_METER_RATIO - this.mShape.getHeight() / 2);
        }
        if (this.mUpdateRotation) {
            this.mShape.setRotation((float) Math.toDegrees(this.mBody.getAngle()));
        }
    }

    @Override
    public void reset() {
    }
}
