/*
 * Revive dialog offering one watch-video button in the middle. The side buttons are removed, but
 * the close button stays. Showing it plays the out-ball sound before the base show runs.
 */
package com.syvalin.brickbreaker.main.ui;

import com.syvalin.brickbreaker.asset.Assets;
import com.syvalin.brickbreaker.lifecycle.MainGame;
import com.syvalin.brickbreaker.main.AudioPlayer;
import com.syvalin.brickbreaker.main.Text;
import com.syvalin.brickbreaker.ui.ViewGroup;

public class DialogRevive extends Dialog {
    public DialogRevive(MainGame game,ViewGroup parent) {
        super(game,parent);
        customInit();
    }

    private void customInit() {
        setTitle(Text.titleRevive);
        button2.setImage(Assets.getTextureRegion("btn_watch_video"));
        remove(button1);
        remove(button3);
    }

    @Override
    public void show() {
        AudioPlayer.playSound(AudioPlayer.OUTBALL);
        super.show();
    }
}
