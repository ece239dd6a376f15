/*
 * Derives world and UI extents from the pixel size by fixing the shorter screen side to worldSize
 * or uiSize and scaling the longer side by the aspect ratio. Both start at zero, so the derived
 * sizes stay zero until setSize stores them and reruns update with the saved screen size.
 */
package com.syvalin.brickbreaker.game;

/**
 * screen, world and ui dimensions derived from the screen size.
 */

public class Size {
    public float screenWidth;                                        // screen width in pixels.
    public float screenHeight;                                        // screen height in pixels.

    public float worldSize;                                            // The shorter viewport side.
    public float worldWidth;
    public float worldHeight;

    public float uiSize;
    public float uiWidth;
    public float uiHeight;

    public Size(float width, float height) {
        update(width, height);
    }

    public void update(float width, float height) {
        screenWidth = width;
        screenHeight = height;

        // Landscape: 1920x1080 with worldSize 40 gives height 40 and width 40*1920/1080 ≈ 71.1;
        // square screens take the else branch.
        if (width > height) {
            worldHeight = worldSize;
            worldWidth = worldHeight * width / height;
            uiHeight = uiSize;
            uiWidth = uiHeight * width / height;
        } else {
            worldWidth = worldSize;
            worldHeight = worldWidth * height / width;
            uiWidth = uiSize;
            uiHeight = uiWidth * height / width;
        }
    }

    public void setSize(float worldSize, float uiSize) {
        this.worldSize = worldSize;
        this.uiSize = uiSize;
        update(screenWidth, screenHeight);
    }
}
