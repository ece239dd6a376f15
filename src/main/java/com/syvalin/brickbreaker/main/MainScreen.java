/*
 * Builds the main menu once: a full-screen background, the title at the top, a centered play
 * button that opens the level chooser, and quit and sound buttons stacked in the bottom-left
 * corner. All views live in one ViewGroup on the UI camera. show hands that group the input and
 * syncs the sound toggle with the stored preference. renderContent updates the group and then
 * draws it each frame.
 */
package com.syvalin.brickbreaker.main;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.syvalin.brickbreaker.asset.Assets;
import com.syvalin.brickbreaker.lifecycle.GameScreen;
import com.syvalin.brickbreaker.lifecycle.MainGame;
import com.syvalin.brickbreaker.pref.Pref;
import com.syvalin.brickbreaker.ui.TouchListener;
import com.syvalin.brickbreaker.ui.View;
import com.syvalin.brickbreaker.ui.ViewGroup;
import com.syvalin.brickbreaker.ui.widget.Button;
import com.syvalin.brickbreaker.ui.widget.Toggle;
import com.syvalin.brickbreaker.util.RectUtil;

public class MainScreen extends GameScreen{
    private ViewGroup vg = new ViewGroup();
    private View bg,gameTitle;
    private Button btnPlay,btnQuit;
    private Rectangle screenBounds;
    private Toggle toggleAudio;

    public MainScreen(MainGame game) {
        super(game);
        vg.setCamera(game.uiCamera);
        initialize();
    }

    private void initialize(){
        screenBounds=new Rectangle(0,0,mainGame.size.uiWidth,mainGame.size.uiHeight);

        bg=new View();
        bg.setImage(Assets.getTextureRegion("bg_main_menu"));
        bg.set(screenBounds);

        gameTitle = new View();
        TextureRegion gametitle_texture_region=Assets.getTextureRegion("game_title");
        gameTitle.setImage(gametitle_texture_region);
        RectUtil.textureFit(gameTitle, gametitle_texture_region, screenBounds.width);
        RectUtil.centerX(gameTitle, screenBounds);
        RectUtil.sameTop(gameTitle, screenBounds);

        btnPlay = new Button();
        TextureRegion tr = Assets.getTextureRegion("btn_main_play");
        btnPlay.setImage(tr);
        RectUtil.textureFit(btnPlay, tr, screenBounds.width*0.3f);
        RectUtil.center(btnPlay, screenBounds);
        btnPlay.setTouchListener(new TouchListener() {
            public void onTouchDown() {

            }

            public void onTouchUp() {
                // Taps during a transition are ignored, so a second screen switch cannot start
                // over one already running.
                if (!transitioning) {
                    switchScreen(MyGame.SCREEN_LEVEL_CHOOSER);
                }
            }
        });

        // Both sizes follow the screen width. At 480 wide the icons are 72 and the margin is 36,
        // so quit sits at (36, 36) and the toggle starts one margin above quit's top edge.
        float iconSize=screenBounds.width*0.15f;
        float btnMargin=screenBounds.width*0.075f;

        btnQuit = new Button();
        btnQuit.setImage(Assets.getTextureRegion("btn_quit"));
        btnQuit.setSize(iconSize);
        btnQuit.setPosition(btnMargin, btnMargin);
        btnQuit.setTouchListener(new TouchListener() {
            public void onTouchDown() {

            }

            public void onTouchUp() {
                mainGame.exit();
            }
        });

        toggleAudio = new Toggle();
        toggleAudio.setImageActive(Assets.getTextureRegion("btn_sound_on"));
        toggleAudio.setImageNonactive(Assets.getTextureRegion("btn_sound_off"));
        toggleAudio.setSize(iconSize);
        toggleAudio.setPosition(btnMargin, btnQuit.y + btnQuit.height + btnMargin);
        toggleAudio.setTouchListener(new TouchListener() {
            public void onTouchDown() {

            }

            public void onTouchUp() {
                // The preference is flipped first and the toggle then reads it back, so its image
                // matches the stored value.
                Pref.setPlayAudio(!Pref.isPlayAudio());
                toggleAudio.setActive(Pref.isPlayAudio());
            }
        });

        vg.addView(bg);
        vg.addView(gameTitle);
        vg.addView(btnPlay);
        vg.addView(toggleAudio);
        vg.addView(btnQuit);
    }

    @Override
    public void show() {
        setInputProcessor(vg.getViewInputProcessor());
        // Resyncing on each show keeps the toggle image in line with the stored audio preference.
        toggleAudio.setActive(Pref.isPlayAudio());
        super.show();
    }

    @Override
    public void renderContent(float delta) {
        vg.update(delta);

        // Clears to black, then draws the views with the UI projection set by renderUi.
        glClear(0,0,0,1);
        renderUi();
        batch().begin();
        vg.draw(batch(), delta);
        batch().end();
    }
}
