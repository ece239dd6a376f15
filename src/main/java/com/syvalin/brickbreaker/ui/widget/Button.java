/*
 * A View that forwards presses to an optional TouchListener and shows a pressed image while
 * touched. The ViewGroup calls touchDown and touchUp; a button disabled when pressed ignores
 * touchDown, is never marked touched, and so gets no touchUp from the group for that press.
 */
package com.syvalin.brickbreaker.ui.widget;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.syvalin.brickbreaker.ui.TouchListener;
import com.syvalin.brickbreaker.ui.View;

/**
 * A view that tells its listener of presses. While touched it shows its pressed image, if any; a
 * disabled button takes no touch and is drawn dimmed.
 */
public class Button extends View {
    private TouchListener touchListener;
    private TextureRegion imagePressed;
    private boolean disabled;

    public void setTouchListener(TouchListener touchListener) {
        this.touchListener = touchListener;
    }

    public void setImagePressed(TextureRegion imagePressed) {
        this.imagePressed = imagePressed;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    public boolean isDisabled() {
        return disabled;
    }

    @Override
    public void touchDown() {
        if (disabled) {
            return;
        }
        super.touchDown();
        if (touchListener != null) {
            touchListener.onTouchDown();
        }
    }

    @Override
    public void touchUp() {
        // The listener hears onTouchUp while the view still reads as touched; the flag clears only
        // afterwards.
        if (touchListener != null) {
            touchListener.onTouchUp();
        }
        super.touchUp();
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Falls back to the normal image when no pressed image is set.
        TextureRegion region = isTouched() && imagePressed != null ? imagePressed : image;
        if (isHidden() || region == null) {
            return;
        }
        // Saves the batch tint so the dimming below applies to this draw only.
        float color = batch.getPackedColor();
        if (disabled) {
            // Sets a 0.4 grey tint, keeping the batch's current alpha.
            batch.setColor(0.4f, 0.4f, 0.4f, batch.getColor().a);
        }
        batch.draw(region, x, y, width, height);
        batch.setPackedColor(color);
    }
}
