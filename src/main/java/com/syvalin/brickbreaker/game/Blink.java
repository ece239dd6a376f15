/*
 * Toggles an on flag each time accumulated update time reaches the delay, starting in the on
 * state.
 */
package com.syvalin.brickbreaker.game;

public class Blink {
    private float timer;
    public float delay;
    public boolean on;

    public Blink(float delay) {
        this.delay = delay;
        on = true;
    }

    public void update(float dt) {
        // toggle the state every time the delay has passed
        timer += dt;
        if (timer >= delay) {
            on = !on;
            // Resetting to zero drops the overshoot, so a delay of 0.5 with steps of 0.3 toggles
            // every 0.6.
            timer = 0;
        }
    }

    /**
     * Leaves the timer untouched, so a shorter delay can toggle on the next update.
     */
    public void setDelay(float delay) {
        this.delay = delay;
    }

    public float getDelay() {
        return delay;
    }

    public boolean isOn() {
        return on;
    }
}
