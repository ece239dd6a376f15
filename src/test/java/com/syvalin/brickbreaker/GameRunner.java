package com.syvalin.brickbreaker;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Rectangle;
import com.syvalin.brickbreaker.main.GameWorld;
import com.syvalin.brickbreaker.main.MyGame;
import com.syvalin.brickbreaker.main.PlayLifecycle;
import com.syvalin.brickbreaker.main.object.Brick;
import com.syvalin.brickbreaker.main.object.Item;
import com.syvalin.brickbreaker.main.ui.GameUi;
import com.syvalin.brickbreaker.pref.Pref;
import com.syvalin.brickbreaker.ui.View;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

import javax.microedition.khronos.opengles.GL10;

/**
 * Runs the game inside MainActivity under Robolectric, playing the GL thread's part: frames and
 * touches at screen pixels of a 480x800 surface.
 */
public class GameRunner {
    public final MainActivity activity;
    public final MyGame game;
    private final AndroidGraphics graphics;
    private final GL10 gl;

    public GameRunner() {
        this(Robolectric.buildActivity(MainActivity.class).setup().get());
    }

    public GameRunner(MainActivity activity) {
        this.activity = activity;
        Object standIn = GlStandIn.create();
        Gdx.gl = Gdx.gl20 = (GL20) standIn;
        gl = (GL10) standIn;
        graphics = (AndroidGraphics) Gdx.graphics;
        graphics.onSurfaceChanged(gl, 480, 800);
        game = (MyGame) activity.getApplicationListener();
    }

    /** Starts the game and waits until the main menu has faded in. */
    public static GameRunner atMainMenu() {
        GameRunner runner = new GameRunner();
        runner.frames(120);
        return runner;
    }

    public void frame() {
        graphics.onDrawFrame(gl);
        ShadowLooper.idleMainLooper();
    }

    public void frames(int count) {
        for (int i = 0; i < count; i++) frame();
    }

    /** Draws 60 frames a second for the given time of Robolectric's clock, which frames read. */
    public void run(float seconds) {
        for (int i = 0; i < seconds * 60; i++) {
            SystemClock.sleep(16);
            frame();
        }
    }

    public void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        graphics.getView().dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        frame();
    }

    public void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    /** Taps, then lets a screen switch run to its end. */
    public void tapAndSettle(float x, float y) {
        tap(x, y);
        frames(70);
    }

    /** Taps the centre of a view: UI units are screen pixels here, with y upward. */
    public void tapView(Rectangle view) {
        tap(view.x + view.width / 2, 800 - (view.y + view.height / 2));
    }

    /** Opens the play screen on the given level from the main menu. */
    public void play(int level) {
        Pref.setCurrentLevel(level);
        game.setScreen(MyGame.SCREEN_PLAY);
        frames(70);
    }

    /** Holds the lower half long enough to launch the ball, then lets go. */
    public void launch() {
        touch(MotionEvent.ACTION_DOWN, 240, 600);
        run(0.35f);
        touch(MotionEvent.ACTION_UP, 240, 600);
    }

    public GameWorld world() {
        return field(screen(MyGame.SCREEN_PLAY), "world");
    }

    public GameUi ui() {
        return field(screen(MyGame.SCREEN_PLAY), "gameUi");
    }

    public PlayLifecycle.States state() {
        return game.playLifeCycle.getState();
    }

    /**
     * Breaks every breakable brick and brings the stars they drop to the bar, until CLEAR! shows.
     */
    public void clearLevel() {
        GameWorld world = world();
        View clearText = field(ui(), "textViewClear");
        for (Brick brick : world.bricks) {
            while (brick.isBreakable() && !brick.isBreaking()) brick.touch(true);
        }
        for (int i = 0; i < 200 && clearText.isHidden(); i++) {
            for (Item item : world.items) {
                if (item.is(Item.Type.ITEM_STAR)) item.bounds.setPosition(world.bar.bounds.x, world.bar.bounds.y);
            }
            run(0.05f);
        }
    }

    /** Clears the level and waits until the success dialog's buttons are enabled. */
    public void winLevel() {
        clearLevel();
        run(5);
    }

    public boolean on(String screen) {
        return game.getScreen() == game.getScreen(screen);
    }

    public Screen screen(String name) {
        return game.getScreen(name);
    }

    @SuppressWarnings("unchecked")
    public static <T> T field(Object owner, String name) {
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return (T) f.get(owner);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException(name);
    }
}
