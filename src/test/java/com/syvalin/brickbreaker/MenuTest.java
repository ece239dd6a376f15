/*
 * Robolectric tests of the splash, main menu and level chooser, driven by taps at screen pixels of
 * the 480x800 surface through GameRunner. They check the current screen by identity with on, read
 * private fields such as the audio toggle and the chooser view by name, and assert saved state
 * through Pref. About 120 frames take the game from splash to main menu, and about 70 let a screen
 * switch finish.
 */
package com.syvalin.brickbreaker;

import static com.syvalin.brickbreaker.GameRunner.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.syvalin.brickbreaker.asset.Assets;
import com.syvalin.brickbreaker.main.MyGame;
import com.syvalin.brickbreaker.main.ui.LevelChooserButton;
import com.syvalin.brickbreaker.main.ui.LevelChooserView;
import com.syvalin.brickbreaker.pref.Pref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    @Test
    public void theSplashLoadsPrefsAndAssetsRegistersTheScreensAndFadesToTheMainMenu() {
        GameRunner runner = new GameRunner();
        // After 5 frames the splash is still current; 120 more bring the main menu, with level 1
        // unlocked and the other screens registered.
        runner.frames(5);
        assertEquals("SplashScreen", runner.game.getScreen().getClass().getSimpleName());

        runner.frames(120);
        assertTrue(runner.on(MyGame.SCREEN_MAIN));
        // Progress 1 shows the splash unlocked level 1, since Pref defaults to 0.
        assertEquals(1, Pref.getLevelProgress());
        for (String name : new String[] {MyGame.SCREEN_LEVEL_CHOOSER, MyGame.SCREEN_PLAY, MyGame.SCREEN_EDITOR}) {
            assertTrue(name, runner.screen(name) != null);
        }
    }

    @Test
    public void theMainMenuTogglesSoundOpensTheLevelChooserAndQuits() {
        GameRunner runner = GameRunner.atMainMenu();
        Object toggle = field(runner.screen(MyGame.SCREEN_MAIN), "toggleAudio");
        assertSame(Assets.getTextureRegion("btn_sound_on"), field(toggle, "image"));
        // (72, 620) hits the sound toggle; each tap flips the saved setting and the toggle's
        // image.
        runner.tap(72, 620);
        assertFalse(Pref.isPlayAudio());
        assertSame(Assets.getTextureRegion("btn_sound_off"), field(toggle, "image"));
        runner.tap(72, 620);
        assertTrue(Pref.isPlayAudio());

        // The screen centre opens the level chooser, and (420, 740) is its BACK button.
        runner.tapAndSettle(240, 400);
        assertTrue(runner.on(MyGame.SCREEN_LEVEL_CHOOSER));
        runner.tapAndSettle(420, 740);                 // BACK
        assertTrue(runner.on(MyGame.SCREEN_MAIN));

        runner.tap(72, 728);                           // QUIT
        // Drains the main looper before checking that the activity is finishing.
        ShadowLooper.idleMainLooper();
        assertTrue(runner.activity.isFinishing());
    }

    private static LevelChooserView chooser(GameRunner runner) {
        return field(runner.screen(MyGame.SCREEN_LEVEL_CHOOSER), "lcv");
    }

    @Test
    public void theLevelChooserShowsLockedAndUnlockedTilesWithStarsAndScrollsWithAGlide() {
        GameRunner runner = GameRunner.atMainMenu();
        // A score of 2 for level 1 shows as two stars on its tile.
        Pref.putScore(1, 2);
        runner.tapAndSettle(240, 400);
        LevelChooserView view = chooser(runner);
        LevelChooserButton first = view.buttons.first();
        assertEquals(1, first.getNumber());
        assertFalse(first.isLocked());
        assertEquals(2, first.getStars());
        assertTrue(view.buttons.get(1).isLocked());
        assertEquals(5, view.buttons.get(4).getNumber());
        // Tile 5 shares tile 1's x, so the grid has four columns.
        assertEquals(first.x, view.buttons.get(4).x, 0.01f);

        // Tapping locked tile 2 keeps the chooser open.
        runner.tapAndSettle(187, 232);                 // locked tile 2
        assertTrue(runner.on(MyGame.SCREEN_LEVEL_CHOOSER));

        runner.touch(MotionEvent.ACTION_DOWN, 240, 600);
        // Drags from pixel y 600 up to 200 in steps of 20; pixel y runs downward, so the list
        // scrolls on to later levels.
        for (int y = 580; y > 200; y -= 20) runner.touch(MotionEvent.ACTION_MOVE, 240, y);
        runner.touch(MotionEvent.ACTION_UP, 240, 200);
        assertTrue(view.buttons.first().getNumber() > 1);
        LevelChooserButton third = view.buttons.get(8);
        float y = third.y;
        runner.frames(2);
        // Two frames after release the tile is still moving up, so the scroll carries on after the
        // finger lifts.
        assertTrue(third.y > y);                       // the list glides on after the release
        assertTrue(runner.on(MyGame.SCREEN_LEVEL_CHOOSER));
    }

    @Test
    public void theLevelChooserOpensAtTheSavedProgressAndScrollsNoFurtherThanLevelsOneAndHundred() {
        GameRunner runner = new GameRunner();
        // Pref is initialised by hand so level 30 can be unlocked before the splash runs; the
        // chooser must then show tile 30 fully inside its bounds.
        Pref.init();
        Pref.unlockLevel(30);
        runner.frames(120);
        LevelChooserView view = chooser(runner);
        boolean shown = false;
        for (LevelChooserButton b : view.buttons) {
            // A tile counts as shown only when it lies strictly inside the view's vertical bounds.
            shown |= b.getNumber() == 30 && b.y > view.bounds.y && b.y + b.height < view.bounds.y + view.bounds.height;
        }
        assertTrue(shown);

        // 200 steps of 24 overshoot the top; lastTranslateYCancelled shows the last step was
        // refused with level 1 as the first tile, and the same in the other direction stops with
        // level 100 ending the bottom row.
        for (int i = 0; i < 200; i++) view.translateY(-24);
        assertTrue(view.lastTranslateYCancelled);
        assertEquals(1, view.buttons.first().getNumber());
        for (int i = 0; i < 200; i++) view.translateY(24);
        assertTrue(view.lastTranslateYCancelled);
        assertEquals(100, view.bottRow.peek().getNumber());
    }
}
