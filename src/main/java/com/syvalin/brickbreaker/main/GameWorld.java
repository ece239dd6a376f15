/*
 * Holds and advances the brick-breaker playfield: the bar, the balls, the bricks, the falling
 * items, the bullets and the bottom shield, plus the timed power-up states they share. The
 * constructor sizes every object from the world width. load(level) fills the bricks through
 * LevelLoader and calls setReady, which parks one still ball on the bar until start launches it.
 * Each frame, update steps bar, balls, bricks, items, bullets and shield in that order unless
 * paused, and draw paints the background rectangles and then the objects. The update methods
 * collect removed objects in separate expired arrays and remove them only after the loop, so no
 * array changes while it is being iterated.
 */
package com.syvalin.brickbreaker.main;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;
import com.syvalin.brickbreaker.asset.Assets;
import com.syvalin.brickbreaker.lifecycle.MainGame;
import com.syvalin.brickbreaker.main.object.Ball;
import com.syvalin.brickbreaker.main.object.Bar;
import com.syvalin.brickbreaker.main.object.BottomShield;
import com.syvalin.brickbreaker.main.object.Brick;
import com.syvalin.brickbreaker.main.object.Bullet;
import com.syvalin.brickbreaker.main.object.Item;
import com.syvalin.brickbreaker.util.DelayTime;
import com.syvalin.brickbreaker.util.Rand;

import java.util.Random;

public class GameWorld {
    private MainGame game;
    private GameListener gameListener;
    private Random random;
    private TextureRegion barTexture;
    private TextureRegion ballTexture;
    private TextureRegion brickNormalTexture;
    private TextureRegion brickCrack1Texture;
    private TextureRegion brickCrack2Texture;
    private Animation<TextureRegion> bbAnim;     // broken-brick animation

    /**
     * True from setReady until start, while the first ball rests on the bar with zero velocity.
     */
    private boolean ready;
    private boolean pause;
    public int life;

    private float sw;
    private float sh;

    private Rectangle cameraBounds;
    public Rectangle screenBounds;
    public Rectangle gameBounds;
    public Bar bar;
    public Array<Ball> balls;
    /**
     * Receives the balls made by forkBall while balls is being iterated; updateBalls merges them
     * in after the loop.
     */
    public Array<Ball> tmpBalls;
    public Array<Brick> bricks;
    public Array<Item> items;
    public Array<Bullet> bullets;
    private Array<Ball> expiredBalls;
    private Array<Brick> expiredBricks;
    private Array<Item> expiredItems;
    private Array<Bullet> expiredBullets;
    private LevelLoader levelLoader;
    private ItemAdder itemAdder;
    /**
     * Set by the triple power-up and used up on the next updateBalls, which forks every ball that
     * is not below the bar and then clears the flag.
     */
    public boolean forkFlag;
    /**
     * Set to the breakable brick count on load; remainingTargetBricks drops by one for each
     * expired brick removed in updateBricks, and zero counts as a cleared level.
     */
    public int targetBricks;
    public int remainingTargetBricks;

    public GameSfx sfx;

    public int brickColumns;
    public float brickWidth;
    public float brickHeight;

    private float ballSize;
    private float ballConstVel;
    public float itemSize;
    public float itemConstVel;
    private Color itemColor;
    private Color ballColor;

    private float defaultAngle;
    private boolean inputControl;

    public DelayTime superball;
    public DelayTime fastBall;
    public DelayTime slowBall;
    public DelayTime shooting;

    public BottomShield bottomShield; //this is shield itself

    public int currentGameStarsCollected;

    /**
     * Accumulates frame delta since a brick last started breaking; the brick listener and a drop
     * reset it.
     */
    public float targetNotHitStreak;
    /**
     * Once the streak reaches this value and at least one target is gone, a ball touching the top
     * wall drops a rescue item.
     */
    public float maxTargetNotHitStreak = 7;

    public String dinfo = "";

    public GameWorld(MainGame game, GameListener gameListener) {
        this.game = game;
        this.gameListener = gameListener;

        sfx = new GameSfx();

        random = new Random();

        barTexture = Assets.getTextureRegion("bar");
        ballTexture = Assets.getTextureRegion("ball");
        brickNormalTexture = Assets.getTextureRegion("brick");
        brickCrack1Texture = Assets.getTextureRegion("brick_crack_1");
        brickCrack2Texture = Assets.getTextureRegion("brick_crack_2");
        bbAnim = new Animation<TextureRegion>(1/8f, new TextureRegion[]{
                Assets.getTextureRegion("brick_break_1"),
                Assets.getTextureRegion("brick_break_2"),
                Assets.getTextureRegion("brick_break_3"),
                Assets.getTextureRegion("brick_break_4"),
                Assets.getTextureRegion("brick_break_5"),
                Assets.getTextureRegion("brick_break_6"),
        });

        sw = game.size.worldWidth;
        sh = game.size.worldHeight;

        cameraBounds = new Rectangle();
        // Camera rectangle from the camera centre minus half the viewport; it is computed once
        // here, so later camera moves do not change it.
        cameraBounds.x = game.worldCamera.position.x - game.worldCamera.viewportWidth / 2;
        cameraBounds.y = game.worldCamera.position.y - game.worldCamera.viewportHeight / 2;
        cameraBounds.width = game.worldCamera.viewportWidth;
        cameraBounds.height = game.worldCamera.viewportHeight;

        // Screen area is given a 3:4 shape and fitted into the world; the play area is the lower
        // 90% of its height. With a 480x700 world, the screen is 480x640; the game area, 480x576,
        // is first centred at y 32 and then pinned to the screen bottom, leaving the top 64 out of
        // play.
        screenBounds = new Rectangle(0, 0, sw, sw * 1.3333f);
        gameBounds = new Rectangle(0, 0, screenBounds.width, screenBounds.height * 0.9f);

        screenBounds.fitInside(new Rectangle(0, 0, sw, sh));
        gameBounds.fitInside(screenBounds);
        gameBounds.y = screenBounds.y;

        levelLoader = new LevelLoader(this);
        // Any brick starting to break resets the not-hit streak, which holds back the rescue drop.
        levelLoader.setBrickListener(new Brick.BrickListener() {
            @Override
            public void onStartBreaking() {
                GameWorld.this.gameListener.onBrickStartBreaking();
                targetNotHitStreak = 0;
            }
        });

        balls = new Array<Ball>();
        tmpBalls = new Array<Ball>();
        bricks = new Array<Brick>();
        items = new Array<Item>();
        bullets = new Array<Bullet>();
        expiredBalls = new Array<Ball>();
        expiredBricks = new Array<Brick>();
        expiredItems = new Array<Item>();
        expiredBullets = new Array<Bullet>();

        superball = new DelayTime();
        fastBall = new DelayTime();
        slowBall = new DelayTime();
        shooting = new DelayTime();

        bar = new Bar(this);
        // Bar is one eighth of the play width and 15% as tall as it is wide; realWidth starts
        // equal to this width.
        bar.bounds.width = gameBounds.width * 0.125f;
        bar.bounds.height = bar.bounds.width * 0.15f;
        bar.realWidth = bar.bounds.width;
        //center horizontal
        bar.bounds.x = gameBounds.x + (gameBounds.width / 2 - bar.bounds.width / 2);
        // Bar sits 10% of the play height above the play bottom.
        bar.bounds.y = gameBounds.y + gameBounds.height * 0.1f;

        // Every other size follows from the 21 columns. For a 480 wide play area: brick 22.86 by
        // 11.43, ball 9.14 with speed 4.57, item 13.71 falling at 1.44.
        brickColumns = 21;
        brickWidth = gameBounds.width / brickColumns;
        brickHeight = brickWidth / 2;

        ballSize = brickWidth * 0.4f;
        ballConstVel = ballSize / 2;

        itemSize = brickWidth * 0.6f;
        itemConstVel = gameBounds.width * 0.003f;

        bottomShield = new BottomShield();
        bottomShield.bounds.width = gameBounds.width;
        bottomShield.bounds.height = bar.bounds.height / 2;
        // Shield spans the full play width directly beneath the bar, at half the bar's height.
        bottomShield.bounds.setPosition(gameBounds.x, bar.bounds.y - bottomShield.bounds.height);

        itemAdder = new ItemAdder(this);
        itemColor = new Color();
        ballColor = new Color();
    }

    /**
     * Restores three lives, clears the star count, builds the level and records its breakable
     * bricks as the targets before resetting the ball.
     */
    public void load(int level) {
        restoreLife();
        currentGameStarsCollected = 0;
        levelLoader.load(level);
        targetBricks = remainingTargetBricks = levelLoader.breakableBrickCount;
        setReady();
        gameListener.onLoad();
    }

    /**
     * Clears items, balls and bullets, stops all four timers and the shield, and undoes triple, so
     * one ball resting on the re-centred bar is the only thing in play.
     */
    public void setReady() {
        items.clear();
        balls.clear();
        bullets.clear();
        superball.stop();
        fastBall.stop();
        slowBall.stop();
        shooting.stop();
        bottomShield.nonActive();
        forkFlag = false;

        bar.reset();
        bar.bounds.x = gameBounds.x + (gameBounds.width / 2 - bar.bounds.width / 2);
        addBall(bar.bounds.x + (bar.bounds.width / 2 - ballSize / 2),
                bar.bounds.y + bar.bounds.height, defaultAngle);
        // createBall launches each new ball, so the velocity is zeroed to keep it on the bar until
        // start.
        balls.get(0).vel.set(0, 0);

        ready = true;
    }

    public void setDefaultAngle(int angle) {
        this.defaultAngle = angle;
    }

    /**
     * Needs the ball placed by setReady; with an empty balls array get(0) throws.
     */
    public void start() {
        ready = false;
        balls.get(0).launch(defaultAngle);
    }

    public boolean ready() { return ready; }

    public boolean isOutOfBall() { return balls.isEmpty(); }

    public boolean isTargetBricksCleared() {
        return remainingTargetBricks == 0;
    }

    public boolean isOutOfLife() {
        return life < 1;
    }

    public void restoreLife() { life = 3; }

    public void setPause(boolean b) {
        pause = b;
    }

    public boolean isPaused() {
        return pause;
    }

    /**
     * Every ball shares the same fastBall and slowBall timers, so a speed power-up affects all
     * balls at once.
     */
    public Ball createBall(float x, float y, float directionAngle) {
        Ball ball = new Ball(this);
        ball.bounds.setSize(ballSize);
        ball.bounds.setPosition(x, y);
        ball.circle.setRadius(ballSize / 2);
        ball.circle.setPosition(x, y);
        ball.constVel = ballConstVel; //constant velocity of ball
        ball.fast = fastBall;
        ball.slow = slowBall;
        ball.launch(directionAngle);
        return ball;
    }

    public void addBall(float x, float y, float directionAngle) {
        balls.add(createBall(x, y, directionAngle));
    }

    /**
     * Spawns two balls at the given ball's position, one near 40 degrees minus a random offset and
     * one near 130 degrees plus one; the original ball keeps its course.
     */
    public void forkBall(Ball ball) {
        int randomAngleCompensationOne = Rand.intgr(20);
        int randomAngleCompensationTwo = Rand.intgr(20);
        Ball ballOne = createBall(ball.bounds.x, ball.bounds.y,  40 - randomAngleCompensationOne);
        Ball ballTwo = createBall(ball.bounds.x, ball.bounds.y, 130 + randomAngleCompensationTwo);

        // A new ball heading downward is re-launched with its angle negated.
        if (ballOne.vel.y < 0) ballOne.launch(-ballOne.directionAngle());
        if (ballTwo.vel.y < 0) ballTwo.launch(-ballTwo.directionAngle());

        // Kept in tmpBalls because the caller is still iterating balls.
        tmpBalls.add(ballOne);
        tmpBalls.add(ballTwo);
    }

    public void setInputControl(boolean status) {
        inputControl = status;
    }

    public boolean onInputControl() {
        return inputControl;
    }

    /**
     * Moves the bar by the pointer's horizontal drag, boosted by how far the bar centre is from
     * the middle: at the middle the factor is 1, a quarter width from it 1.5, at an edge 2.
     */
    public void updateBar(float delta) {
        if (inputControl) {
            float pointerX = bar.bounds.x + bar.bounds.width / 2;
            float centerX = gameBounds.x + gameBounds.width / 2;
            float factor = gameBounds.width / 2;
            float deltaX = Gdx.input.getDeltaX();

            if (pointerX > centerX) {
                deltaX += (pointerX - centerX) / factor * deltaX;
            } else {
                deltaX += (factor - (pointerX - gameBounds.x)) / factor * deltaX;
            }

            bar.bounds.x += deltaX;

            pointerX = bar.bounds.x + bar.bounds.width / 2;
            float rightX = gameBounds.x + gameBounds.width;
            float leftX = gameBounds.x;

            // Clamps so the bar centre stays inside the play area; half the bar may overhang the
            // edge.
            if (pointerX > rightX)
                bar.bounds.x = rightX - bar.bounds.width / 2;
            else if (pointerX < leftX)
                bar.bounds.x = leftX - bar.bounds.width / 2;
        }

        // Runs even without input control.
        bar.update(delta);
    }

    public void itemCollision(Item item) {
        // Only unused items touching the bar take effect; use() marks the item so it cannot
        // trigger twice.
        if (!item.used && bar.bounds.overlaps(item.bounds)) {
            item.use();

            sfx.powerUp();

            if (item.is(Item.Type.POWERUP_LIFE)) {
                life++;
                gameListener.onCollectLife();
            } else if (item.is(Item.Type.POWERUP_TRIPLE)) {
                powerUpTriple();
            } else if (item.is(Item.Type.POWERUP_SHIELD)) {
                bottomShield.active(5);
            } else if (item.is(Item.Type.POWERUP_WIDEBAR)) {
                bar.scaleWidth(1.5f);
            } else if (item.is(Item.Type.POWERUP_NARROWBAR)) {
                bar.scaleWidth(0.5f);
            } else if (item.is(Item.Type.POWERUP_SUPERBALL)) {
                powerUpSuperball();
            } else if (item.is(Item.Type.POWERUP_FASTBALL)) {
                // Fast and slow ball cancel each other, so at most one speed timer runs.
                fastBall.start(5);
                slowBall.stop();
            } else if (item.is(Item.Type.POWERUP_SLOWBALL)) {
                slowBall.start(5);
                fastBall.stop();
            } else if (item.is(Item.Type.POWERUP_SHOOTING)) {
                powerUpShooting();
            } else if (item.is(Item.Type.ITEM_STAR)) {
                currentGameStarsCollected++;
                gameListener.onCollectStar();
            }
        }
    }

    public void powerUpTriple() {
        forkFlag = true;
    }

    public void powerUpSuperball() {
        superball.start(4);
    }

    public void powerUpShooting() {
        shooting.start(3);
    }

    public void updateBalls(float delta) {
        boolean underTheBar;

        for (Ball ball : balls) {
            //move out of cameraBounds, then expire it
            if (ball.bounds.y + ball.bounds.height < cameraBounds.y) {
                ball.setExpired(true);
            }

            if (ball.isExpired()) {
                expiredBalls.add(ball);
            } else {
                ball.update(delta);

                // True when the ball's top is below the bar's bottom; such a ball no longer checks
                // the bar or bricks and is never forked.
                underTheBar = ball.bounds.y + ball.bounds.height < bar.bounds.y;

                if (!underTheBar) {
                    ball.hitsBar(bar);
                    ball.hitsBricks(bricks, superball.isRunning());
                }

                // Side walls clamp the ball back inside before bouncing, so it cannot stay outside
                // and bounce again next frame.
                if (ball.bounds.x < gameBounds.x) {
                    ball.bounds.x = gameBounds.x;
                    ball.bounceVertical();
                }

                if (ball.bounds.x + ball.bounds.width > gameBounds.x + gameBounds.width) {
                    ball.bounds.x = gameBounds.x + gameBounds.width - ball.bounds.width;
                    ball.bounceVertical();
                }

                if (ball.bounds.y + ball.bounds.height > gameBounds.y + gameBounds.height) {
                    ball.bounds.y = gameBounds.y + gameBounds.height - ball.bounds.height;
                    ball.bounceHorizontal();

                    //drop item feature!
                    if (targetNotHitStreak >= maxTargetNotHitStreak && remainingTargetBricks < targetBricks) {
                        itemAdder.dropItem(ball.bounds);
                        targetNotHitStreak = 0;
                    }
                }

                if (bottomShield.isActive()) {
                    // An active shield lifts an overlapping ball onto its top edge and sends it
                    // back up.
                    if (ball.bounds.overlaps(bottomShield.bounds)) {
                        ball.bounds.y = bottomShield.bounds.y + bottomShield.bounds.height;
                        ball.bounceHorizontal();
                        sfx.hit();
                    }
                }

                if (forkFlag && !underTheBar) {
                    forkBall(ball);
                }
            }
        }

        // Forked balls join only after the loop; they are not updated until the next frame.
        if (forkFlag) {
            balls.addAll(tmpBalls);
            tmpBalls.clear();
            forkFlag = false;
        }

        if (!expiredBalls.isEmpty()) {
            balls.removeAll(expiredBalls, true);
            expiredBalls.clear();
        }

        // Shooting is stepped in updateBullets instead.
        superball.step(delta);
        fastBall.step(delta);
        slowBall.step(delta);

        targetNotHitStreak += delta;
    }

    public void updateBricks(float delta) {
        // An expired brick is removed, lowers the target count and is passed to ItemAdder, which
        // may spawn a star or power-up at its position.
        for (Brick brick : bricks) {
            if (!brick.isExpired()) {
                brick.update(delta);
            } else {
                expiredBricks.add(brick);
                remainingTargetBricks--;

                itemAdder.onBrickRemoved(brick);
            }
        }

        if (!expiredBricks.isEmpty()) {
            bricks.removeAll(expiredBricks, true);
            expiredBricks.clear();
        }
    }

    public void updateItems(float delta) {
        // Advances ItemAdder's spawn cooldown before any brick removals this frame are handled.
        itemAdder.update(delta);
        for (Item item : items) {
            // Items falling below the screen start fading once and are removed when they expire.
            if (item.bounds.y + item.bounds.height < screenBounds.y) {
                if (!item.isFadingStarted())
                    item.startFading();
            }

            if (item.isExpired()) {
                expiredItems.add(item);
            } else {
                itemCollision(item);
                item.update(delta);
            }
        }

        if (!expiredItems.isEmpty()) {
            items.removeAll(expiredItems, true);
            expiredItems.clear();
        }
    }

    //from bar shoot bullets
    public void updateBullets(float delta) {
        shooting.step(delta);

        for (Bullet bullet : bullets) {
            // contains needs the whole bullet inside, so a bullet expires as soon as any part
            // leaves the play area.
            if (!gameBounds.contains(bullet.bounds)) {
                bullet.setExpired(true);
            }

            if (bullet.isExpired()) {
                expiredBullets.add(bullet);
            } else {
                bullet.collision(bricks);
                bullet.update(delta);
            }
        }

        if (!expiredBullets.isEmpty()) {
            bullets.removeAll(expiredBullets, true);
            expiredBullets.clear();
        }

        // Shooting ends once every target brick is gone.
        if (isTargetBricksCleared() && shooting.isRunning()) {
            shooting.stop();
        }
    }

    public void updateBottomShield(float delta) {
        bottomShield.update(delta);
    }

    public void drawBar(Batch batch) {
        batch.setColor(Color.ORANGE);
        batch.draw(barTexture,
                bar.bounds.x, bar.bounds.y,
                bar.bounds.width, bar.bounds.height);
    }

    public void drawBall(Batch batch) {
        // Superball tints all balls magenta; each ball keeps its own alpha.
        ballColor.set(superball.isRunning() ? Color.MAGENTA : Color.WHITE);

        for (Ball ball : balls) {
            ballColor.a = ball.alpha;
            batch.setColor(ballColor);
            batch.draw(ballTexture,
                    ball.bounds.x, ball.bounds.y,
                    ball.bounds.width, ball.bounds.height);
        }
        // Resets the tint so later draws are not coloured.
        batch.setColor(1, 1, 1, 1);
    }

    public void drawBricks(Batch batch, float delta) {
        for (Brick brick : bricks) {
            batch.setColor(brick.getColor());
            if (brick.isFadingStarted()) {
                // A breaking brick plays the break animation at its own time, which is advanced
                // here in draw, not in update; past the animation's length nothing is drawn.
                if (brick.isFading() && brick.time <= bbAnim.getAnimationDuration()) {
                    drawRect(batch, bbAnim.getKeyFrame(brick.time, false), brick.bounds);
                    brick.time += delta;
                }
            } else {
                // An intact brick shows its crack level: 1 and 2 use the cracked textures,
                // anything else the normal one.
                if (brick.crack == 1) {
                    batch.draw(brickCrack1Texture, brick.bounds.x, brick.bounds.y, brick.bounds.width, brick.bounds.height);
                } else if (brick.crack == 2) {
                    batch.draw(brickCrack2Texture, brick.bounds.x, brick.bounds.y, brick.bounds.width, brick.bounds.height);
                } else {
                    batch.draw(brickNormalTexture, brick.bounds.x, brick.bounds.y, brick.bounds.width, brick.bounds.height);
                }
            }
        }
        batch.setColor(1, 1, 1, 1);
    }

    public void drawItems(Batch batch) {
        for (Item item : items) {
            if (!item.isExpired()) {
                // Stars are yellow, negative items gray, all other items cyan, each with the
                // item's alpha.
                if (item.is(Item.Type.ITEM_STAR)) {
                    itemColor.set(Color.YELLOW);
                } else {
                    if (!item.negative)
                        itemColor.set(Color.CYAN);
                    else
                        itemColor.set(Color.GRAY);
                }
                itemColor.a = item.alpha;
                batch.setColor(itemColor);
                batch.draw(item.texture, item.bounds.x, item.bounds.y, item.bounds.width, item.bounds.height);
            }
        }
        batch.setColor(1, 1, 1, 1);
    }

    public void drawBullets(Batch batch) {
        for (Bullet bullet : bullets) {
            if (!bullet.isExpired()) {
                batch.setColor(Color.GOLD);
                batch.draw(barTexture, bullet.bounds.x, bullet.bounds.y, bullet.bounds.width, bullet.bounds.height);
            }
        }
        batch.setColor(1, 1, 1, 1);
    }

    public void drawBottomShield(Batch batch) {
        if (bottomShield.isActive()) {
            batch.setColor(bottomShield.color);
            batch.draw(barTexture, bottomShield.bounds.x, bottomShield.bounds.y, bottomShield.bounds.width, bottomShield.bounds.height);
        }
        batch.setColor(1, 1, 1, 1);
    }

    public void update(float delta) {
        if (!pause) {
            updateBar(delta);
            updateBalls(delta);
            updateBricks(delta);
            updateItems(delta);
            updateBullets(delta);
            updateBottomShield(delta);

            sfx.update(delta);
        }
    }

    public void drawRect(Batch batch, TextureRegion textureRegion, Rectangle rect) {
        batch.draw(textureRegion, rect.x, rect.y, rect.width, rect.height);
    }

    /**
     * Paints the camera, screen and play rectangles with the stretched bar texture as backgrounds,
     * then the objects, with balls and items drawn over bricks.
     */
    public void draw(Batch batch, float delta) {
        batch.setColor(Color.valueOf("#26354C"));    // bounds to outside rect color
        drawRect(batch, barTexture, cameraBounds);   // outside camera bounds
        batch.setColor(Color.GRAY);                     // outline while diff from gameBounds
        drawRect(batch, barTexture, screenBounds);   // whole screen bounds
        batch.setColor(Color.valueOf("#26354C"));    // game bounds color
        drawRect(batch, barTexture, gameBounds);     // game bounds

        drawBar(batch);
        drawBricks(batch, delta);
        drawBullets(batch);
        drawBottomShield(batch);
        drawBall(batch);
        drawItems(batch);
    }
}
