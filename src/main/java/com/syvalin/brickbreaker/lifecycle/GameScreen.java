/*
 * Base screen that draws its own content through renderContent and then, while a transition is
 * active, a full-screen fade overlay on top, using MainGame's shared batch and UI viewport. show()
 * starts a SHOW fade, in which the overlay goes from opaque to clear. switchScreen starts a HIDE
 * fade; when it ends, the game moves to the chosen next screen, whose own show() starts its SHOW
 * fade. Each frame moves the transition clock and the fade by a fixed 0.016, not by the real
 * delta.
 */
package com.syvalin.brickbreaker.lifecycle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.syvalin.brickbreaker.lifecycle.transition.HideEffect;
import com.syvalin.brickbreaker.lifecycle.transition.ShowEffect;
import com.syvalin.brickbreaker.lifecycle.transition.Transition;

public class GameScreen implements Screen {

	public MainGame mainGame;
	protected Transition transType;
	protected boolean transitioning;
	GameScreen nextScreen;
	float transitionTime;
	float maxTransTime;
	ShowEffect showEffect;
	HideEffect hideEffect;

	public GameScreen(MainGame mainGame) {
		this.mainGame = mainGame;
		setMaxTransTime(.5f);
		// The alpha step per frame is 1 / (0.5 / 0.016) = 0.032, so a fade takes about 31 frames.
		// The step is fixed here, so a later setMaxTransTime changes only the duration, not the
		// fade rate.
		showEffect = new ShowEffect(mainGame, -(1 / (maxTransTime / .016f)));
		hideEffect = new HideEffect(mainGame, (1 / (maxTransTime / .016f)));
	}

	private void renderShowTransition(float delta) {
		renderUi();
		batch().begin();
		showEffect.draw(batch());
		batch().end();
	}

	private void renderHideTransition(float delta) {
		renderUi();
		batch().begin();
		hideEffect.draw(batch());
		batch().end();
	}

	private void renderTransition(float delta) {
		if (transType == Transition.SHOW) {
			renderShowTransition(delta);
		} else if (transType == Transition.HIDE) {
			renderHideTransition(delta);
		}
		transitionTime += delta;
		// With the fixed 0.016 step and a 0.5 maximum, this is reached on the 32nd frame, at
		// 0.512.
		if (transitionTime >= maxTransTime) {
			stopTransition();
			if (transType == Transition.HIDE) {
				// Only a HIDE fade hands over. Game.setScreen then hides this screen and shows
				// nextScreen, which starts its own SHOW fade.
				mainGame.setScreen(nextScreen);
			}
		}
	}

	public void startTransition(Transition transType) {
		this.transitioning = true;
		this.transType = transType;
		transitionTime = 0;
		if (transType == Transition.SHOW) {
			showEffect.restart();
		} else if (this.transType == Transition.HIDE) {
			hideEffect.restart();
		}
	}

	public void stopTransition() {
		this.transitioning = false;
	}

	public void setMaxTransTime(float maxTransTime) {
		this.maxTransTime = maxTransTime;
	}

	@Override
	public void pause() {

	}

	public void renderContent(float delta) {

	}

	@Override
	public void render(float delta) {
		// Content is drawn first so the overlay lands on top of it.
		renderContent(delta);
		if (transitioning) {
			renderTransition(.016f);
		}
	}

	@Override
	public void resize(int width, int height) {
		mainGame.size.update(width, height);
		mainGame.uiCamera.setToOrtho(false, width, height);
		mainGame.worldCamera.setToOrtho(false, width, height);
		mainGame.uiViewport.setWorldSize(mainGame.size.uiWidth,
				mainGame.size.uiHeight);
		mainGame.uiViewport.update(width, height);
		mainGame.worldViewport.setWorldSize(mainGame.size.worldWidth,
				mainGame.size.worldHeight);
		mainGame.worldViewport.update(width, height);
	}

	@Override
	public void resume() {

	}

	@Override
	public void show() {
		mainGame.listener.onShowScreen(this);
		startTransition(Transition.SHOW);
	}

	@Override
	public void hide() {
		mainGame.listener.onHideScreen(this);
	}

	public void switchScreen(String screenName) {
		this.nextScreen = mainGame.getScreen(screenName);
		startTransition(Transition.HIDE);
	}

	@Override
	public void dispose() {
		// Each effect loaded its own texture, so each screen frees both of its own.
		showEffect.getTexture().dispose();
		hideEffect.getTexture().dispose();
	}

	public void glClear(float r, float g, float b, float a) {
		Gdx.gl.glClearColor(r, g, b, a);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
	}

	public void renderUi() {
		// apply(true) also centers the UI camera on the viewport, while renderWorld leaves its
		// camera position as it was set.
		mainGame.uiViewport.apply(true);
		mainGame.uiCamera.update();
		mainGame.batch.setProjectionMatrix(mainGame.uiCamera.combined);
	}

	public void renderWorld() {
		mainGame.worldViewport.apply();
		mainGame.worldCamera.update();
		mainGame.batch.setProjectionMatrix(mainGame.worldCamera.combined);
	}

	public SpriteBatch batch() {
		return mainGame.batch;
	}

	public void setInputProcessor(InputProcessor inputProcessor) {
		Gdx.input.setInputProcessor(inputProcessor);
	}

}
