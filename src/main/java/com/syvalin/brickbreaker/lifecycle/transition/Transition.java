/*
 * Picks which overlay fade GameScreen runs: SHOW on entry, HIDE before switching.
 */
package com.syvalin.brickbreaker.lifecycle.transition;

public enum Transition {
	SHOW, HIDE;
}
