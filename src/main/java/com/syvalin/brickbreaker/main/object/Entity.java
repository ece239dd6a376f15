/*
 * Base for moving game objects. It moves the bounds by the velocity and can fade the object out
 * over a timed period. When the fading timer stops, the object marks itself expired.
 */
package com.syvalin.brickbreaker.main.object;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.syvalin.brickbreaker.util.DelayTime;

public class Entity {

    public float alpha = 1f;
    public Rectangle bounds;
    public Vector2 vel;
    public DelayTime fadingTimer;
    public float fadingAlphaScale;
    public float fadingTime;
    protected boolean fadingStarted;
    protected boolean expired;

    // constructor
    public Entity() {
        bounds = new Rectangle();
        vel = new Vector2();
        fadingTimer = new DelayTime();
    }

    public void update(float delta) {

        // Velocity is added once per call, not scaled by delta, so speeds are in units per update.
        bounds.x += vel.x;
        bounds.y += vel.y;

        // fading decreases alpha of entity
        if (fadingStarted) {
            // Alpha decays geometrically per update. With a scale of 0.8, three updates give 0.8 ×
            // 0.8 × 0.8 = 0.512.
            if (isFading()) alpha *= fadingAlphaScale;
            else setExpired(true);
        }

        fadingTimer.step(delta);
    }

    // starts fading. it makes the object to get ready to be removed from screen
    public void startFading() {
        fadingStarted = true;
        fadingTimer.start(fadingTime);
    }

    public void setExpired(boolean expired) {
        this.expired = expired;
    }

    public boolean isFading() {
        return fadingTimer.isRunning();
    }
    
    public boolean isFadingStarted() {
        return fadingStarted;
    }

    public boolean isExpired() {
        return expired;
    }

    /**
     * Holds a single call method with no arguments.
     */
    public static abstract class Callback {
        public abstract void call();
    }
}
