package com.syvalin.brickbreaker.ui;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;

/**
 * A rectangle in UI units that draws its image over its bounds. A ViewGroup marks it touched
 * while a pointer pressed on it is down.
 */
public class View extends Rectangle {
    protected TextureRegion image;
    private boolean hidden;
    private boolean touched;

    public void setImage(TextureRegion image) {
        this.image = image;
    }

    public void setImage(Texture texture) {
        setImage(new TextureRegion(texture));
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public boolean isHidden() {
        return hidden;
    }

    public boolean isTouched() {
        return touched;
    }

    public void setTouched(boolean touched) {
        this.touched = touched;
    }

    /**
     * Called by the ViewGroup when a pointer goes down inside the visible view.
     */
    public void touchDown() {
        setTouched(true);
    }

    /**
     * Called by the ViewGroup when the pointer goes up while the view is still touched.
     */
    public void touchUp() {
        setTouched(false);
    }

    public void update(float delta) {

    }

    public void draw(Batch batch, float parentAlpha) {
        if (!hidden && image != null) {
            batch.draw(image, x, y, width, height);
        }
    }
}
