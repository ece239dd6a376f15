/*
 * Shows a row of three stars, each a size-by-size square. Dark star images are always drawn, and
 * bright ones are drawn over the first amount of them. startAnimation makes the bright stars grow
 * one after another from 10% of size, playing a sound as each reaches full size; justSet shows
 * them at full size at once. initialize must run after the position is set and before the other
 * methods, since it creates the rectangles they use; refreshPosition moves them after x or y
 * change.
 */
package com.syvalin.brickbreaker.main.ui;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;
import com.syvalin.brickbreaker.asset.Assets;
import com.syvalin.brickbreaker.main.AudioPlayer;
import com.syvalin.brickbreaker.ui.View;
import com.syvalin.brickbreaker.util.RectUtil;

public class Stars extends View {
    private TextureRegion starTexture, starDarkTexture;
    private Array<Rectangle> starsBounds, starsDrawBounds;
    private float size, startSize;
    private boolean animating;
    /**
     * animPointer is the index of the star currently growing, or the last shown star after
     * justSet.
     */
    private int amount, animPointer;
    public Stars(float size){
        this.size = size;
        setSize(size * 3, size);
        startSize = size * 0.1f;
        amount = 3;
        starTexture = Assets.getTextureRegion("ic_star_big");
        starDarkTexture = Assets.getTextureRegion("ic_star_big_dark");
    }

    public void initialize(){
        starsBounds = new Array<Rectangle>();
        starsBounds.add(new Rectangle(x, y, size, size),
                new Rectangle(x + size, y, size, size),
                new Rectangle(x + (size * 2), y, size, size));
        starsDrawBounds = new Array<Rectangle>();
        starsDrawBounds.add(new Rectangle(),
                new Rectangle(),
                new Rectangle());
        setDrawBounds(startSize);
    }

    public void refreshPosition(){
        starsBounds.get(0).setPosition(x, y);
        starsBounds.get(1).setPosition(x + size, y);
        starsBounds.get(2).setPosition(x + (size * 2), y);
        refreshDrawBoundsPos();
    }

    @Override
    public void update(float delta) {
        // Each call grows the current star by 15% and keeps it centred on its slot. Starting from
        // 0.1 of size, it passes full size on the 17th call, is snapped to size, and the pointer
        // moves to the next star. The flag clears on the first call after amount stars are done.
        if(animating&&animPointer<amount) {
            Rectangle b = starsDrawBounds.get(animPointer);
            b.setSize(b.width*1.15f, b.height*1.15f);
            if(b.width > size){
                b.setSize(size, size);
                RectUtil.center(starsDrawBounds.get(animPointer), starsBounds.get(animPointer));
                animPointer++;
                AudioPlayer.playSound(AudioPlayer.STAR);
            }else {
                RectUtil.center(starsDrawBounds.get(animPointer), starsBounds.get(animPointer));
            }
        }else if(animating) animating = false;
    }

    @Override
    public void draw(Batch batch, float delta) {
        for(int i = 0; i < starsBounds.size; i++){
            Rectangle b = starsBounds.get(i);
            batch.draw(starDarkTexture, b.x, b.y, b.width, b.height);
            // The star at animPointer is drawn at its current, possibly partial, size. After
            // justSet(0) the pointer is -1, so no bright star appears.
            if(i <= animPointer && i < amount){
                Rectangle b2 = starsDrawBounds.get(i);
                batch.draw(starTexture, b2.x, b2.y, b2.width, b2.height);
            }
        }
    }

    /**
     * The one-argument Rectangle.setSize makes each draw rectangle a square of that side before it
     * is centred on its slot.
     */
    public void setDrawBounds(float size){
        for(int i = 0; i < starsDrawBounds.size; i++){
            starsDrawBounds.get(i).setSize(size);
            RectUtil.center(starsDrawBounds.get(i), starsBounds.get(i));
        }
    }

    public void refreshDrawBoundsPos(){
        for(int i =0; i < starsDrawBounds.size; i ++){
            RectUtil.center(starsDrawBounds.get(i), starsBounds.get(i));
        }
    }

    /**
     * Only the first amount slots grow. With amount 0 nothing grows, and the animation ends on the
     * next update.
     */
    public void startAnimation(int amount){
        this.amount = amount;
        animPointer = 0;
        animating = true;
        setDrawBounds(startSize);
    }

    /**
     * Sets the pointer to the last shown star and all draw rectangles to full size, so the given
     * count appears at once with no sound.
     */
    public void justSet(int amount){
        this.amount = amount;
        animPointer = amount - 1;
        animating = false;
        setDrawBounds(size);
    }

    public int getAmount(){return amount;}

    public boolean isAnimating(){return animating;}
}
