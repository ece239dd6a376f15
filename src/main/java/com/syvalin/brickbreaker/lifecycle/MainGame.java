/*
 * Holds the rendering objects every GameScreen shares: one SpriteBatch, plus separate world and UI
 * cameras, each with a FitViewport sized from Size. It also keeps a name-to-screen registry and
 * the callback object that screens notify on show and hide. setScreen(String) does not switch at
 * once: it asks the current screen to run its hide fade, and the switch happens when that fade
 * ends.
 */
package com.syvalin.brickbreaker.lifecycle;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.ArrayMap;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.syvalin.brickbreaker.asset.Assets;
import com.syvalin.brickbreaker.callback.Callbacks;
import com.syvalin.brickbreaker.game.Size;
import com.syvalin.brickbreaker.main.PlayLifecycle;

public class MainGame extends Game {
	public SpriteBatch batch;
	public OrthographicCamera uiCamera;
	public OrthographicCamera worldCamera;
	public Viewport worldViewport;
	public Viewport uiViewport;
	public PlayLifecycle playLifeCycle;
	private ArrayMap<String, GameScreen> screens;
	public Size size;
	public Callbacks listener;

	public MainGame() {

	}

	public MainGame(Callbacks callback) {
		this.listener = callback;
	}

	@Override
	public void create() {
		size = new Size(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		size.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getWidth());
		batch = new SpriteBatch();
		worldCamera = new OrthographicCamera();
		worldCamera.setToOrtho(false);
		uiCamera = new OrthographicCamera();
		uiCamera.setToOrtho(false);
		worldViewport = new FitViewport(size.worldWidth, size.worldHeight,
				worldCamera);

		uiViewport = new FitViewport(size.uiWidth, size.uiHeight, uiCamera);
		// The registry exists only after create(), so addScreen and getScreen must be called after
		// it.
		screens = new ArrayMap<String, GameScreen>();
	}

	public void dispose() {
		Assets.dispose();
		batch.dispose();
	}

	public void addScreen(String key, GameScreen screen) {
		screens.put(key, screen);
	}

	public GameScreen getScreen(String key) {
		return screens.get(key);
	}

	/**
	 * Needs a current screen that is a GameScreen, because it casts getScreen().
	 */
	public void setScreen(String key) {
		((GameScreen) getScreen()).switchScreen(key);
	}

	public void exit() {
		Gdx.app.exit();
	}

	public void setPlayLifeCycle(PlayLifecycle playLifeCycle) {
		this.playLifeCycle = playLifeCycle;
	}

}
