/*
 * Plays game sound effects. Hit sounds are skipped while a 0.1 s timer, which update() advances by
 * the frame delta, is still running.
 */
package com.syvalin.brickbreaker.main;

import com.syvalin.brickbreaker.util.DelayTime;

public class GameSfx{

	private DelayTime hitDelayTimer=new DelayTime();
	private float hitDelayTime=0.1f;

	public void hit(){
		if(!hitDelayTimer.isRunning()){
			AudioPlayer.playSound(AudioPlayer.PONG);
			hitDelayTimer.start(hitDelayTime);
		}
	}
	
	public void powerUp(){
		AudioPlayer.playSound(AudioPlayer.POWERUP);
	}
	
	public void shoot(){
		AudioPlayer.playSound(AudioPlayer.SHOOT);
	}

	public void update(float delta){
		hitDelayTimer.step(delta);
	}

}
