/*
 * Static audio helper in which music and sounds play only while Pref.isPlayAudio() is true, and
 * one music track at a time is tracked as playing. init() must run before MENU_BGM and PLAY_BGM
 * are used.
 */
package com.syvalin.brickbreaker.main;

import com.badlogic.gdx.audio.Music;
import com.syvalin.brickbreaker.asset.Assets;
import com.syvalin.brickbreaker.pref.Pref;

public class AudioPlayer {
	public static final String CLICK = "click";
	public static final String PONG = "pong";
	public static final String OUTBALL = "outball";
	public static final String POWERUP = "powerup";
	public static final String STAR = "star";
	public static final String FAIL = "fail";
	public static final String SUCCESS = "success";
	public static final String SHOOT = "shoot";

	public static Music MENU_BGM;
	public static Music PLAY_BGM;
	private static Music music_playing;

	public static void init() {
		MENU_BGM = Assets.getMusic("menu_music");
		PLAY_BGM = Assets.getMusic("game_music");
	}

	public static void playMusic(Music music) {
		if (Pref.isPlayAudio()) {
			// Stops the current track first so the previous loop does not keep playing under the
			// new one.
			stopMusic();
			music_playing = music;
			music_playing.setLooping(true);
			music_playing.setVolume(0.5F);
			music_playing.play();
		}
	}

	public static void stopMusic() {
		if (music_playing != null && music_playing.isPlaying()) {
			music_playing.stop();
		}
	}

	public static void playSound(String sound) {
		if (Pref.isPlayAudio()) {
			// Looks the sound up by key on each call, and the string constants above are those
			// keys.
			Assets.getSound(sound).play();
		}
	}
}
