/*
 * A button that shows its price as text, followed by a star icon to its right, and fades the whole
 * group toward full or low opacity depending on whether it is available. refresh must run after
 * the button has its size and position, because it sizes and places the text and star from them.
 * update steps alpha each frame, and draw tints the batch with it.
 */
package com.syvalin.brickbreaker.main.ui;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.syvalin.brickbreaker.asset.Assets;
import com.syvalin.brickbreaker.ui.View;
import com.syvalin.brickbreaker.ui.widget.Button;
import com.syvalin.brickbreaker.ui.widget.TextView;

public class PowerUpButton extends Button {
    private View star;
    private TextView text;
    private int price;
    private float textScale;
    private float starIcScale;
    private float alpha, minAlpha, maxAlpha;
    private boolean available;

    public PowerUpButton(){
        text = new TextView();
        star = new View();
        star.setImage(Assets.getTextureRegion("ic_star"));
        textScale = 0.3f;
        starIcScale = 0.35f;
        alpha = 1;
        minAlpha = 0.1f;
        maxAlpha = 1;
        available = true;
    }

    /**
     * Font height is 30% of the button height and the star is 35%. The text starts a gap of 10% of
     * the width to the right of the button, and the star sits 5% of the width after the text.
     */
    public void refresh(int price){
        this.price = price;
        text.setFontHeight(height * textScale);
        refreshText();
        float size = height * starIcScale;
        star.setSize(size, size);
        float textMargin = width * 0.1f;
        float starMargin = width * 0.05f;
        text.setPosition(x + width + textMargin, y);
        star.setPosition(text.x + text.width + starMargin, y);
    }

    private void refreshText(){
        text.getFont().getCache().setColor(1, 1, 1, alpha);
        text.setText(Integer.toString(price));
    }

    /**
     * Alpha changes by a fixed factor per call, not scaled by delta. From 0.1 it takes 17 calls at
     * 1.15 to reach 1, and from 1 it takes 15 calls at 0.85 to reach the 0.1 floor.
     */
    @Override
    public void update(float delta) {
        if(available){
            if(alpha < maxAlpha){
                setAlpha(alpha * 1.15f);
            }
        }else{
            if(alpha > minAlpha){
                setAlpha(alpha * 0.85f);
            }
        }
        super.update(delta);
    }

    @Override
    public void draw(Batch batch, float delta) {
        // The tint covers the text, the star and the button, and is reset to opaque white
        // afterwards so later draws are unaffected.
        batch.setColor(1, 1, 1, alpha);
        text.draw(batch, delta);
        star.draw(batch, delta);
        super.draw(batch, delta);
        batch.setColor(1, 1, 1, 1);
    }

    /**
     * Does not rebuild the text; the new price shows after the next refreshText, reached through
     * setAlpha or setAvailable.
     */
    public void   setPrice(int price){this.price = price;}

    public void setAvailable(boolean available){
        refreshText();
        this.available = available;
    }

    /**
     * Clamped to minAlpha..maxAlpha (0.1 to 1), so the multiplicative steps in update never reach
     * zero or exceed full opacity.
     */
    public void setAlpha(float alpha){
        this.alpha = alpha;
        if(alpha > maxAlpha){
            this.alpha = maxAlpha;
        }else if(alpha < minAlpha){
            this.alpha = minAlpha;
        }
        refreshText();
    }

    public boolean isAvailable(){return available;}
}
