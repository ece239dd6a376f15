/*
 * Pause dialog with home, replay and play buttons, plus a sound toggle placed from the panel
 * bounds that the base constructor already computed. Releasing the toggle flips the stored audio
 * preference and then sets the toggle from that preference. show does the same sync each time the
 * dialog opens, so the toggle matches any change made elsewhere.
 */
package com.syvalin.brickbreaker.main.ui;

import com.syvalin.brickbreaker.asset.Assets;
import com.syvalin.brickbreaker.lifecycle.MainGame;
import com.syvalin.brickbreaker.main.Text;
import com.syvalin.brickbreaker.pref.Pref;
import com.syvalin.brickbreaker.ui.TouchListener;
import com.syvalin.brickbreaker.ui.ViewGroup;
import com.syvalin.brickbreaker.ui.widget.Toggle;

public class DialogPause extends Dialog {
    private Toggle audioToggle;

    public DialogPause(MainGame game, ViewGroup parent) {
        super(game, parent);
        customInit();
    }

    private void customInit() {
        setTitle(Text.titlePause);
        button1.setImage(Assets.getTextureRegion("btn_home"));
        button2.setImage(Assets.getTextureRegion("btn_replay"));
        button3.setImage(Assets.getTextureRegion("btn_play"));
        remove(buttonClose);
        addAudioToggle();
    }

    private void addAudioToggle() {
        float audioBtnSize = bounds.width * 0.1f;
        float offset = bounds.height * 0.05f;
        float x = bounds.x + bounds.width / 2;
        // The toggle is centred on the panel and raised by five percent of the panel height, which
        // leaves room above the bottom buttons.
        float y = bounds.y + bounds.height / 2 - audioBtnSize / 2 + offset;

        audioToggle = new Toggle();
        audioToggle.setImageActive(Assets.getTexture("btn_sound_on"));
        audioToggle.setImageNonactive(Assets.getTexture("btn_sound_off"));
        audioToggle.setSize(audioBtnSize);
        audioToggle.setPosition(x - audioBtnSize / 2, y);
        audioToggle.setTouchListener(new TouchListener() {
            @Override
            public void onTouchDown() {
            }

            @Override
            public void onTouchUp() {
                // The state is read back from the preference instead of being flipped locally, so
                // the toggle shows the stored value.
                Pref.setPlayAudio(!Pref.isPlayAudio());
                audioToggle.setActive(Pref.isPlayAudio());
            }
        });

        add(audioToggle);
    }

    @Override
    public void show() {
        audioToggle.setActive(Pref.isPlayAudio());
        super.show();
    }
}
