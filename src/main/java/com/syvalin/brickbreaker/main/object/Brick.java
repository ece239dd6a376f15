package com.syvalin.brickbreaker.main.object;

import com.badlogic.gdx.graphics.Color;

public class Brick extends Entity {

    private enum Type {
        GENERAL, STONE, IRON
    }

    public static final float break_anim_duration = 0.75f;

    private Type type;
    private Color color;
    private boolean unbreakable, breaking;
    public boolean flagStar;
    private BrickListener listener;
    public float time;
    public int crack;

    public Brick() {
        // fading animation properties
        fadingAlphaScale = 1;
        fadingTime = break_anim_duration;
    }

    public void touch(boolean superBall) {
        if (type == Type.STONE) {
            if (!superBall) {
                // A stone brick breaks on the third normal touch (crack 1, 2, 3) or on the second
                // superball touch (crack 2, 4).
                crack++;
            } else {
                crack += 2;
            }
            if (crack <= 2) return;
        } else if (type == Type.IRON) return;

        startBreaking();
    }

    // starts actions according to the breaking status
    private void startBreaking() {
        breaking = true;
        startFading();
        if (listener != null) listener.onStartBreaking();
    }

    @Override
    public void update(float delta) {
        super.update(delta);
    }

    // returns whether brick is being broken with animation or not
    public boolean isBreaking() {
        return breaking;
    }

    // returns whether brick is breakable or not
    public boolean isBreakable() {
        return !unbreakable;
    }

    // returns whether brick is stone type or not
    public boolean isStone() {
        return type == Type.STONE;
    }

    /* get respective color from hex color value and decide the brick type,
     * HEX_STONE : stone brick, cracks when struck
     *	    ,breaks after enough hits.
     * HEX_IRON : unbreakable
     *	    ,ball bounces off.
     * others : general brick.
     */
    public void setColor(String hex) {
        color = Color.valueOf(hex);
        // Comparison is by reference, so the type is STONE or IRON only when the caller passes
        // these exact constants, as getHexColor returns them.
        if (hex == BrickColor.HEX_STONE) {
            type = Type.STONE;
        } else if (hex == BrickColor.HEX_IRON) {
            type = Type.IRON;
            unbreakable = true;
        } else {
            type = Type.GENERAL;
        }
    }

    public Color getColor() {
        return color;
    }

    public void setBrickListener(BrickListener l) {
        listener = l;
    }

    public static abstract class BrickListener {
        public abstract void onStartBreaking();
    }
}
