package com.syvalin.brickbreaker.game;

/**
 * something that has health and can take damage.
 */
public interface Injurable {
    /**
     * Takes damage of the given intensity.
     */
    void injures(int intensity);
    void setMaxHealthAmount(int amount);
    void setHealthAmount(int amount);
    int getHealthAmount();
}
