package org.andengine.entity.sprite.vbo;

import org.andengine.entity.sprite.Sprite;

/**
 * Stand-in for AndEngine's sprite vertex buffer: without GL there are no coordinates to update.
 */
public interface ISpriteVertexBufferObject {
    void onUpdateTextureCoordinates(Sprite pSprite);
}
