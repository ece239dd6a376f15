package com.syvalin.brickbreaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syvalin.brickbreaker.main.MyGame;
import com.syvalin.brickbreaker.pref.Pref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashLoadsPrefsAndAssetsThenFadesToTheMainMenu() {
        GameRunner runner = new GameRunner();
        runner.frames(5);
        assertEquals("SplashScreen", runner.game.getScreen().getClass().getSimpleName());

        runner.frames(120);
        assertTrue(runner.on(MyGame.SCREEN_MAIN));
        assertEquals(1, Pref.getLevelProgress());
        for (String name : new String[] {MyGame.SCREEN_LEVEL_CHOOSER, MyGame.SCREEN_PLAY, MyGame.SCREEN_EDITOR}) {
            assertTrue(name, runner.screen(name) != null);
        }
    }
}
