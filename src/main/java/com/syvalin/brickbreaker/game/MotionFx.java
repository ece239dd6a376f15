/*
 * Animates a fixed rectangle by offsetting it with three bouncing values: a bubble that insets
 * every side, plus separate vertical and horizontal shakes. update advances each value once and
 * caches it, so the getters stay constant between updates and return the plain bounds before the
 * first update.
 */
package com.syvalin.brickbreaker.game;

import com.badlogic.gdx.math.Rectangle;

public class MotionFx {
    public Rectangle initialBounds;
    public BouncingValue bubble;
    public BouncingValue verticalShake;
    public BouncingValue horizontalShake;
    private float bubbleValue;
    private float verticalShakeValue;
    private float horizontalShakeValue;

    public MotionFx(Rectangle initialBounds) {
        // Keeps the reference, so later changes to the passed rectangle move the effect.
        this.initialBounds = initialBounds;
        bubble = new BouncingValue();
        verticalShake = new BouncingValue();
        horizontalShake = new BouncingValue();
    }

    public void update() {
        bubble.update();
        bubbleValue = bubble.getValue();
        verticalShake.update();
        verticalShakeValue = verticalShake.getValue();
        horizontalShake.update();
        horizontalShakeValue = horizontalShake.getValue();
    }

    // getters
    public float getX() {
        return initialBounds.x + bubbleValue + horizontalShakeValue;
    }

    public float getY() {
        return initialBounds.y + bubbleValue + verticalShakeValue;
    }

    /**
     * Bubble shifts x by b and shrinks width by 2b, keeping the center fixed: x 10, width 20, b 1
     * gives x 11, width 18.
     */
    public float getWidth() {
        return initialBounds.width + -(2 * bubbleValue);
    }

    public float getHeight() {
        return initialBounds.height +  -(2 * bubbleValue);
    }
}
