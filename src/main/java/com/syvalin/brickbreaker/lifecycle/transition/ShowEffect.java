/*
 * Overlay fade that starts opaque and, with a negative step, clears to reveal the newly shown
 * screen.
 */
package com.syvalin.brickbreaker.lifecycle.transition;

import com.syvalin.brickbreaker.lifecycle.MainGame;

public class ShowEffect extends TransitionEffect {

	public ShowEffect(MainGame mainGame, float alphaDelta) {
		super(mainGame, alphaDelta);
		restart();
	}

	public void restart() {
		curAlpha = 1;
		this.setAlpha(curAlpha);
	}

}
