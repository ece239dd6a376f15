/*
 * Draws its image scaled to fit inside its own bounds, while a bouncing offset slides it left and
 * right each frame. initialize must run after the image and size are set, because it reads both.
 */
package com.syvalin.brickbreaker.main.ui;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Rectangle;
import com.syvalin.brickbreaker.game.BouncingValue;
import com.syvalin.brickbreaker.ui.View;

public class GestureGuideView extends View {

    private Rectangle drawBounds;
    private BouncingValue motion;

    public void initialize() {
        // Starts from the region's pixel size so fitInside keeps the image's aspect ratio.
        drawBounds = new Rectangle(0f, 0f, image.getRegionWidth(), image.getRegionHeight());
        drawBounds.fitInside(this);

        motion = new BouncingValue();
        // Offset swings within ±20% of the width in steps of 5% of that range per update call, not
        // per second; width 4 gives ±0.8 in steps of 0.04.
        float motionRange = width * .2f;
        motion.setMaxValue(motionRange);
        motion.setMinValue(-motionRange);
        motion.setDelta(motionRange  * .05f);
    }

    @Override
    public void update(float delta) {
        motion.update();
        super.update(delta);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Only x is shifted; y and the size stay fixed from drawBounds.
        batch.draw
                (image,
                        drawBounds.x + motion.getValue(),
                        drawBounds.y,
                        drawBounds.width,
                        drawBounds.height
                );
    }
}
