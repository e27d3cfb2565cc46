package org.andengine.opengl.font;

import android.content.res.AssetManager;

import java.awt.FontFormatException;
import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.texture.ITexture;

/**
 * Stand-in for AndEngine's font factory: loads the TrueType file from assets under the base path
 * at the given size. Colours and stroke only matter to GL.
 */
public final class FontFactory {
    private static String sAssetBasePath = "";

    private FontFactory() {
    }

    public static void setAssetBasePath(final String pAssetBasePath) {
        sAssetBasePath = pAssetBasePath;
    }

    public static Font createStrokeFromAsset(final FontManager pFontManager, final ITexture pTexture, final AssetManager pAssetManager, final String pAssetPath, final float pSize, final boolean pAntiAlias, final int pColor, final float pStrokeWidth, final int pStrokeColor) {
        try (InputStream in = pAssetManager.open(sAssetBasePath + pAssetPath)) {
            return new Font(java.awt.Font.createFont(java.awt.Font.TRUETYPE_FONT, in).deriveFont(pSize));
        } catch (final IOException | FontFormatException e) {
            throw new IllegalStateException("Failed loading font: " + pAssetPath, e);
        }
    }
}
