/*
 * Top-level game: on create it shows the splash screen, which registers the other screens under
 * the SCREEN_ keys declared here. dispose releases Assets. The dialog flags and level progress are
 * read and written through Pref.
 */
package com.syvalin.brickbreaker.main;

import com.badlogic.gdx.Gdx;
import com.syvalin.brickbreaker.asset.Assets;
import com.syvalin.brickbreaker.callback.Callbacks;
import com.syvalin.brickbreaker.lifecycle.MainGame;
import com.syvalin.brickbreaker.pref.Pref;

public class MyGame extends MainGame {

    /**
     * When true, the splash opens the editor instead of the main menu.
     */
    public static final boolean DEBUG=false;
    public static final String SCREEN_EDITOR="editor";
    public static final String SCREEN_LEVEL_CHOOSER="level_chooser";
    public static final String SCREEN_MAIN="main";
    public static final String SCREEN_PLAY="play";

    private boolean hasShowDialogSession;

    public MyGame(Callbacks callbacks) {
        super(callbacks);
    }

    @Override
    public void create() {
        super.create();
        setScreen(new SplashScreen(this));
    }

    @Override
    public void dispose() {
        Assets.dispose();
    }

    @Override
    public void exit() {
        Gdx.app.exit();
    }

    /**
     * Returns false on the first call and true on every later call for this instance, so a dialog
     * can be limited to once per run.
     */
    public boolean hasShowDialogSession() {
        boolean result=hasShowDialogSession;
        if(!hasShowDialogSession){
            hasShowDialogSession=true;
        }
        return result;
    }

    public boolean hasShowDialogLike() {
        return Pref.hasShowDialogLike();
    }

    public boolean remindToRate() {
        return Pref.remindToRate();
    }

    public void setHasShowDialogLike(boolean value) {
        Pref.setHasShowDialogLike(value);
    }

    public void setRemindToRate(boolean value) {
        Pref.setRemindToRate(value);
    }

    public int levelProgress() {
        return Pref.getLevelProgress();
    }
}
