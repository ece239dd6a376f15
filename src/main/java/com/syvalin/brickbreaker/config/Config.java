package com.syvalin.brickbreaker.config;

/**
 * Global game size settings.
 */
public final class Config {

    /**
     * length of the shorter screen side in world units
     */
    public static final float WORLD_SIZE = 40f;
    /**
     * length of the shorter screen side in ui units
     */
    public static final float UI_SIZE = 480f;
}
