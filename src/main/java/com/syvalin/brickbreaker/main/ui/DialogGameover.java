/*
 * Game-over dialog with the failed-level title, a home button on the left and a replay button on
 * the right. The close and middle buttons are removed. Showing it plays the fail sound before the
 * base show runs.
 */
package com.syvalin.brickbreaker.main.ui;

import com.syvalin.brickbreaker.asset.Assets;
import com.syvalin.brickbreaker.lifecycle.MainGame;
import com.syvalin.brickbreaker.main.AudioPlayer;
import com.syvalin.brickbreaker.main.Text;
import com.syvalin.brickbreaker.ui.ViewGroup;

public class DialogGameover extends Dialog {
    public DialogGameover(MainGame game,ViewGroup parent) {
        super(game,parent);
        customInit();
    }

    private void customInit() {
        setTitle(Text.titleLevelFailed);
        button1.setImage(Assets.getTextureRegion("btn_home"));
        button3.setImage(Assets.getTextureRegion("btn_replay"));
        remove(buttonClose);
        remove(button2);
    }

    @Override
    public void show() {
        AudioPlayer.playSound(AudioPlayer.FAIL);
        super.show();
    }
}
