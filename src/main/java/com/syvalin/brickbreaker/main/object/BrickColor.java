/*
 * Maps one-letter keys to hex colour strings for bricks. The map is filled once in the
 * constructor, and containsKey and getHexColor both read it.
 */
package com.syvalin.brickbreaker.main.object;

import com.badlogic.gdx.utils.ArrayMap;

public class BrickColor {

	public static final String HEX_RED = "#E42121"; // a
	public static final String HEX_ORANGE = "#FFA243"; // b
	public static final String HEX_YELLOW = "#FEF257"; // c
	public static final String HEX_GREEN = "#9BF243"; // d
	public static final String HEX_BLUE = "#53A8FF"; // e
	public static final String HEX_PURPLE = "#BF73FF"; // f
	public static final String HEX_PINK = "#FF82C5"; // g
	public static final String HEX_BROWN = "#DDC29E"; // h
	public static final String HEX_WHITE = "#F5F0CF"; // i
	/**
	 * Brick.setColor compares against HEX_STONE and HEX_IRON with ==. A brick becomes stone or
	 * iron only when it gets these same String instances, as getHexColor returns them.
	 */
	public static final String HEX_STONE = "#868686"; // y
	public static final String HEX_IRON = "#2A2A2A"; // z

	public static final String KEY_RED = "a";
	public static final String KEY_ORANGE = "b";
	public static final String KEY_YELLOW = "c";
	public static final String KEY_GREEN = "d";
	public static final String KEY_BLUE = "e";
	public static final String KEY_PURPLE = "f";
	public static final String KEY_PINK = "g";
	public static final String KEY_BROWN = "h";
	public static final String KEY_WHITE = "i";
	public static final String KEY_STONE = "y";
	public static final String KEY_IRON = "z";

	/**
	 * ArrayMap keeps its eleven key/value pairs in insertion order and finds keys by scanning.
	 */
	private ArrayMap<String, String> colors;

	public BrickColor() {
		colors = new ArrayMap<String, String>();
		initializeHexColors();
	}

	private void initializeHexColors() {
		colors.put(KEY_RED, HEX_RED);
		colors.put(KEY_ORANGE, HEX_ORANGE);
		colors.put(KEY_YELLOW, HEX_YELLOW);
		colors.put(KEY_GREEN, HEX_GREEN);
		colors.put(KEY_BLUE, HEX_BLUE);
		colors.put(KEY_PURPLE, HEX_PURPLE);
		colors.put(KEY_PINK, HEX_PINK);
		colors.put(KEY_BROWN, HEX_BROWN);
		colors.put(KEY_WHITE, HEX_WHITE);
		colors.put(KEY_STONE, HEX_STONE);
		colors.put(KEY_IRON, HEX_IRON);
	}

	public String getHexColor(String key) {
		// Returns null for a key the map does not hold, so check containsKey first.
		return colors.get(key);
	}

	public boolean containsKey(String key) {
		return colors.containsKey(key);
	}
}
