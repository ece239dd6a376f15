/*
 * Draws a square icon with an AmountView number placed to its right. Amount changes, visibility,
 * updates and drawing are all passed on to that inner view. The number's size and position come
 * from the icon's current bounds, so the refresh methods must run again after the icon moves or
 * resizes.
 */
package com.syvalin.brickbreaker.main.ui;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.syvalin.brickbreaker.ui.View;

public class ImageAmountView extends View {

    private AmountView amountView;

    public ImageAmountView() {
        init();
    }

    /**
     * Position and size are set before init, because init sizes and places the number from them.
     */
    public ImageAmountView(float x, float y, float Height) {
        setPosition(x, y);
        setSize(Height, Height);
        init();
    }

    protected void init() {
        amountView = new AmountView();
        refreshAmountView();
    }

    public void refreshAmountView() {
        // Font is 70% of the icon height, and refresh runs before positioning so the number's
        // height is current when it is centred.
        amountView.setFontHeight(height * .7f);
        amountView.refresh();
        refreshAmountViewPos();
    }

    public void refreshAmountViewPos() {
        // Starts a quarter icon-width past the icon's right edge, centred vertically; icon x 1 and
        // width 0.4 put the number at 1.5.
        float amountViewX = x + (width * 1.25f);
        float amountViewY = y + (height * .5f - amountView.height * 0.5f);
        amountView.setPosition(amountViewX, amountViewY);
    }

    public void setAmount(int amount) {
        amountView.setAmount(amount);
    }

    public void addAmount(int amount) {
        amountView.addAmount(amount);
    }

    public void subAmount(int amount) {
        amountView.subAmount(amount);
    }

    public int getAmount() {
        return amountView.getAmount();
    }

    public boolean isCounting() {
        return amountView.isCounting();
    }

    @Override
    public void setHidden(boolean hidden) {
        amountView.setHidden(hidden);
        super.setHidden(hidden);
    }

    @Override
    public void update(float delta) {
        amountView.update(delta);
        super.update(delta);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        amountView.draw(batch, parentAlpha);
        // The number is drawn before the icon.
        super.draw(batch, parentAlpha);
    }
}
