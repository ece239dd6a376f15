/*
 * Full-screen sprite whose alpha moves by alphaDelta on every draw and is clamped to the range 0
 * to 1. Subclasses set the starting alpha in restart().
 */
package com.syvalin.brickbreaker.lifecycle.transition;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.syvalin.brickbreaker.lifecycle.MainGame;

public class TransitionEffect extends Sprite {

	protected float alphaDelta;
	protected float curAlpha;

	public TransitionEffect(MainGame mainGame,float alphaDelta) {
		// Each effect loads its own texture instance, which the screen that owns it disposes.
		Texture texture = new Texture(Gdx.files.internal("texture/ui/t.png"));
		this.setTexture(texture);
		this.setSize(mainGame.size.uiWidth,mainGame.size.uiHeight);
		this.setAlphaDelta(alphaDelta);
	}


	public void setAlphaDelta(float alphaDelta) {
		this.alphaDelta = alphaDelta;
	}

	@Override
	public void draw(Batch batch) {
		if (curAlpha >= 0 && curAlpha <= 1) {
			curAlpha += alphaDelta;
			// Clamps the last step, for example 0.02 plus -0.032 gives -0.012, which is stored as
			// 0.
			if (curAlpha < 0) {
				curAlpha = 0;
			}
			if (curAlpha > 1) {
				curAlpha = 1;
			}
			this.setAlpha(curAlpha);
		}

		super.draw(batch);
	}

	public void restart() {
		
	}

}
