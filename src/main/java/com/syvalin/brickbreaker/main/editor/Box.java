/*
 * One editor grid cell: a rectangle in world units plus a brick key, where "0" means no brick.
 */
package com.syvalin.brickbreaker.main.editor;

import com.badlogic.gdx.math.Rectangle;

class Box {
    public Rectangle bounds = new Rectangle();
    public String key;

    public Box() {
        key = "0";
    }

    public void setEmpty() {
        key = "0";
    }

    public boolean isEmpty() {
        // Putting the literal first keeps this from throwing if setKey() was given null.
        return "0".equals(key);
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setSize(float width, float height) {
        bounds.setSize(width, height);
    }

    public void setPosition(float x, float y) {
        bounds.setPosition(x, y);
    }
}
