/*
 * Keeps a shield on for a set time, then fades it out and switches it off. Each update copies the
 * inherited fading alpha into the colour's alpha, so drawing follows the fade.
 */
package com.syvalin.brickbreaker.main.object;

import com.badlogic.gdx.graphics.Color;
import com.syvalin.brickbreaker.util.DelayTime;

public class BottomShield extends Entity {
    private boolean active;
    private DelayTime timer;
    public Color color;

    public BottomShield() {
        timer = new DelayTime();

        // fading setting
        fadingAlphaScale = 0.98f;
        fadingTime = 2f;
        color = new Color(Color.GRAY);
    }

    @Override
    public void update(float delta) {
        // Once the timer has run out, the first call starts fading and later calls wait for the
        // fading timer to stop before deactivating.
        if (active && !timer.isRunning()) {
            if (!fadingStarted) startFading();
            else if (fadingStarted && !isFading()) nonActive();
        }
        color.a = alpha;
        timer.step(delta);
        super.update(delta);
    }

    public boolean isActive() { return active; }
    /**
     * Resetting alpha and fadingStarted lets a shield that is fading return fully opaque with a
     * fresh timer.
     */
    public void active(int dur) { active = true; alpha = 1; fadingStarted = false; timer.start(dur); }
    public void nonActive() { active = false; fadingStarted = false; timer.stop(); }
}
