/*
 * Declares hooks for toasts, screen show and hide notices, level start, failure, completion, pause
 * and revive events, ad requests, and a rewarded-ad readiness query.
 */
package com.syvalin.brickbreaker.callback;

import com.badlogic.gdx.Screen;

public interface Callbacks {
    void toast(String message);

    void onHideScreen(Screen screen);

    void onShowScreen(Screen screen);

    void onStartLevel();

    void onLevelFailed();

    void onLevelCompleted();

    void onPauseLevel();

    void onReviveChance();

    void showInterstitialAdFromGame();

    void showRewardedVideoAdFromGame();

    boolean isRewardedVideoAdLoaded();
}
