package com.syvalin.brickbreaker.ui.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.syvalin.brickbreaker.ui.View;

/**
 * A line of text in libGDX's built-in font. Its width and height are the measured size of the
 * text, and y is the text's baseline.
 */
public class TextView extends View {
    private BitmapFont font = new BitmapFont();
    private GlyphLayout layout = new GlyphLayout();
    private String text = "";

    public BitmapFont getFont() {
        return font;
    }

    public void setFontHeight(float fontHeight) {
        font.getData().setScale(1);
        font.getData().setScale(fontHeight / font.getCapHeight());
        setText(text);
    }

    public void setText(String text) {
        this.text = text;
        layout.setText(font, text);
        setSize(layout.width, layout.height);
    }

    public void setColor(Color color) {
        font.setColor(color);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (!isHidden()) {
            super.draw(batch, parentAlpha);
            font.draw(batch, text, x, y + height);
        }
    }
}
