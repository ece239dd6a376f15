package com.syvalin.brickbreaker.main.object;

import com.badlogic.gdx.math.Rectangle;
import com.syvalin.brickbreaker.main.GameWorld;
import com.syvalin.brickbreaker.util.DelayTime;

/**
 * The bar width eases toward its target by sizeDelta per update rather than jumping.
 */
public class Bar extends Entity {

	public float realWidth;

	DelayTime widthScaleTimer;
        float scaleTime;
	float widthScale;
	float widthScaleSize;
	float sizeDelta;
	float halfSizeDelta;

	GameWorld world;

	float shootLeftX, shootRightX, shootY;
	float bulletSize;
	float bulletVel;

	DelayTime shootDelay;
	float shootDelayTime;

	/* constructor */
	public Bar(GameWorld world) {
		this.world = world;
		widthScaleTimer = new DelayTime();
                scaleTime = 5f;
                shootDelayTime = 0.20f;
		shootDelay = new DelayTime();
	}

	/* backing real state */
	public void reset() {
		bounds.width = realWidth;
		widthScaleTimer.stop();
	}

	/* enlarges or narrows the bar by the item effect,
         * configures size of width and starts timer.
         */
	public void scaleWidth(float scale) {
		widthScale = scale;
		widthScaleSize = realWidth * widthScale;
		// The step is 3% of realWidth per update, and x shifts by half a step so the centre stays
		// put. Example: realWidth 100 and scale 1.5 give a target of 150 in steps of 3, about 17
		// updates.
		sizeDelta = realWidth * 0.03f;
		halfSizeDelta = sizeDelta / 2f;
		
		widthScaleTimer.start(scaleTime);
	}

	public boolean onWidthScale() {
		return widthScaleTimer.isRunning();
	}
        
        /* update */
	@Override
	public void update(float delta) {

		if (widthScaleTimer.isRunning()) {
			// The clamp below stops overshoot and moves x back by half the overshoot, so the centre
			// stays put.
			if (bounds.width < widthScaleSize) {
				bounds.width += sizeDelta;
				bounds.x -= halfSizeDelta;
				if (bounds.width > widthScaleSize) {
					bounds.x += (bounds.width - widthScaleSize) / 2f;
					bounds.width = widthScaleSize;
				}
			} else if (bounds.width > widthScaleSize) {
				bounds.width -= sizeDelta;
				bounds.x += halfSizeDelta;
				if (bounds.width < widthScaleSize) {
					bounds.x += (bounds.width - widthScaleSize) / 2f;
					bounds.width = widthScaleSize;
				}
			}
		} else {
			if (bounds.width < realWidth) {
				bounds.width += sizeDelta;
				bounds.x -= halfSizeDelta;
				if (bounds.width > realWidth) {
					bounds.x += (bounds.width - realWidth) / 2f;
					bounds.width = realWidth;
				}
			} else if (bounds.width > realWidth) {
				bounds.width -= sizeDelta;
				bounds.x += halfSizeDelta;
				if (bounds.width < realWidth) {
					bounds.x += (bounds.width - realWidth) / 2f;
					bounds.width = realWidth;
				}
			}
		}
		widthScaleTimer.step(delta);

		// 	shooting 
		shooting(delta);
		super.update(delta);
	}

	/* configurates two shooting bullets at both ends of the bar,
	 * adds to the world, which manages list of bullet collections.
	 * also inits timer for firing rate(auto). */
	public void shooting(float delta) {
		// A pair is fired only while shooting mode runs and the delay has elapsed; 0.20s allows at
		// most 5 pairs per second.
		if (world.shooting.isRunning() && !shootDelay.isRunning()) {
			// just concerns about the same vertical position of each bullet.
			// set to square
			bulletSize = bounds.height / 2;
			shootLeftX = bounds.x;
			// This places the right bullet flush with the bar's right edge.
			shootRightX = bounds.x + bounds.width - bulletSize;
			shootY = bounds.y + bounds.height;
			// The speed is per update, not per second, since Entity adds vel unscaled. Example:
			// bar height 20 gives 10x10 bullets moving 15 per update.
			bulletVel = bounds.height * 0.75f;
			// left
			Bullet b1 = new Bullet();
			b1.bounds.set(shootLeftX, shootY, bulletSize, bulletSize);
			b1.vel.set(0, bulletVel);
			// right
			Bullet b2 = new Bullet();
			b2.bounds.set(shootRightX, shootY, bulletSize, bulletSize);
			b2.vel.set(0, bulletVel);
			// add bullets to the world
			world.bullets.add(b1, b2);
			// mark delay time
			shootDelay.start(shootDelayTime);
			world.sfx.shoot();
		}
		shootDelay.step(delta);
	}
}
