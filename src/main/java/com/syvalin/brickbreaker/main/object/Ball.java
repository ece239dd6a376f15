package com.syvalin.brickbreaker.main.object;

import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;
import com.syvalin.brickbreaker.game.Collision;
import com.syvalin.brickbreaker.main.GameWorld;
import com.syvalin.brickbreaker.util.DelayTime;
import com.syvalin.brickbreaker.util.Trig;

/**
 * Speed magnitude is constVel, scaled by the fast or slow mode; direction lives only in vel, so
 * every relaunch keeps the current angle.
 */
public class Ball extends Entity {

    /* constant velocity, resulting velocity depends on the Trigonometry about velocity direction,
     * and decides velocity.x and velocity.y
     *  */
    public float constVel;
    public DelayTime fast;
    public DelayTime slow;
    public boolean pause;

    /**
     * These record which speed mode the current vel was computed under, so update relaunches only
     * when the mode changes, not every frame.
     */
    boolean fastFlag;
    boolean slowFlag;
    boolean normalSpeedFlag;

    String dinfo = "";

    private GameWorld world;
    public Circle circle;
    private Array<Brick> maybeAffectedBricks;

    public Ball(GameWorld world) {
        this.world = world;
        circle = new Circle();
        // fading animation properties
        fadingAlphaScale = 0.8f;
        fadingTime = 0.3f; // duration time based on seconds
        maybeAffectedBricks = new Array<Brick>();
    }

    /* update */
    @Override
    public void update(float delta) {

        /* checking the ball is fading or not,
		 * if faded, finish respective events,
		 * else go for the routine update actions. */
        if (!isFadingStarted()) {
            // fast & slow time mode
            if ((fast.isRunning() && !fastFlag)
                    || (slow.isRunning() && !slowFlag)
                    || (!fast.isRunning() && !slow.isRunning() && !normalSpeedFlag)) {
                // Relaunching at the current angle rescales vel to the new mode's speed; launch
                // sets the flags, so this runs once per mode change.
                launch(directionAngle());
            }

            // brick clear event floating ball
            if (world.isTargetBricksCleared()) {
                // The isFadingStarted guard above makes this block run once. Fast is stopped first
                // because fast takes priority over slow in launch.
                startFading();
                // slow the ball indefinitely
                if (world.fastBall.isRunning()) world.fastBall.stop();
                world.slowBall.startIndefinite();
                launch(directionAngle());
            }
        }
        super.update(delta);
        // updating circle params followed by the bounds
        circle.x = bounds.x + circle.radius;
        circle.y = bounds.y + circle.radius;
    }

    /* perimeterPoint
     * decides velocity vector,
     * change directional vector
     * to distanced vector by the constant velocity
     * based on the directional angle.  */
    public void launch(float angle) {

        // Example: constVel 8 gives 12 in fast mode and 4 in slow mode.
        float tempVel = constVel;

        // fastball mode is superior to slowball mode
        if (fast.isRunning()) {
            tempVel *= 1.5f;
            fastFlag = true;
            slowFlag = false;
            normalSpeedFlag = false;
        } else if (slow.isRunning()) {
            tempVel *= 0.50f;
            slowFlag = true;
            fastFlag = false;
            normalSpeedFlag = false;
        } else {
            normalSpeedFlag = true;
            slowFlag = false;
            fastFlag = false;
        }

        // Overwrites vel with a vector of length tempVel at the given angle in degrees, where 90
        // is straight up.
        Trig.perimeterPoint(vel, angle, tempVel);
    }

    public float directionAngle() {
        return Trig.lineAngle(0f, 0f, vel.x, vel.y);
    }

    /* bounceHorizontal
     * it changes reversed velocity.y,
     * occurs when collision between ball and horizontal surface.
     *  */
    public void bounceHorizontal() {
        // The mirrored angle flips the vertical component, and launch reapplies the current mode's
        // speed.
        float angle = Trig.horizontalMirror(directionAngle());
        launch(angle);
    }

    /* bounceVertical
     * occur when collision between ball and vertical surface.  */
    public void bounceVertical() {
        float angle = Trig.verticalMirror(directionAngle());
        launch(angle);
    }

    /**
     * Negates vel directly, keeping its length without going through launch.
     */
    public void reverseDirection() {
        vel.x = -vel.x;
        vel.y = -vel.y;
    }

    /* Handles collision between ball and bar:
     * At first, it checks intersection boolean about ball and bar's rectangle.
     * if collided, checking the hit point of the ball.
     * And based on the point, decide the resulting directional angle,
     * tilting it away from 90 degrees using proportional scale.
     * 	   	 */
    public void hitsBar(Bar bar) {

        // The test uses the rectangle bounds, not the circle.
        if (!bounds.overlaps(bar.bounds)) return;

        float ballMid = bounds.x + bounds.width / 2;
        float barMid = bar.bounds.x + bar.bounds.width / 2;
        float width = bar.bounds.width;
        // default straight-up 90 degree angle
        float angle = 90f;

        // hits right of the bar's middle
        // direction angle decreases from 90 degrees.
        if (ballMid > barMid) {
            // Example: bar width 100 and ball middle 25 right of the bar's middle gives 90 - 12.5
            // = 77.5; at the right edge it gives 65.
            angle = 90f - ((ballMid - barMid) / width) * 50f;
        }
        // hits left of the bar's middle
        // direction angle increases from 90 degrees.
        else if (ballMid < barMid) {
            // Mirrors the right side: with width 100, the ball middle at the left edge gives 115,
            // and just left of the middle gives about 90.
            angle = 90f + ((barMid - ballMid) / width) * 50f;
        }

        // set the ball bounds right on the bar
        bounds.y = (bar.bounds.y + bar.bounds.height);

        // decide the velocity about x, y
        launch(angle);
        world.sfx.hit();
    }

    /* updating status about situation when collision occur, between ball and brick
         * 1. what Side collided?
         * 2. if bad situation, pause game.
         * 3. is it superBall status?
         * 4. if the brick is unbreakable, bounce off, not vanishing.
         * 5. if iron, bounce-off, not vanishing.
         * 6. if stone, let it be crack.
         */
    public void hitsBricks(Array<Brick> bricks, boolean superBall) {
        /* bricks hit on a horizontal and on a vertical surface */
        Brick bH = null;
        Brick bV = null;
        /* for comparison overlaps area*/
        Rectangle ol = new Rectangle();
        Rectangle olH = null;
        Rectangle olV = null;

        for (Brick brick : bricks) {

            // Bricks already breaking are skipped so they are never touched twice.
            if (brick.isBreaking()) continue;

            else if (Intersector.overlaps(circle, brick.bounds)) {

                // The circle test filters corner contacts the round ball misses; this fills ol
                // with the rectangle overlap used to classify the hit.
                if (!Intersector.intersectRectangles(bounds, brick.bounds, ol)) continue;

                // Every brick that passes both tests is touched after the bounce, including ones a
                // superball passes through.
                maybeAffectedBricks.add(brick);
				
				/* if super-ball ignores brick, or reached bricks to break,
				   log the affected bricks, escapes imagining hits actions of ball
				   ignore the bricks which are not breakable or not stone although in superBall status
				 */
                if (superBall && brick.isBreakable() && !brick.isStone()) continue;

                if (Collision.isHorRect(ol.width, ol.height)) {
                    if (olH == null || olH.area() < ol.area()) {
                        bH = brick;
                    } else {
                        ol = olH;
                    }
                } else if (Collision.isVerRect(ol.width, ol.height)) {
                    if (olV == null || olV.area() < ol.area()) {
                        olV = ol;
                        ol = olH;
                        bV = brick;
                    } else {
                        ol = olH;
                    }
                } else {
                    dinfo = "box intersection";
                    ol = olH;
                }

                olH = ol;
                // A fresh Rectangle each time keeps olH and olV from sharing the instance the next
                // brick writes into.
                ol = new Rectangle();
            }
        }

        /* solution about double bricks, horizontal & vertical
         * a. [v] horizontal aside x pos
         * b. [h] vertical aside y pos
         * if vertical & horizontal bricks is affected, just get greater area brick */
        if (bH != null && bV != null && (bH.bounds.x == bV.bounds.x || bH.bounds.y == bV.bounds.y)) {

            if (olH.area() > olV.area()) {
                bV = null;
                olV = null;
            } else if (olH.area() < olV.area()) {
                bH = null;
                olH = null;
            }
        }


        /* horizontally collided case */
        boolean hHit = false;
        if (olH != null) {

            Collision.Side side = Collision.check(bounds, bH.bounds);

            // A top or bottom hit counts only while the ball moves toward that face; for example,
            // vel.y < 0 means it is falling onto the top.
            if (side == Collision.Side.TOP && vel.y < 0) {
                // slightly adjust the two bodies
                bounds.y = (bH.bounds.y + bH.bounds.height);
                hHit = true;
            } else if (side == Collision.Side.BOTTOM && vel.y > 0) {
                // slightly adjust the two bodies
                bounds.y = (bH.bounds.y - bounds.height);
                hHit = true;
            } else {
                // A side/direction mismatch pauses the game, pushes the ball out sideways, and
                // then bounces it vertically instead.
                dinfo = "incorrectHorizontal";
                pause = true;
                // overlaps both
                if (bounds.x < bH.bounds.x && bounds.x + bounds.width < bH.bounds.x + bH.bounds.width) {
                    bounds.x = bH.bounds.x - bounds.width;
                } else if (bounds.x > bH.bounds.x && bounds.x + bounds.width > bH.bounds.x + bH.bounds.width) {
                    bounds.x = bH.bounds.x + bH.bounds.width;
                }
            }

            if (hHit) bounceHorizontal();
            else bounceVertical();
        }

        /* vertically collided case */
        boolean vHit = false;
        if (olV != null) {
            Collision.Side side = Collision.check(bounds, bV.bounds);

            if (side == Collision.Side.LEFT && vel.x > 0) {
                // horizontally adjusts the bodies
                bounds.x = (bV.bounds.x - bounds.width);
                vHit = true;
            } else if (side == Collision.Side.RIGHT && vel.x < 0) {
                // horizontally adjusts the bodies
                bounds.x = (bV.bounds.x + bV.bounds.width);
                vHit = true;
            } else {
                dinfo = "incorrectVertical";
                pause = true;
                // overlaps both
                if (bounds.y < bV.bounds.y && bounds.y + bounds.height < bV.bounds.y + bV.bounds.height) {
                    bounds.y = bV.bounds.y - bounds.height;
                } else if (bounds.y > bV.bounds.y && bounds.y + bounds.height > bV.bounds.y + bV.bounds.height) {
                    bounds.y = bV.bounds.y + bV.bounds.height;
                }
            }

            if (vHit) bounceVertical();
            else bounceHorizontal();
        }

		/* choose bricks between the two hit points,
         * except collided two(olH, olV) overlapping area,
		 * execute touch event to the chosen bricks. */
        if (!maybeAffectedBricks.isEmpty()) {
            for (Brick b : maybeAffectedBricks) {
                // This skips the brick sitting in bV's column and bH's row, the corner between the
                // two hits.
                if (bH != null && bV != null
                        && b.bounds.x == bV.bounds.x
                        && b.bounds.y == bH.bounds.y) {
                    continue;
                }
                touch(b, superBall);
            }
            // The list is a field reused across calls, so it must be emptied before the next call.
            maybeAffectedBricks.clear();
        }
    }

    private void touch(Brick b, boolean superBall) {
        b.touch(superBall);
        world.sfx.hit();
    }

    public void fall() {
        setExpired(true);
    }
}
