/*
 * Lets callers read, set and test a play session's state, get its score, and start, restart or
 * revive it.
 */
package com.syvalin.brickbreaker.main;

public interface PlayLifecycle {
    public enum States{
        PLAY,PAUSE,REVIVE_CHANCE,GAMEOVER,COMPLETED;
    }
    public States getState();
    public int getScore();
    public void setState(States newState);
    public boolean is(States expected);
    public void newGame();
    public void restartGame();
    public void revive();
}
