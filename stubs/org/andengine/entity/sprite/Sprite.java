package org.andengine.entity.sprite;

import org.andengine.entity.shape.RectangularShape;
import org.andengine.entity.sprite.vbo.ISpriteVertexBufferObject;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Stand-in for AndEngine's sprite: a shape the size of its texture region, drawn as the region's
 * image name.
 */
public class Sprite extends RectangularShape {
    private static final ISpriteVertexBufferObject NO_GL_BUFFER = pSprite -> { };

    private final ITextureRegion mTextureRegion;

    public Sprite(final float pX, final float pY, final ITextureRegion pTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pTextureRegion.getWidth(), pTextureRegion.getHeight());
        this.mTextureRegion = pTextureRegion;
    }

    public ITextureRegion getTextureRegion() {
        return this.mTextureRegion;
    }

    /**
     * Gives a buffer whose texture-coordinate update does nothing, where AndEngine's sprite gives
     * its real vertex buffer.
     */
    public ISpriteVertexBufferObject getVertexBufferObject() {
        return NO_GL_BUFFER;
    }

    @Override
    protected void draw(final GLState pGLState) {
        pGLState.draw(this.mTextureRegion.getName(), this);
    }
}
