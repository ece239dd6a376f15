package com.syvalin.brickbreaker.game;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Rectangle;

public class SkeletalAnimation {
    public Rectangle bounds;

    public SkeletalAnimation(Rectangle bounds) {
        this.bounds = bounds;
    }

    public void update(float dt) {
        // This method intentionally left blank.
    }

    public void draw(Batch sb) {
        // This method intentionally left blank.
    }

    /**
     * Keeps the texture's aspect ratio inside the bounds width by fillRatio times the height; a
     * 100 x 50 texture in a 10 x 8 area becomes 10 x 5.
     */
    public void setSpriteSize(Sprite sprite, float fillRatio) {
        Rectangle toFit = new Rectangle();
        Rectangle fitting = new Rectangle();
        // set fitting to the texture size.
        fitting.setSize(sprite.getTexture().getWidth(), sprite.getTexture().getHeight());
        // area to fit into: full width, height scaled by the fill ratio.
        toFit.setSize(bounds.width, bounds.height * fillRatio);
        // scale the texture size to fit inside the area.
        fitting.fitInside(toFit);
        // set the image size to fit size.
        sprite.setSize(fitting.width,fitting.height);
    }
}
