/*
 * Level-select tile that swaps between locked and unlocked textures and shows its level number
 * centred with a star row along its bottom edge. Releasing an unlocked tile stores its number as
 * the current level and opens the play screen. The touched state clears itself after being held
 * over 0.25 s. Sizes come from the height, so the constructor sets the size before initialize, and
 * setNumber runs after initialize so the text view exists.
 */
package com.syvalin.brickbreaker.main.ui;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.syvalin.brickbreaker.asset.Assets;
import com.syvalin.brickbreaker.lifecycle.MainGame;
import com.syvalin.brickbreaker.main.MyGame;
import com.syvalin.brickbreaker.pref.Pref;
import com.syvalin.brickbreaker.ui.TouchListener;
import com.syvalin.brickbreaker.ui.widget.Button;
import com.syvalin.brickbreaker.ui.widget.TextView;
import com.syvalin.brickbreaker.util.RectUtil;

public class LevelChooserButton extends Button {

    private MainGame game;
    private TextureRegion textureLocked;
    private TextureRegion textureUnlocked;
    private TextView text;
    private Stars stars;
    private boolean locked;
    private float touchedTime;
    private int number;
    private float maxTouchedTime;

    public LevelChooserButton(MainGame game, float size) {
        this.game = game;
        maxTouchedTime = 0.25f;

        setSize(size);
        initialize();
        setNumber(0);
        // Tiles start locked until the caller unlocks them.
        lock();
        setTouchListener();
    }

    private void initialize() {
        textureLocked = Assets.getTextureRegion("btn_level_chooser_locked");
        textureUnlocked = Assets.getTextureRegion("btn_level_chooser");

        text = new TextView();
        // Text and stars are each a quarter of the tile height.
        text.setFontHeight(height * .25f);

        float starSize = height * .25f;
        stars = new Stars(starSize);
        stars.initialize();

        refreshPosition();
    }

    /**
     * Stars are centred horizontally and aligned to the tile's bottom edge; call this again after
     * moving the tile.
     */
    public void refreshPosition() {
        RectUtil.center(text, this);
        RectUtil.centerX(stars, this);
        stars.y = y;
        stars.refreshPosition();
    }

    public void setLock(boolean locked) {
        if(locked) {
            lock();
        } else {
            unlock();
        }
    }

    public void lock() {
        locked = true;
        setImage(textureLocked);
    }

    public void unlock() {
        locked = false;
        setImage(textureUnlocked);
    }

    public boolean isLocked() {
        return locked;
    }

    public void setNumber(int number) {
        this.number = number;
        text.setText(Integer.toString(number));
        // Re-centred because the text width depends on the digit count.
        RectUtil.center(text, this);
    }

    public void setStar(int stars) {
        this.stars.justSet(stars);
    }

    public int getNumber() {
        return number;
    }

    public int getStars() {
        return stars.getAmount();
    }

    @Override
    public void update(float delta) {
        // Touched state is dropped after being held over maxTouchedTime; at 1/60 s frames that
        // takes about 16 frames.
        if(isTouched()) {
            touchedTime += delta;

            if(touchedTime > maxTouchedTime) {
                setTouched(false);
            }
        }

        text.update(delta);
        stars.update(delta);
        super.update(delta);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        text.draw(batch, parentAlpha);

        // Stars are drawn only on unlocked tiles, while the number is always drawn.
        if(!locked) {
            stars.draw(batch, parentAlpha);
        }
    }

    @Override
    public void setTouched(boolean touched) {
        // Each new touch restarts the hold timer that update checks.
        if(touched) {
            touchedTime = 0f;
        }

        super.setTouched(touched);
    }

    public void setTouchListener() {
        setTouchListener(new TouchListener() {

            @Override
            public void onTouchUp() {
                // Locked tiles ignore the release, so neither the current level nor the screen
                // changes.
                if(locked) {
                    return;
                }

                Pref.setCurrentLevel(number);
                game.setScreen(MyGame.SCREEN_PLAY);
            }

            @Override
            public void onTouchDown() {}
        });
    }
}
