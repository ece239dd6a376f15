/*
 * Robolectric tests of the level editor, which is reached through setScreen and 70 frames. The
 * buttons are pressed by holding a touch on them for a set time, and the text the editor asks for
 * is typed into the Android dialog. The tests then check the cursor cell, the cell keys, the saved
 * file and the toasts.
 */
package com.syvalin.brickbreaker.main.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.MotionEvent;
import android.widget.EditText;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.syvalin.brickbreaker.GameRunner;
import com.syvalin.brickbreaker.main.MyGame;
import com.syvalin.brickbreaker.ui.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {

    private static EditorScreen openEditor(GameRunner runner) {
        runner.game.setScreen(MyGame.SCREEN_EDITOR);
        runner.frames(70);
        return (EditorScreen) runner.screen(MyGame.SCREEN_EDITOR);
    }

    /**
     * Converts the view centre from y-up game units to y-down touch units: a view at y 100 with
     * height 50 gives touch y 800 - 125 = 675.
     */
    private static void hold(GameRunner runner, View view, float seconds) {
        float x = view.x + view.width / 2;
        float y = 800 - (view.y + view.height / 2);
        runner.run(0.1f);                              // the previous move's delay runs out
        runner.touch(MotionEvent.ACTION_DOWN, x, y);
        runner.run(seconds);
        runner.touch(MotionEvent.ACTION_UP, x, y);
    }

    /** Answers the text input dialog that the game asked the host for. */
    private static void answer(GameRunner runner, String text) {
        // The first idle shows the dialog posted to the main looper, and the second delivers the
        // click.
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        runner.frame();                                // runs the game's listener
    }

    @Test
    public void arrowsMoveTheCursorFillPaintsChangeCyclesClearEmptiesSaveWritesAndExitLeaves() {
        GameRunner runner = GameRunner.atMainMenu();
        EditorScreen editor = openEditor(runner);

        runner.tapView(editor.toggleFill);
        // So 0.25 s gives three moves, from 0 to 3, and fill paints cells 0 to 3 while cell 4
        // stays empty.
        hold(runner, editor.btnRight, 0.25f);          // a move at once, then one each 0.1 s
        assertEquals(3, editor.activeCell);
        for (int i = 0; i <= 3; i++) assertEquals("a", editor.table.get(i).key);
        assertEquals("0", editor.table.get(4).key);

        runner.tapView(editor.btnChange);
        runner.frame();
        assertEquals("b", editor.table.get(3).key);
        // 0.05 s gives one move down, 3 + 21 = 24, and fill paints it with the current b.
        hold(runner, editor.btnDown, 0.05f);
        assertEquals(24, editor.activeCell);
        assertEquals("b", editor.table.get(24).key);

        runner.tapView(editor.btnSave);
        answer(runner, "101");
        FileHandle file = Gdx.files.external("AppProjects/games/Brickbreaker/app/src/main/assets/levels/level101.lvl");
        String saved = file.readString();
        // There are 25 rows of 21 cells plus a newline, so 25 * 22 = 550 characters, and row 2
        // holds b in column 3.
        assertEquals(25 * 22, saved.length());
        assertTrue(saved.startsWith("aaab00000000000000000\n000b"));
        assertEquals("Saved!", ShadowToast.getTextOfLatestToast());
        // A second save under the same name is refused with a toast.
        runner.tapView(editor.btnSave);
        answer(runner, "101");
        assertEquals("file level101.lvl exist!", ShadowToast.getTextOfLatestToast());

        runner.tapView(editor.toggleFill);             // off, or the cursor cell is painted again
        runner.tapView(editor.btnClear);
        for (Box box : editor.table) assertTrue(box.isEmpty());

        runner.tapView(editor.btnExit);
        answer(runner, "stay");
        runner.frames(70);
        assertTrue(runner.on(MyGame.SCREEN_EDITOR));
        runner.tapView(editor.btnExit);
        answer(runner, "exit");
        runner.frames(70);
        assertTrue(runner.on(MyGame.SCREEN_MAIN));
    }

    @Test
    public void theCursorStopsAtTheGridEdges() {
        GameRunner runner = GameRunner.atMainMenu();
        EditorScreen editor = openEditor(runner);
        hold(runner, editor.btnLeft, 0.05f);
        hold(runner, editor.btnUp, 0.05f);
        assertEquals(0, editor.activeCell);

        // Cell 20 ends the first row, so right does not wrap.
        editor.activeCell = 20;
        hold(runner, editor.btnRight, 0.05f);
        assertEquals(20, editor.activeCell);
        // Cell 524 is the last cell, so neither down nor right moves it.
        editor.activeCell = 21 * 25 - 1;
        hold(runner, editor.btnDown, 0.05f);
        hold(runner, editor.btnRight, 0.05f);
        assertEquals(21 * 25 - 1, editor.activeCell);
        // Cell 504 starts the last row, so left does not wrap to 503.
        editor.activeCell = 21 * 24;
        hold(runner, editor.btnLeft, 0.05f);
        assertEquals(21 * 24, editor.activeCell);
    }
}
