/*
 * Unit-tests how many hits each brick kind takes before it starts breaking. Each brick gets its
 * colour from BrickColor's key lookup; by the test's naming, touch(true) is a superball hit and
 * touch(false) a normal one.
 */
package com.syvalin.brickbreaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.syvalin.brickbreaker.main.object.Brick;
import com.syvalin.brickbreaker.main.object.BrickColor;

import org.junit.Test;

public class BrickTest {

    private static Brick brick(String key) {
        Brick brick = new Brick();
        brick.setColor(new BrickColor().getHexColor(key));
        return brick;
    }

    @Test
    public void plainBreaksAtOnceStoneOnTheThirdHitOrSecondSuperballHitIronNever() {
        Brick plain = brick(BrickColor.KEY_RED);
        plain.touch(false);
        assertTrue(plain.isBreaking());

        Brick stone = brick(BrickColor.KEY_STONE);
        stone.touch(false);
        stone.touch(false);
        // Two normal hits leave a stone brick with crack 2 and still whole; the third breaks it.
        assertEquals(2, stone.crack);
        assertFalse(stone.isBreaking());
        stone.touch(false);
        assertTrue(stone.isBreaking());

        Brick hardStone = brick(BrickColor.KEY_STONE);
        // One superball hit is not enough for stone; the second breaks it.
        hardStone.touch(true);
        assertFalse(hardStone.isBreaking());
        hardStone.touch(true);
        assertTrue(hardStone.isBreaking());

        Brick iron = brick(BrickColor.KEY_IRON);
        // Five superball hits leave iron whole, and isBreakable reports it can't be broken at all.
        for (int i = 0; i < 5; i++) iron.touch(true);
        assertFalse(iron.isBreaking());
        assertFalse(iron.isBreakable());
    }
}
