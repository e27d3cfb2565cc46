/*
 * Gives the left or top coordinate that centres a sprite, text or texture region on the camera, by
 * subtracting half its size from half the camera size.
 */
package com.telbezo.goatgame;

import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.region.ITextureRegion;

public final class SpriteUtils {
    private SpriteUtils() {

    }

    /**
     * Half the camera width uses integer division, giving 360 for 720; a sprite 100 wide gets x =
     * 310.
     */
    public static float centreX(Sprite inSprite) {
        return (Constants.CAMERA_WIDTH / 2) - (inSprite.getWidth() / 2);
    }

    public static float centreX(Text inText) {
        return (Constants.CAMERA_WIDTH / 2) - (inText.getWidth() / 2);
    }

    public static float centreX(ITextureRegion inTexture) {
        return (Constants.CAMERA_WIDTH / 2) - (inTexture.getWidth() / 2);
    }

    public static float centreY(Sprite inSprite) {
        return (Constants.CAMERA_HEIGHT / 2) - (inSprite.getHeight() / 2);
    }

    public static float centreY(ITextureRegion inTexture) {
        return (Constants.CAMERA_HEIGHT / 2) - (inTexture.getHeight() / 2);
    }
}
