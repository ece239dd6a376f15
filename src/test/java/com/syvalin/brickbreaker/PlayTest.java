/*
 * Robolectric tests that start the brick breaker at its main menu through GameRunner, feed it
 * touches, run time in seconds or frames, and then check GameWorld, GameUi, the PlayLifecycle
 * state and Pref. Private widgets and dialogs are looked up by name as strings through
 * GameRunner.field, so the compiler does not catch a renamed field in GameUi or a dialog. A dialog
 * counts as shown when its SubGroup is not hidden. The level-file test points Gdx.files at a proxy
 * so that GameWorld.load reads a temporary file.
 */
package com.syvalin.brickbreaker;

import static com.syvalin.brickbreaker.GameRunner.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Array;
import com.syvalin.brickbreaker.main.GameWorld;
import com.syvalin.brickbreaker.main.MyGame;
import com.syvalin.brickbreaker.main.PlayLifecycle.States;
import com.syvalin.brickbreaker.main.Text;
import com.syvalin.brickbreaker.main.object.Ball;
import com.syvalin.brickbreaker.main.object.Brick;
import com.syvalin.brickbreaker.main.object.BrickColor;
import com.syvalin.brickbreaker.main.object.Item;
import com.syvalin.brickbreaker.main.ui.AmountView;
import com.syvalin.brickbreaker.main.ui.GameUi;
import com.syvalin.brickbreaker.main.ui.Stars;
import com.syvalin.brickbreaker.pref.Pref;
import com.syvalin.brickbreaker.ui.SubGroup;
import com.syvalin.brickbreaker.ui.View;
import com.syvalin.brickbreaker.ui.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Proxy;

@RunWith(RobolectricTestRunner.class)
public class PlayTest {

    /**
     * Each dialog comes back from field as an Object and is cast to SubGroup here, so an argument
     * of any other type throws ClassCastException.
     */
    private static boolean shown(Object dialog) {
        return !((SubGroup) dialog).isHidden();
    }

    @Test
    public void aTileStartsTheLevelAndHoldingLaunchesTheBallThatTheBarFollows() {
        GameRunner runner = GameRunner.atMainMenu();
        runner.tapAndSettle(240, 400);                  // PLAY
        runner.tapAndSettle(81, 232);                   // tile 1
        assertTrue(runner.on(MyGame.SCREEN_PLAY));

        GameWorld world = runner.world();
        GameUi ui = runner.ui();
        // Level 1 holds 21 bricks, the first of them orange, and the target counter starts at the
        // same 21, with 3 lives.
        assertEquals(21, world.bricks.size);
        assertEquals(Color.valueOf(BrickColor.HEX_ORANGE), world.bricks.first().getColor());
        assertEquals(21, ui.remainingTargetBricks.getAmount());
        assertEquals(3, ui.lifeAmount.getAmount());
        View guide = field(ui, "gestureGuide");
        assertFalse(guide.isHidden());

        // Holding launches the ball: at 0.2 s into the hold the ball still waits, and by 0.3 s it
        // moves up and the gesture guide is hidden, so the launch comes between those two times.
        runner.touch(MotionEvent.ACTION_DOWN, 240, 600);
        runner.run(0.2f);
        assertTrue(world.ready());
        runner.run(0.1f);
        assertFalse(world.ready());
        Ball ball = world.balls.first();
        assertTrue(ball.vel.y > 0);
        assertTrue(guide.isHidden());

        float barX = world.bar.bounds.x;
        // Moving the held finger 40 px left moves the bar left, and lifting the finger leaves the
        // ball rising over the next frames.
        runner.touch(MotionEvent.ACTION_MOVE, 200, 600);
        assertTrue(world.bar.bounds.x < barX);
        runner.touch(MotionEvent.ACTION_UP, 200, 600);
        float ballY = ball.bounds.y;
        runner.frames(5);
        assertTrue(ball.bounds.y > ballY);
    }

    @Test
    public void aLostBallCostsALifeTheLastOpensReviveThenGameOver() {
        GameRunner runner = GameRunner.atMainMenu();
        runner.play(1);
        GameWorld world = runner.world();
        GameUi ui = runner.ui();

        // A fall followed by 40 frames costs one life, 3 to 2, and puts a fresh ball back in the
        // ready state.
        world.balls.first().fall();
        runner.frames(40);
        assertEquals(2, world.life);
        assertEquals(2, ui.lifeAmount.getAmount());
        assertEquals(1, world.balls.size);
        assertTrue(world.ready());

        // The two remaining falls take the lives from 2 to 0, and the last fall opens the revive
        // offer, not game over.
        for (int i = 0; i < 2; i++) {
            world.balls.first().fall();
            runner.frames(40);
        }
        assertEquals(States.REVIVE_CHANCE, runner.state());
        Object revive = field(ui, "dialogRevive");
        assertTrue(shown(revive));

        // Closing revive gives game over, and replay there brings back the 3 lives and all 21
        // bricks.
        runner.tapView(field(revive, "buttonClose"));
        assertEquals(States.GAMEOVER, runner.state());
        Object gameover = field(ui, "dialogGameover");
        assertFalse(shown(revive));
        assertTrue(shown(gameover));

        runner.tapView(field(gameover, "button3"));   // replay
        assertEquals(States.PLAY, runner.state());
        assertEquals(3, world.life);
        assertEquals(21, world.bricks.size);
        assertFalse(shown(gameover));
    }

    @Test
    public void theLastBrickShowsClearThenTheSuccessDialogSavesTheScoreAndUnlocksTheNextLevel() {
        GameRunner runner = GameRunner.atMainMenu();
        runner.play(1);
        GameUi ui = runner.ui();
        // Just after the last brick the state is still PLAY and the clear text shows; the success
        // dialog comes only once 2.1 s have run.
        runner.clearLevel();
        assertEquals(States.PLAY, runner.state());
        assertEquals(Text.clear, field(field(ui, "textViewClear"), "text"));

        // The activity's interstitial is kept here so that later checks can tell when a new one
        // has been stored.
        Object interstitial = field(runner.activity, "mInterstitialAd");
        runner.run(2.1f);
        assertEquals(States.COMPLETED, runner.state());
        Object success = field(ui, "dialogSuccess");
        assertTrue(shown(success));
        Button next = field(success, "button3");
        // Next stays disabled while the dialog counts up, yet the score for level 1 already equals
        // the stars collected and level 2 is unlocked.
        assertTrue(next.isDisabled());
        int stars = runner.world().currentGameStarsCollected;
        assertTrue(stars > 0);
        assertEquals(stars, Pref.getScore(1));
        assertEquals(2, Pref.getLevelProgress());
        assertEquals(interstitial, field(runner.activity, "mInterstitialAd"));

        // Two more seconds finish the star count, enable next and leave a different interstitial
        // in the activity.
        runner.run(2);
        assertEquals(stars, ((Stars) field(success, "stars")).getAmount());
        assertFalse(next.isDisabled());
        assertNotSame(interstitial, field(runner.activity, "mInterstitialAd"));

        runner.tapView(next);
        assertEquals(2, Pref.getCurrentLevel());
        assertEquals(States.PLAY, runner.state());
        assertFalse(shown(success));
    }

    @Test
    public void aReplayFromPauseDuringClearStartsAFreshGame() {
        GameRunner runner = GameRunner.atMainMenu();
        runner.play(1);
        GameUi ui = runner.ui();
        // The level is replayed from pause during the 2 s clear phase, and once that time has run
        // the clear text is hidden.
        runner.clearLevel();
        runner.tapView(field(ui, "btnPause"));
        runner.tapView(field(field(ui, "dialogPause"), "button2"));   // replay
        runner.run(2.1f);
        assertTrue(((View) field(ui, "textViewClear")).isHidden());

        runner.launch();
        for (Brick brick : runner.world().bricks) brick.touch(true);
        runner.frames(2);
        assertEquals(States.PLAY, runner.state());                     // the ball is still in play
    }

    @Test
    public void nextStaysDisabledOnTheLastLevel() {
        GameRunner runner = GameRunner.atMainMenu();
        // On level 100, button1 of the success dialog is enabled, next (button3) is not, and level
        // progress reads 1.
        runner.play(100);
        runner.winLevel();
        Object success = field(runner.ui(), "dialogSuccess");
        assertFalse(((Button) field(success, "button1")).isDisabled());
        assertTrue(((Button) field(success, "button3")).isDisabled());
        assertEquals(1, Pref.getLevelProgress());
    }

    @Test
    public void pauseDialogResumesReplaysTogglesSoundAndGoesHome() {
        GameRunner runner = GameRunner.atMainMenu();
        runner.play(1);
        GameUi ui = runner.ui();
        Object pause = field(ui, "dialogPause");

        // Pausing stops the world and shows the dialog, and the audio toggle there writes to Pref
        // at once.
        runner.tapView(field(ui, "btnPause"));
        assertEquals(States.PAUSE, runner.state());
        assertTrue(runner.world().isPaused());
        assertTrue(shown(pause));

        runner.tapView(field(pause, "audioToggle"));
        assertFalse(Pref.isPlayAudio());

        runner.tapView(field(pause, "button3"));      // resume
        assertEquals(States.PLAY, runner.state());
        assertFalse(runner.world().isPaused());
        assertFalse(shown(pause));

        // The ball is launched first so that the replay below can be seen to return the world to
        // ready.
        runner.launch();
        runner.tapView(field(ui, "btnPause"));
        runner.tapView(field(pause, "button2"));      // replay
        assertEquals(States.PLAY, runner.state());
        assertTrue(runner.world().ready());

        runner.tapView(field(ui, "btnPause"));
        runner.tapView(field(pause, "button1"));      // home
        runner.frames(70);
        assertTrue(runner.on(MyGame.SCREEN_MAIN));
    }

    @Test
    public void powerUpsCostFiveStarsAndAreRefusedWithAToast() {
        GameRunner runner = GameRunner.atMainMenu();
        // With 12 stars the triple costs 5 (12 to 7) and makes three balls, the superball costs 5
        // more (7 to 2), and the shot is then refused with a toast and no stars are taken.
        Pref.setStar(12);
        runner.play(1);
        GameWorld world = runner.world();
        GameUi ui = runner.ui();
        runner.launch();
        runner.frame();

        runner.tapView(field(ui, "btnPowerUpTriple"));
        runner.frame();
        assertEquals(7, ui.getStar());
        assertEquals(3, world.balls.size);

        runner.run(0.2f);
        runner.tapView(field(ui, "btnPowerUpSuper"));
        assertEquals(2, ui.getStar());
        assertTrue(world.superball.isRunning());

        runner.run(0.2f);
        runner.tapView(field(ui, "btnPowerUpShoot"));
        assertEquals(Text.notEnoughStar, ShadowToast.getTextOfLatestToast());
        assertFalse(world.shooting.isRunning());
        assertEquals(2, ui.getStar());

        while (world.balls.size <= 21) world.addBall(100, 300, 45);
        // The loop above stops at 22 balls, and at that count the triple is refused with the
        // too-many-balls toast.
        runner.tapView(field(ui, "btnPowerUpTriple"));
        assertEquals(Text.tooManyBalls, ShadowToast.getTextOfLatestToast());

        // Leaving for the main menu stores the 2 stars that are left in Pref.
        runner.game.setScreen(MyGame.SCREEN_MAIN);
        runner.frames(70);
        assertEquals(2, Pref.getStar());
    }

    @Test
    public void brokenBricksDropStarsAndAStreakWithoutHitsDropsAnItemAtTheTopWall() {
        GameRunner runner = GameRunner.atMainMenu();
        runner.play(1);
        GameWorld world = runner.world();
        Brick starBrick = null;
        // The last star-flagged brick is picked, and if level 1 had none, starBrick stays null and
        // the next line throws.
        for (Brick brick : world.bricks) if (brick.flagStar) starBrick = brick;
        starBrick.touch(false);
        assertTrue(starBrick.isBreaking());
        // After one second the brick has left the world, the target count reads 20 and a star item
        // has dropped.
        runner.run(1);
        assertEquals(20, world.bricks.size);
        assertEquals(20, runner.ui().remainingTargetBricks.getAmount());
        assertTrue(world.items.first().is(Item.Type.ITEM_STAR));

        runner.launch();
        world.items.clear();
        // The no-hit streak is set to its maximum so that the next bounce off the top wall drops
        // an item.
        world.targetNotHitStreak = world.maxTargetNotHitStreak;
        Ball ball = world.balls.first();
        // The ball sits 1 px below the top of gameBounds and is sent straight up (90), so a single
        // frame brings the wall hit.
        ball.bounds.setPosition(200, world.gameBounds.y + world.gameBounds.height - ball.bounds.height - 1);
        ball.launch(90);
        runner.frame();
        assertTrue(ball.vel.y < 0);
        assertEquals(1, world.items.size);
        Item item = world.items.first();
        assertTrue(item.is(Item.Type.POWERUP_SHOOTING) || item.is(Item.Type.POWERUP_TRIPLE));
    }

    @Test
    public void theBallBouncesOffTheBarByWhereItHitsAndOffBricksAndWalls() {
        GameRunner runner = GameRunner.atMainMenu();
        runner.play(20);
        GameWorld world = runner.world();
        Ball ball = world.balls.first();
        float barMid = world.bar.bounds.x + world.bar.bounds.width / 2;

        // Both hits are 10 px from the bar's middle, the left edge at barMid + 10 and then the
        // right edge at barMid - 10, so the centres sit equally far out on each side and the
        // second angle is 180 - right.
        ball.bounds.setPosition(barMid + 10, world.bar.bounds.y + 2);
        ball.launch(-90);
        ball.hitsBar(world.bar);
        float right = ball.directionAngle();
        assertTrue(right > 0 && right < 90);
        ball.bounds.setPosition(barMid - 10 - ball.bounds.width, world.bar.bounds.y + 2);
        ball.launch(-90);
        ball.hitsBar(world.bar);
        assertEquals(180 - right, ball.directionAngle(), 0.1f);   // mirrors the right side

        // There are 21 bricks to a row, so index 26 is column 5 of row 2; a plain hit breaks it
        // and sends the ball down.
        Brick plain = world.bricks.get(21 + 5);        // second row
        hitFromBelow(ball, plain, false);
        assertTrue(ball.vel.y < 0);
        assertTrue(plain.isBreaking());

        // Index 50 is column 8 of row 3; even a superball only cracks it, to 2, and bounces back.
        Brick stone = world.bricks.get(42 + 8);        // third row is stone
        assertTrue(stone.isStone());
        hitFromBelow(ball, stone, true);
        assertTrue(ball.vel.y < 0);
        assertEquals(2, stone.crack);
        assertFalse(stone.isBreaking());

        Brick other = world.bricks.get(21 + 12);
        hitFromBelow(ball, other, true);
        assertTrue(ball.vel.y > 0);                    // a superball goes through a plain brick
        assertTrue(other.isBreaking());

        // A ball sent left (180) from 1 px inside the left wall moves right after one frame.
        ball.bounds.setPosition(world.gameBounds.x + 1, 300);
        ball.launch(180);
        runner.frame();
        assertTrue(ball.vel.x > 0);
    }

    /**
     * Centres the ball under the brick with its top 2 px inside the brick's bottom, aims it
     * straight up, and tests it against that one brick only.
     */
    private static void hitFromBelow(Ball ball, Brick brick, boolean superBall) {
        ball.bounds.setPosition(brick.bounds.x + brick.bounds.width / 2 - ball.bounds.width / 2,
                brick.bounds.y - ball.bounds.height + 2);
        ball.vel.setZero();
        ball.update(0);                                // moves the circle onto the bounds
        ball.launch(90);
        Array<Brick> one = new Array<>();
        one.add(brick);
        ball.hitsBricks(one, superBall);
    }

    @Test
    public void aLevelFileReadsKeysSkipsUnknownOnesStopsAtTwentyFiveRowsAndFlagsStars() throws Exception {
        GameRunner runner = GameRunner.atMainMenu();
        runner.play(1);
        // Row 1 has eleven brick keys and ten empty cells, row 2 has unknown keys (q, ?) and a
        // single a in column 5, and of the 30 full rows after them only 23 fit under the 25-row
        // limit.
        StringBuilder source = new StringBuilder("abcdefghiyz0000000000\nq?q?qa000000000000000\n");
        for (int i = 0; i < 30; i++) source.append("aaaaaaaaaaaaaaaaaaaaa\n");
        GameWorld world = runner.world();
        load(world, source.toString());

        // 11 + 1 + 23 * 21 = 495 bricks, one of them not a target; index 9 is stone and index 10
        // cannot be broken.
        assertEquals(11 + 1 + 23 * 21, world.bricks.size);
        assertEquals(world.bricks.size - 1, world.targetBricks);
        assertTrue(world.bricks.get(9).isStone());
        assertFalse(world.bricks.get(10).isBreakable());
        // Skipped keys still take up their column, so the lone brick of row 2 sits five brick
        // widths in.
        assertEquals(world.gameBounds.x + 5 * world.brickWidth, world.bricks.get(11).bounds.x, 0.01f);
        assertEquals(3, starFlags(world));
        boolean inFirstThird = false;
        for (int i = 0; i < world.bricks.size / 3; i++) inFirstThird |= world.bricks.get(i).flagStar;
        assertTrue(inFirstThird);

        for (int i = 0; i < 10; i++) {                 // three bricks: each gets its own star
            load(world, "aaa");
            assertEquals(3, starFlags(world));
        }
        // With two bricks, two flags: the count follows the brick count here.
        load(world, "a0a");
        assertEquals(2, starFlags(world));
    }

    /** Loads the level source as level 900. */
    private void load(GameWorld world, String source) throws Exception {
        // A proxy Files answers any call whose first argument is levels/level900.lvl with a handle
        // on the temporary file, and passes every other call to the real Files.
        File file = File.createTempFile("level", ".lvl");
        java.nio.file.Files.write(file.toPath(), source.getBytes());
        Files real = Gdx.files;
        Gdx.files = (Files) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {Files.class}, (proxy, method, args) ->
                        "levels/level900.lvl".equals(args == null ? null : args[0])
                                ? new FileHandle(file) : method.invoke(real, args));
        // The real Files is put back in finally, so a failed load does not leave the proxy in
        // place.
        try {
            world.load(900);
        } finally {
            Gdx.files = real;
        }
    }

    private static int starFlags(GameWorld world) {
        int flags = 0;
        for (Brick brick : world.bricks) if (brick.flagStar) flags++;
        return flags;
    }

    @Test
    public void anAmountViewCountsOneStepAnUpdateAndStopsAtZero() {
        // The runner it returns is not used; the call only sets up the game before the AmountView
        // is built.
        GameRunner.atMainMenu();
        AmountView amount = new AmountView();
        amount.setAmount(3);
        amount.addAmount(2);
        assertEquals(5, amount.getAmount());
        // The value reads 5 at once, and the count toward it ends after the second update.
        amount.update(0.016f);
        assertTrue(amount.isCounting());
        amount.update(0.016f);
        assertFalse(amount.isCounting());

        // setAmount(1) ends the count down that subAmount(9) started.
        amount.subAmount(9);
        amount.update(0.016f);
        amount.setAmount(1);
        assertFalse(amount.isCounting());
        // Taking 3 from 1 stops at 0 after two updates instead of going below zero.
        amount.subAmount(3);
        amount.update(0.016f);
        amount.update(0.016f);
        assertEquals(0, amount.getAmount());
        assertFalse(amount.isCounting());
    }
}
