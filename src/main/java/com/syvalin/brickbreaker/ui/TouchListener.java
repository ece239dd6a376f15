package com.syvalin.brickbreaker.ui;

/**
 * Told when its view is pressed and when that press ends.
 */
public interface TouchListener {
    void onTouchDown();

    void onTouchUp();
}
