/*
 * Per-frame update by elapsed time, scaled batch drawing, and an always-updated flag.
 */
package com.syvalin.brickbreaker.game;

import com.badlogic.gdx.graphics.g2d.Batch;

public interface GameObject {
    void update(float dt);
    void draw(Batch batch, float scale);
    boolean isAlwaysUpdated();
    void setAlwaysUpdated(boolean value);
}
