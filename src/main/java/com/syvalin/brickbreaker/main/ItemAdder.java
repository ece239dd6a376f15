/*
 * Spawns falling items at removed bricks and for the rescue drop. A star brick always yields a
 * star. Any other removed brick yields a random power-up with even odds, but only after minDelay
 * has built up in lastAddDeltaTime, which GameWorld advances each frame through update, and only
 * while no more than maxItems items are falling. Types that would repeat an effect already running
 * are swapped for triple.
 */
package com.syvalin.brickbreaker.main;

import com.badlogic.gdx.math.Rectangle;
import com.syvalin.brickbreaker.main.object.Brick;
import com.syvalin.brickbreaker.main.object.Item;
import com.syvalin.brickbreaker.util.RectUtil;

import java.util.Random;

public class ItemAdder {
    GameWorld world;
    Random random;
    float minDelay;
    /**
     * Reset by addItem and addItemStar, but not by dropItem.
     */
    float lastAddDeltaTime;
    int maxItems;

    public ItemAdder(GameWorld world) {
        this.world = world;
        minDelay = 1;
        maxItems = 10;
        random = new Random();
    }

    public void addItem(Rectangle brickBounds) {
        Item item = new Item(world);
        item.initRandomTypeWithoutStar();

        // Triple is allowed only while there are at most 9 balls.
        boolean canTriple = world.balls.size <= 9;

        // A type that adds nothing now (life above one, resize while scaled, active shield,
        // running timer) is swapped for triple if allowed, otherwise kept.
        if (
                (item.is(Item.Type.POWERUP_LIFE) && world.life > 1) ||
                (item.is(Item.Type.POWERUP_WIDEBAR) || item.is(Item.Type.POWERUP_NARROWBAR)) && world.bar.onWidthScale() ||
                (item.is(Item.Type.POWERUP_SHIELD) && world.bottomShield.isActive()) ||
                (item.is(Item.Type.POWERUP_SUPERBALL) && world.superball.isRunning()) ||
                (item.is(Item.Type.POWERUP_FASTBALL) && world.fastBall.isRunning()) ||
                (item.is(Item.Type.POWERUP_SLOWBALL) && world.slowBall.isRunning()) ||
                (item.is(Item.Type.POWERUP_SHOOTING) && world.shooting.isRunning())
        ) {
            if (canTriple) {
                item.initialize(Item.Type.POWERUP_TRIPLE);
            }
        } else if (item.is(Item.Type.POWERUP_TRIPLE) && !canTriple) {
            // Triple when too many balls becomes a wide bar.
            item.initialize(Item.Type.POWERUP_WIDEBAR);
        }

        item.bounds.setSize(world.itemSize);
        RectUtil.center(item.bounds, brickBounds);
        item.vel.set(0, -world.itemConstVel);
        world.items.add(item);
        lastAddDeltaTime = 0;
    }

    public void addItemStar(Rectangle brickBounds) {
        Item itemStar = new Item(world);
        itemStar.initialize(Item.Type.ITEM_STAR);
        itemStar.bounds.setSize(world.itemSize);
        RectUtil.center(itemStar.bounds, brickBounds);
        itemStar.vel.set(0, -world.itemConstVel);
        world.items.add(itemStar);
        lastAddDeltaTime = 0;
    }

    public void onBrickRemoved(Brick brick) {
        if (brick.flagStar) {
            addItemStar(brick.bounds);
        } else {
            // If only 0.6 has built up since the last spawn, nothing is added.
            if (lastAddDeltaTime >= minDelay && world.items.size <= maxItems) {
                if (random.nextBoolean()) {
                    addItem(brick.bounds);
                }
            }
        }
    }

    public void dropItem(Rectangle bounds) {
        Item item = new Item(world);
        if (random.nextBoolean()) {
            item.initialize(Item.Type.POWERUP_SHOOTING);
        } else {
            item.initialize(Item.Type.POWERUP_TRIPLE);
        }

        boolean canTriple = world.balls.size <= 9;

        // Triple falls back to shooting when there are too many balls.
        if (item.is(Item.Type.POWERUP_TRIPLE) && !canTriple) {
            item.initialize(Item.Type.POWERUP_SHOOTING);
        }

        item.bounds.setSize(world.itemSize);
        RectUtil.center(item.bounds, bounds);
        item.vel.set(0, -world.itemConstVel);
        world.items.add(item);
    }

    public void update(float delta) {
        lastAddDeltaTime += delta;
    }
}
