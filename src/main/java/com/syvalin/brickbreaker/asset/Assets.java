/*
 * Loads each texture and sound the game uses into static maps keyed by bare file name, without
 * folder or extension, and hands them out by that name. load() must run before any getter, because
 * the maps are created there and stay null until then; dispose() releases what load() created.
 * Each texture gets nearest filtering and one plain region, while flipped regions are built lazily
 * on first request and cached. Keys ignore the folder, so a name repeated in texture and
 * texture/ui would replace the earlier entry.
 */
package com.syvalin.brickbreaker.asset;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.ArrayMap;
import com.syvalin.brickbreaker.util.B2d;

/**
 * All assets ( textures, sounds, musics, ... ) are loaded here by load() and released by
 * dispose().
 *
 * <p>How to use the assets:
 *
 * <p>simply call exampleTexture = Assets.getTexture( "example" ); exampleTextureRegion =
 * Assets.getTextureRegion( "example" ); exampleSound = Assets.getSound( "example" ); or
 * exampleMusic = Assets.getMusic( "example" );
 *
 * <p>to play a sound or a music, do exampleSound.play(); or exampleMusic.play();
 */
@SuppressWarnings("ALL")
public class Assets {

  /**
   * Keyed by name alone; putting an existing key replaces its value.
   */
  private static ArrayMap<String, Texture> textureMap;
  private static ArrayMap<String, Sound> soundMap;
  private static ArrayMap<String, Music> musicMap;
  private static ArrayMap<String, TextureRegion> textureRegionMap;
  /**
   * Caches of flipped copies, filled on demand by the flip getters.
   */
  private static ArrayMap<String, TextureRegion> textureRegionMapFlipX;
  private static ArrayMap<String, TextureRegion> textureRegionMapFlipY;

  public static void load() {
    // init
    textureMap = new ArrayMap<>();
    soundMap = new ArrayMap<>();
    musicMap = new ArrayMap<>();
    textureRegionMap = new ArrayMap<>();
    textureRegionMapFlipX = new ArrayMap<>();
    textureRegionMapFlipY = new ArrayMap<>();

    // textures
    String textureExt = ".png";
    boolean createTextureRegion = true;
    String textureNames[] = {
      "bar",
      "ball",
      "brick",
      "brick_crack_1",
      "brick_crack_2",
      "brick_break_1",
      "brick_break_2",
      "brick_break_3",
      "brick_break_4",
      "brick_break_5",
      "brick_break_6",
      "item_life",
      "item_triple",
      "item_shield",
      "item_widebar",
      "item_narrowbar",
      "item_superball",
      "item_fastball",
      "item_slowball",
      "item_shooting",
      "item_star"
    };
    // Example: "ball" loads texture/ball.png and is stored under the key ball.
    loadTextures(textureExt, "texture", createTextureRegion, textureNames);

    // texture UI
    String textureUiNames[] = {
      "game_title",
      "ic_star",
      "ic_brick",
      "ic_life",
      "btn_pause",
      "gesture_guide",
      "btn_powerup_triple",
      "btn_powerup_superball",
      "btn_powerup_shooting",
      "btn_powerup_triple_pressed",
      "btn_powerup_superball_pressed",
      "btn_powerup_shooting_pressed",
      "bg_main_menu",
      "bg_level_chooser",
      "cover_level_chooser",
      "shadow_cover_level_chooser",
      "bg_dialog",
      "btn",
      "btn_main_play",
      "btn_sound_on",
      "btn_sound_off",
      "btn_quit",
      "btn_level_chooser",
      "btn_level_chooser_locked",
      "btn_back",
      "btn_home",
      "btn_replay",
      "btn_play",
      "btn_next",
      "btn_watch_video",
      "btn_close",
      "ic_star_dark",
      "ic_star_big",
      "ic_star_big_dark",
      "trans_black"

    };
    loadTextures(textureExt, "texture/ui", createTextureRegion, textureUiNames);

    // sound FX
    String soundFxExt = ".mp3";
    // These sounds use mp3 while click below uses ogg, so each batch is loaded with its own
    // extension.
    String soundFxNames[] = {"pong", "powerup", "shoot", "outball", "star", "fail", "success"};
    loadSounds(soundFxExt, "audio", soundFxNames);

    // sound fx ext
    soundFxExt = ".ogg";
    String soundFxNamesExt[] = {"click"};
    loadSounds(soundFxExt, "audio", soundFxNamesExt);
  }

  /** Shrinks the region by the given amount on each side. */
  public static void reduceRegion(TextureRegion tr, int reduce) {
    // Example: a 64x64 region at (0,0) with reduce 2 becomes a 60x60 region at (2,2); a negative
    // reduce grows it instead.
    tr.setRegionX(tr.getRegionX() + reduce);
    tr.setRegionY(tr.getRegionY() + reduce);
    tr.setRegionWidth(tr.getRegionWidth() - 2 * reduce);
    tr.setRegionHeight(tr.getRegionHeight() - 2 * reduce);
  }

  /** Utility loading method. */
  public static Texture texture(String fileName) {
    return new Texture(Gdx.files.internal(fileName));
  }

  /** Utility loading method. */
  public static Sound sound(String fileName) {
    return Gdx.audio.newSound(Gdx.files.internal(fileName));
  }

  /** Utility loading method. */
  public static Music music(String fileName) {
    return Gdx.audio.newMusic(Gdx.files.internal(fileName));
  }

  /** Utility loading method. */
  public static void loadTextures(
      String ext, String parentFolder, boolean createTextureRegion, String... names) {
    // A null or empty folder loads names from the root of the internal assets.
    String parentFolderWithSlash =
        (parentFolder == null || parentFolder.isEmpty()) ? "" : parentFolder + "/";
    for (String name : names) {
      Texture tex = texture(parentFolderWithSlash + name + ext);
      // Nearest filtering keeps pixels sharp when sprites are scaled.
      tex.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);
      textureMap.put(name, tex);
      if (createTextureRegion) {
        // The region returned by B2d.tr is stored under the same key as its texture.
        textureRegionMap.put(name, B2d.tr(tex));
      }
    }
  }

  /** Utility loading method. */
  public static void loadSounds(String ext, String parentFolder, String... names) {
    String parentFolderWithSlash =
        (parentFolder == null || parentFolder.isEmpty()) ? "" : parentFolder + "/";
    for (String name : names) {
      Sound sound = sound(parentFolderWithSlash + name + ext);
      soundMap.put(name, sound);
    }
  }

  /** Utility loading method. */
  public static void loadMusics(String ext, String parentFolder, String... names) {
    String parentFolderWithSlash =
        (parentFolder == null || parentFolder.isEmpty()) ? "" : parentFolder + "/";
    for (String name : names) {
      Music music = music(parentFolderWithSlash + name + ext);
      musicMap.put(name, music);
    }
  }

  /** Utility dispose method. */
  public static void dispose() {
    // Regions are not disposed because they only point at these textures, and they become unusable
    // once this runs.
    for (Texture t : textureMap.values()) t.dispose();
    for (Sound s : soundMap.values()) s.dispose();
    for (Music m : musicMap.values()) m.dispose();
  }

  /** Utility texture getter. */
  public static Texture getTexture(String name) {
    // Returns null for an unknown name, as the other getters do.
    return textureMap.get(name);
  }

  /** Utility texture region getter. */
  public static TextureRegion getTextureRegion(String name) {
    return textureRegionMap.get(name);
  }

  /** Utility texture region getter. */
  public static TextureRegion getTextureRegionFlipX(String name) {
    // A copy is flipped so the shared plain region stays unflipped; later calls reuse the cached
    // copy, and unknown names create nothing and return null.
    if (!textureRegionMapFlipX.containsKey(name) && textureRegionMap.containsKey(name)) {
      TextureRegion textureRegion = new TextureRegion(textureRegionMap.get(name));
      textureRegion.flip(true, false);
      textureRegionMapFlipX.put(name, textureRegion);
    }
    return textureRegionMapFlipX.get(name);
  }

  /** Utility texture region getter. */
  public static TextureRegion getTextureRegionFlipY(String name) {
    // Same caching as the X variant, but flipped vertically.
    if (!textureRegionMapFlipY.containsKey(name) && textureRegionMap.containsKey(name)) {
      TextureRegion textureRegion = new TextureRegion(textureRegionMap.get(name));
      textureRegion.flip(false, true);
      textureRegionMapFlipY.put(name, textureRegion);
    }
    return textureRegionMapFlipY.get(name);
  }

  /** Utility sound getter. */
  public static Sound getSound(String name) {
    return soundMap.get(name);
  }

  /** Utility music getter. */
  public static Music getMusic(String name) {
    return musicMap.get(name);
  }
}
