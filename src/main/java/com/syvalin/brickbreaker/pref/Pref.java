/*
 * Wraps one libGDX Preferences store in static getters and setters, each setter writing one key
 * and flushing it at once. init must run first, since every other method reads the static prefs
 * field set there. Unlocking works on a single number, the highest unlocked level: a level counts
 * as available when it is at or below that number, and unlocking only ever raises it. Scores are
 * kept per level under the score_ prefix plus the level number.
 */
package com.syvalin.brickbreaker.pref;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/**
 * Saved progress, scores, stars, sound and dialog flags. init() must run before any other call;
 * every change is flushed at once.
 */
public class Pref {
    private static final String LEVEL_PROGRESS = "level_progress";
    private static final String CURRENT_LEVEL = "current_level";
    private static final String SCORE = "score_";
    private static final String STAR = "star";
    private static final String PLAY_AUDIO = "play_audio";
    private static final String SHOW_DIALOG_LIKE = "has_show_dialog_like";
    private static final String REMIND_TO_RATE = "remind_to_rate";

    /**
     * Null until init runs, so any other call before that throws NullPointerException.
     */
    private static Preferences prefs;

    public static void init() {
        prefs = Gdx.app.getPreferences("com.syvalin.brickbreaker");
    }

    /**
     * Defaults to 0, so on a fresh store no level, not even level 1, counts as available until
     * something unlocks it.
     */
    public static int getLevelProgress() {
        return prefs.getInteger(LEVEL_PROGRESS, 0);
    }

    public static boolean isLevelAvailable(int level) {
        return level <= getLevelProgress();
    }

    /**
     * Writes only when level is above the saved progress, so progress never drops; with progress
     * 5, unlockLevel(3) does nothing and unlockLevel(8) saves 8, which makes 6 and 7 available
     * too.
     */
    public static void unlockLevel(int level) {
        if (!isLevelAvailable(level)) {
            prefs.putInteger(LEVEL_PROGRESS, level).flush();
        }
    }

    /**
     * With progress 0 this unlocks level 1.
     */
    public static void incrementLevelProgress() {
        unlockLevel(getLevelProgress() + 1);
    }

    /**
     * Defaults to level 1 when nothing is saved.
     */
    public static int getCurrentLevel() {
        return prefs.getInteger(CURRENT_LEVEL, 1);
    }

    public static void setCurrentLevel(int level) {
        prefs.putInteger(CURRENT_LEVEL, level).flush();
    }

    /**
     * The key is score_ plus the level, e.g. score_12 for level 12; putScore stores its second
     * argument under the same key.
     */
    public static int getScore(int level) {
        return prefs.getInteger(SCORE + level, 0);
    }

    public static void putScore(int level, int stars) {
        prefs.putInteger(SCORE + level, stars).flush();
    }

    public static int getStar() {
        return prefs.getInteger(STAR, 0);
    }

    public static void setStar(int star) {
        prefs.putInteger(STAR, star).flush();
    }

    /**
     * Sound is on by default.
     */
    public static boolean isPlayAudio() {
        return prefs.getBoolean(PLAY_AUDIO, true);
    }

    public static void setPlayAudio(boolean playAudio) {
        prefs.putBoolean(PLAY_AUDIO, playAudio).flush();
    }

    public static boolean hasShowDialogLike() {
        return prefs.getBoolean(SHOW_DIALOG_LIKE, false);
    }

    public static void setHasShowDialogLike(boolean value) {
        prefs.putBoolean(SHOW_DIALOG_LIKE, value).flush();
    }

    public static boolean remindToRate() {
        return prefs.getBoolean(REMIND_TO_RATE, false);
    }

    public static void setRemindToRate(boolean value) {
        prefs.putBoolean(REMIND_TO_RATE, value).flush();
    }
}
