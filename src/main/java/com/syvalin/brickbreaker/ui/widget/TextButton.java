/*
 * A Button that draws a TextView over its own image, passing text and font size through to that
 * TextView.
 */
package com.syvalin.brickbreaker.ui.widget;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.syvalin.brickbreaker.util.RectUtil;

/**
 * A button with its text drawn centred on it.
 */
public class TextButton extends Button {
    private TextView textView = new TextView();

    public TextButton(String text) {
        setText(text);
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void setFontHeight(float fontHeight) {
        textView.setFontHeight(fontHeight);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        if (!isHidden()) {
            // Placed again on every draw, so the text follows any move or resize of the button.
            RectUtil.center(textView, this);
            textView.draw(batch, parentAlpha);
        }
    }
}
