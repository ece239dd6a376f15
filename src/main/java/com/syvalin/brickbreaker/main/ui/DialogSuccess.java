/*
 * Level-complete dialog with home, replay and next buttons and a row of three stars centred above
 * them. show starts the star animation for the count given to setStaramount, disables the buttons
 * and starts a one-second wait. update re-enables the buttons once both the wait and the animation
 * have finished, then calls showInterstitialAdFromGame on the game listener.
 */
package com.syvalin.brickbreaker.main.ui;

import com.syvalin.brickbreaker.asset.Assets;
import com.syvalin.brickbreaker.lifecycle.MainGame;
import com.syvalin.brickbreaker.main.Text;
import com.syvalin.brickbreaker.pref.Pref;
import com.syvalin.brickbreaker.ui.ViewGroup;
import com.syvalin.brickbreaker.util.DelayTime;

public class DialogSuccess extends Dialog {
    private Stars stars;
    private int starAmount;
    private DelayTime wait = new DelayTime();
    private float waitTime = 1.0f;
    /**
     * Makes the re-enable step, and the listener call with it, run once per show.
     */
    private boolean buttonDisabled;

    public DialogSuccess(MainGame game, ViewGroup parent) {
        super(game, parent);
        customInit();
        addStars();
    }

    private void customInit() {
        setTitle(Text.titleLevelCompleted);
        button1.setImage(Assets.getTextureRegion("btn_home"));
        button2.setImage(Assets.getTextureRegion("btn_replay"));
        button3.setImage(Assets.getTextureRegion("btn_next"));
        remove(buttonClose);
    }

    private void addStars() {
        float starsOffset = bounds.height * 0.1f;
        float starSize = bounds.height * 0.2f;
        // Three square stars side by side, each a fifth of the panel height.
        float starsWidth = starSize * 3;
        float starsX = bounds.x + bounds.width / 2 - starsWidth / 2;
        float starsY = bounds.y + bounds.height / 2 - starSize / 2 + starsOffset;

        stars = new Stars(starSize);
        stars.setSize(starsWidth, starSize);
        stars.setPosition(starsX, starsY);
        stars.initialize();
        add(stars);
    }

    /**
     * Call this before show, which reads the value to start the animation.
     */
    public void setStaramount(int i) {
        starAmount = i;
    }

    @Override
    public void show() {
        stars.startAnimation(starAmount);
        setDisableButton(true);
        wait.start(waitTime);
        super.show();
    }

    @Override
    public void update(float delta) {
        // The check comes before the timer steps, so a wait that ends during this update is seen
        // on the next one.
        if ( !wait.isRunning() && buttonDisabled && !stars.isAnimating() ) {
            setDisableButton(false);
            game.listener.showInterstitialAdFromGame();
        }
        wait.step(delta);
        super.update(delta);
    }

    private void setDisableButton(boolean b) {
        button1.setDisabled(b);
        button2.setDisabled(b);
        button3.setDisabled(b);
        buttonDisabled = b;
        disableNextBtnOnMaxLevel();
    }

    private void disableNextBtnOnMaxLevel() {
        // At level 100, next stays disabled even after the other buttons are re-enabled.
        if (!button3.isDisabled() && Pref.getCurrentLevel() == 100) {
            button3.setDisabled(true);
        }
    }
}
