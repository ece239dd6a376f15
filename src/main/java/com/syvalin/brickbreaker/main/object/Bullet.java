package com.syvalin.brickbreaker.main.object;

import com.badlogic.gdx.utils.Array;

public class Bullet extends Entity {
	
	// manual collision bricks of bullet at each update
	public void collision(Array<Brick> bricks) {
		// The loop does not stop after expiring, so one bullet touches every brick it overlaps in
		// that update.
		for (Brick brick : bricks) {
			if (brick.isBreaking()) continue;
			if (bounds.overlaps(brick.bounds)) {
				brick.touch(false);
				setExpired(true);
			}
		}
	}
}
