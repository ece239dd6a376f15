/*
 * Starts the game in a 480x800 desktop window titled Brick Breaker and acts as the game's host
 * callbacks. main sets up Text, builds the LWJGL3 configuration and hands MyGame an instance of
 * this class, so every host call the game makes lands in the methods below. The application
 * overrides its input factory so text prompts open a Swing input dialog. Screen and level events,
 * and both ad requests, do nothing here.
 */
package com.syvalin.brickbreaker;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.lwjgl3.DefaultLwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Window;
import com.syvalin.brickbreaker.callback.Callbacks;
import com.syvalin.brickbreaker.main.MyGame;
import com.syvalin.brickbreaker.main.Text;

import javax.swing.JOptionPane;

/**
 * Desktop host for the game on libGDX's LWJGL3 backend. It has no ads: toasts go to the log and
 * a rewarded video is never loaded.
 */
public class DesktopLauncher implements Callbacks {

    public static void main(String[] args) {
        // Runs before MyGame is constructed, so Text is set up before any game code exists.
        Text.init();
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Brick Breaker");
        config.setWindowedMode(480, 800);
        // The anonymous Lwjgl3Application subclass only swaps in a custom input; its constructor
        // starts the application with this launcher as the game's callbacks.
        new Lwjgl3Application(new MyGame(new DesktopLauncher()), config) {
            @Override
            public Lwjgl3Input createInput(Lwjgl3Window window) {
                return new DefaultLwjgl3Input(window) {
                    // LWJGL3 has no text input of its own: ask with a Swing dialog.
                    @Override
                    public void getTextInput(Input.TextInputListener listener, String title, String text,
                                             String hint, Input.OnscreenKeyboardType type) {
                        // The prompt shows the hint when there is one and the title otherwise,
                        // with text as the preset answer; showInputDialog blocks the calling
                        // thread until the dialog closes and returns null on Cancel or close.
                        String input = JOptionPane.showInputDialog(null, hint == null ? title : hint, text);
                        // Null means the dialog was cancelled, so the listener gets canceled(); an
                        // empty answer still goes to input as an empty string.
                        if (input == null) {
                            listener.canceled();
                        } else {
                            listener.input(input);
                        }
                    }
                };
            }
        };
    }

    @Override
    public void toast(String message) {
        // Written to the log under the tag toast instead of being shown on screen.
        Gdx.app.log("toast", message);
    }

    /**
     * Screen and level events need no desktop action, so these hooks stay empty.
     */
    @Override
    public void onHideScreen(Screen screen) {}

    @Override
    public void onShowScreen(Screen screen) {}

    @Override
    public void onStartLevel() {}

    @Override
    public void onLevelFailed() {}

    @Override
    public void onLevelCompleted() {}

    @Override
    public void onPauseLevel() {}

    @Override
    public void onReviveChance() {}

    @Override
    public void showInterstitialAdFromGame() {}

    @Override
    public void showRewardedVideoAdFromGame() {}

    @Override
    public boolean isRewardedVideoAdLoaded() {
        // Always false: no video is ever loaded on desktop.
        return false;
    }
}
