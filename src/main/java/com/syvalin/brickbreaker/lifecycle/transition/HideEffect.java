/*
 * Overlay fade that starts fully transparent and, with a positive step, becomes opaque to cover
 * the screen.
 */
package com.syvalin.brickbreaker.lifecycle.transition;

import com.syvalin.brickbreaker.lifecycle.MainGame;

public class HideEffect extends TransitionEffect {

	public HideEffect(MainGame mainGame, float alphaDelta) {
		super(mainGame, alphaDelta);
		restart();
	}

	public void restart() {
		curAlpha = 0;
		this.setAlpha(curAlpha);
	}

}
