package org.andengine.entity.text;

import org.andengine.entity.shape.RectangularShape;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Stand-in for AndEngine's text: a string of at most its capacity, as wide as its font makes it,
 * drawn as the string.
 */
public class Text extends RectangularShape {
    private final Font mFont;
    private final int mCharactersMaximum;
    private CharSequence mText;

    public Text(final float pX, final float pY, final Font pFont, final CharSequence pText, final int pCharactersMaximum, final VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, 0, pFont.getLineHeight());
        this.mFont = pFont;
        this.mCharactersMaximum = pCharactersMaximum;
        this.setText(pText);
    }

    public void setText(final CharSequence pText) {
        // Too long a text throws IllegalArgumentException here, where AndEngine throws its
        // OutOfCharactersException.
        if (pText.length() > this.mCharactersMaximum) {
            throw new IllegalArgumentException("Text '" + pText + "' exceeds the capacity of " + this.mCharactersMaximum);
        }
        this.mText = pText;
        this.mWidth = this.mFont.measureText(pText);
    }

    @Override
    protected void draw(final GLState pGLState) {
        pGLState.draw("\"" + this.mText + "\"", this);
    }
}
