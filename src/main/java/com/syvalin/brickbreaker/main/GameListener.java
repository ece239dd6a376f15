/*
 * Callbacks for gameplay events: load, brick breaking starts, star and life collected.
 */
package com.syvalin.brickbreaker.main;

public interface GameListener {
	public void onLoad();

	public void onBrickStartBreaking();

	public void onCollectStar();

	public void onCollectLife();
}
