package org.andengine.opengl.font;

import java.awt.font.FontRenderContext;

/**
 * Stand-in for AndEngine's font: measures text with the loaded font file. Without GL there are
 * no glyphs to load or prepare.
 */
public class Font {
    private static final FontRenderContext FONT_RENDER_CONTEXT = new FontRenderContext(null, true, true);

    private final java.awt.Font mFont;

    public Font(final java.awt.Font pFont) {
        this.mFont = pFont;
    }

    public void load() {
    }

    public void prepareLetters(final char... pCharacters) {
    }

    public float getLineHeight() {
        return this.mFont.getLineMetrics("0", FONT_RENDER_CONTEXT).getHeight();
    }

    public float measureText(final CharSequence pText) {
        return (float) this.mFont.getStringBounds(pText.toString(), FONT_RENDER_CONTEXT).getWidth();
    }
}
