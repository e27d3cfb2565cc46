package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;

import org.andengine.entity.shape.IAreaShape;

/**
 * Stand-in for AndEngine's physics factory: fixtures, and bodies at a shape's centre, in metres
 * of 32 pixels.
 */
public final class PhysicsFactory {
    private PhysicsFactory() {
    }

    public static FixtureDef createFixtureDef(final float pDensity, final float pElasticity, final float pFriction) {
        final FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.density = pDensity;
        fixtureDef.restitution = pElasticity;
        fixtureDef.friction = pFriction;
        return fixtureDef;
    }

    public static Body createBoxBody(final PhysicsWorld pPhysicsWorld, final IAreaShape pShape, final BodyType pBodyType, final FixtureDef pFixtureDef) {
        final PolygonShape box = new PolygonShape();
        box.setAsBox(pShape.getWidthScaled() / 2 / PhysicsWorld.PIXEL_TO_METER_RATIO, pShape.getHeightScaled() / 2 / PhysicsWorld.PIXEL_TO_METER_RATIO);
        return createBody(pPhysicsWorld, pShape, box, pBodyType, pFixtureDef);
    }

    /** The vertices are in metres, relative to the shape's centre. */
    public static Body createPolygonBody(final PhysicsWorld pPhysicsWorld, final IAreaShape pShape, final Vector2[] pVertices, final BodyType pBodyType, final FixtureDef pFixtureDef) {
        final PolygonShape polygon = new PolygonShape();
        polygon.set(pVertices);
        return createBody(pPhysicsWorld, pShape, polygon, pBodyType, pFixtureDef);
    }

    private static Body createBody(final PhysicsWorld pPhysicsWorld, final IAreaShape pShape, final PolygonShape pPolygonShape, final BodyType pBodyType, final FixtureDef pFixtureDef) {
        final BodyDef bodyDef = new BodyDef();
        bodyDef.type = pBodyType;
        // The body's centre comes from the shape's own x, y and unscaled size, and the body keeps
        // angle 0; AndEngine takes the shape's scene centre and its rotation.
        bodyDef.position.set((pShape.getX() + pShape.getWidth() / 2) / PhysicsWorld.PIXEL_TO_METER_RATIO,
                (pShape.getY() + pShape.getHeight() / 2) / PhysicsWorld.PIXEL_TO_METER_RATIO);
        final Body body = pPhysicsWorld.createBody(bodyDef);
        pFixtureDef.shape = pPolygonShape;
        body.createFixture(pFixtureDef);
        pPolygonShape.dispose();
        return body;
    }
}
