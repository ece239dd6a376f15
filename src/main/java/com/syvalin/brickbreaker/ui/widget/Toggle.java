/*
 * A Button holding two images; setActive copies one of them into the drawn image, so the look
 * changes only when setActive is called.
 */
package com.syvalin.brickbreaker.ui.widget;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * A button that shows its active or its nonactive image.
 */
public class Toggle extends Button {
    private TextureRegion imageActive;
    private TextureRegion imageNonactive;

    public void setImageActive(TextureRegion imageActive) {
        this.imageActive = imageActive;
    }

    public void setImageActive(Texture texture) {
        setImageActive(new TextureRegion(texture));
    }

    public void setImageNonactive(TextureRegion imageNonactive) {
        this.imageNonactive = imageNonactive;
    }

    public void setImageNonactive(Texture texture) {
        setImageNonactive(new TextureRegion(texture));
    }

    /**
     * Changing the active or nonactive image later has no effect until setActive runs again; if
     * the chosen image was never set, image becomes null and the button draws nothing unless its
     * pressed image shows.
     */
    public void setActive(boolean active) {
        setImage(active ? imageActive : imageNonactive);
    }
}
