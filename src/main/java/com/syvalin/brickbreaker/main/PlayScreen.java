/*
 * Runs a level. GameWorld holds the bricks, balls and items, GameUi draws the counters, and this
 * class owns the PlayLifecycle state between them. Each frame updates the world and the UI, lets
 * manageState detect a cleared level or a lost ball, then draws the UI over the world. Every state
 * change pauses or resumes the world, notifies mainGame.listener and is forwarded to GameUi. The
 * world reports loads and pickups through the GameListener callbacks. The star total is read from
 * Pref on show and written back on hide and dispose.
 */
package com.syvalin.brickbreaker.main;

import com.badlogic.gdx.graphics.Color;
import com.syvalin.brickbreaker.lifecycle.GameScreen;
import com.syvalin.brickbreaker.lifecycle.MainGame;
import com.syvalin.brickbreaker.lifecycle.transition.Transition;
import com.syvalin.brickbreaker.main.ui.GameUi;
import com.syvalin.brickbreaker.pref.Pref;
import com.syvalin.brickbreaker.ui.widget.TextView;
import com.syvalin.brickbreaker.util.DelayTime;

public class PlayScreen extends GameScreen implements PlayLifecycle,GameListener {

    private GameWorld world;
    private GameUi gameUi;
    private PlayLifecycle.States state;
    /**
     * clear is set while the two-second clearDelay before completion is counting.
     */
    private boolean clear;
    private DelayTime clearDelay;

    public PlayScreen(MainGame game) {
        super(game);
        game.setPlayLifeCycle(this);
        text=new TextView();
        text.setFontHeight(16);
        text.setColor(Color.RED);
        text.setPosition(10,0);
        world=new GameWorld(mainGame,this);
        gameUi=new GameUi(mainGame,this,world);

        clearDelay=new DelayTime();
    }

    @Override
    public void show() {
        setInputProcessor(gameUi.getViewInputProcessor());
        syncFromPref();
        newGame();
        super.show();
    }

    public void pause(){
        // Only a running game becomes PAUSE; the revive, game over and completed states stay as
        // they are.
        if(is(PlayLifecycle.States.PLAY)){
            setState(PlayLifecycle.States.PAUSE);
        }
        super.pause();
    }

    @Override
    public void hide() {
        syncToPref();
        super.hide();
    }

    @Override
    public void dispose() {
        syncToPref();
        super.dispose();
    }

    private void manageState(){
        if(!transitioning){
            if(is(PlayLifecycle.States.PLAY)){
                if(world.isTargetBricksCleared()){
                    // Completion waits until no ball or item is left, then shows the clear text
                    // for two seconds before levelCompleted. The clear flag stops the delay from
                    // restarting on later frames.
                    if(world.balls.isEmpty()&&world.items.isEmpty()&&!clear){
                        clear=true;
                        clearDelay.start(2);
                        gameUi.showClearText();
                    }
                    if(clear){
                        if(!clearDelay.isRunning()){
                            levelCompleted();
                            gameUi.hideClearText();
                            clear=false;
                        }
                    }
                }
                else if(world.isOutOfBall()){
                    // A lost ball costs one life in both the world and the UI counter. Losing the
                    // last life opens the revive chance instead of a new serve.
                    world.life--;
                    gameUi.lifeAmount.subAmount(1);
                    if(world.isOutOfLife()){
                        levelFailed();
                    }
                    else{
                        outOfBall();
                    }
                }
            }
        }
    }

    private void levelCompleted(){
        // The score saved for the level is the number of stars collected in this game.
        Pref.putScore(Pref.getCurrentLevel(),getScore());
        setState(PlayLifecycle.States.COMPLETED);
    }

    private void levelFailed(){
        setState(PlayLifecycle.States.REVIVE_CHANCE);
    }

    private void outOfBall(){
        startShowTransition();
        world.setReady();
        gameUi.inputReady();
        AudioPlayer.playSound(AudioPlayer.OUTBALL);
    }

    @Override
    public void renderContent(float delta) {

        world.update(delta);
        gameUi.update(delta);
        manageState();
        // Stepped after manageState, so the frame that starts the delay does not also advance it.
        clearDelay.step(delta);

        // Clears to white and draws the world with its projection, then draws the UI in a second
        // batch pass so it lies over the world.
        glClear(1, 1, 1, 1);
        renderWorld();
        batch().begin();
        world.draw(batch(), delta);
        batch().end();

        renderUi();
        batch().begin();
        gameUi.draw(batch(), delta);
        batch().end();
    }

    private void onStateChange(States to){
        // PLAY resumes a paused world and reports a level start. Every other state pauses the
        // world and fires its own listener callback.
        switch(to){
            case PLAY:
                if(world.isPaused()){
                    world.setPause(false);
                }
                mainGame.listener.onStartLevel();
                break;
            case PAUSE:
                world.setPause(true);
                mainGame.listener.onPauseLevel();
                break;
            case REVIVE_CHANCE:
                world.setPause(true);
                mainGame.listener.onReviveChance();
                break;
            case GAMEOVER:
                world.setPause(true);
                mainGame.listener.onLevelFailed();
                break;
            case COMPLETED:
                world.setPause(true);
                mainGame.listener.onLevelCompleted();
                break;
        }
    }

    @Override
    public void setState(States newState) {
        state=newState;
        onStateChange(newState);
        gameUi.changeState(newState);
    }

    @Override
    public States getState() {
        return state;
    }

    @Override
    public int getScore() {
        return world.currentGameStarsCollected;
    }

    @Override
    public void newGame() {
        // A clear delay left running by a pause and replay must not carry into the new game.
        clear=false;
        gameUi.hideClearText();
        world.load(Pref.getCurrentLevel());
        setState(PlayLifecycle.States.PLAY);
        startShowTransition();
    }

    @Override
    public void restartGame() {
        newGame();
    }

    /**
     * Serves again from the ready state, restores the world's lives, sets the UI counter to three,
     * and resumes play.
     */
    @Override
    public void revive() {
        startShowTransition();
        world.setReady();
        world.restoreLife();
        gameUi.inputReady();
        gameUi.lifeAmount.setAmount(3);
        setState(PlayLifecycle.States.PLAY);
    }

    @Override
    public boolean is(States expected) {
        return state==expected;
    }


    private void startShowTransition(){
        // A transition already running is not restarted.
        if(!transitioning){
            startTransition(Transition.SHOW);
        }
    }

    private void syncFromPref(){
        gameUi.setStar(Pref.getStar());
    }

    /**
     * Saves the star total held by the UI, which onCollectStar increments.
     */
    private void syncToPref(){
        Pref.setStar(gameUi.getStar());
    }

    TextView text;


    @Override
    public void onLoad() {
        // After each load, the UI counters take the world's target brick count and three lives.
        gameUi.remainingTargetBricks.setAmount(world.remainingTargetBricks);
        gameUi.lifeAmount.setAmount(3);
    }

    @Override
    public void onCollectLife() {
        gameUi.lifeAmount.addAmount(1);
    }

    @Override
    public void onCollectStar() {
        gameUi.starAmount.addAmount(1);
    }

    @Override
    public void onBrickStartBreaking() {
        gameUi.remainingTargetBricks.subAmount(1);
    }
}
