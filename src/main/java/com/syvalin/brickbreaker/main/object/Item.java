/*
 * Describes a falling item, which takes one of ten types with a matching texture. Narrow-bar and
 * fast-ball items are marked negative. Using an item stops it and fades it out. Once the target
 * bricks are cleared, every item except the star also starts fading on its own.
 */
package com.syvalin.brickbreaker.main.object;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.syvalin.brickbreaker.asset.Assets;
import com.syvalin.brickbreaker.main.GameWorld;
import com.syvalin.brickbreaker.util.Rand;

public class Item extends Entity {

	public enum Type {
		POWERUP_LIFE, POWERUP_TRIPLE, POWERUP_SHIELD, POWERUP_WIDEBAR, POWERUP_NARROWBAR, 
		POWERUP_SUPERBALL, POWERUP_FASTBALL, POWERUP_SLOWBALL, POWERUP_SHOOTING, ITEM_STAR
	}
	
	public Type type;
	public TextureRegion texture;
	public boolean negative;
	public boolean used;

	private GameWorld world;
	
	public Item(GameWorld world) {		
		// fading animation properties
		fadingAlphaScale = 0.85f;
		fadingTime = 0.5f;
		this.world = world;
	}

	public void initialize(Type t) {
		type = t;
		
		switch (type) {
		case POWERUP_LIFE: texture = Assets.getTextureRegion("item_life"); break;
		case POWERUP_TRIPLE: texture = Assets.getTextureRegion("item_triple"); break;
		case POWERUP_SHIELD: texture = Assets.getTextureRegion("item_shield"); break;
		case POWERUP_WIDEBAR: texture = Assets.getTextureRegion("item_widebar"); break;
		// Only this case and the fast-ball case set negative.
		case POWERUP_NARROWBAR: texture = Assets.getTextureRegion("item_narrowbar"); negative = true; break;
		case POWERUP_SUPERBALL: texture = Assets.getTextureRegion("item_superball"); break;
		case POWERUP_FASTBALL: texture = Assets.getTextureRegion("item_fastball"); negative = true; break;
		case POWERUP_SLOWBALL: texture = Assets.getTextureRegion("item_slowball"); break;
		case POWERUP_SHOOTING: texture = Assets.getTextureRegion("item_shooting"); break;
		case ITEM_STAR: texture = Assets.getTextureRegion("item_star"); break;
		default: break;
		}
		
		// Nothing else resets negative, so on an item initialized again this clears a true value
		// left over from an earlier negative type.
		if (negative) {
			if (is(Item.Type.POWERUP_NARROWBAR)) { } 
			else if (is(Item.Type.POWERUP_FASTBALL)) { } 
			else { negative = false; }
		}
	}
	
	public void initRandomType() {
		int index = Rand.intgr(Type.values().length);
		initialize(Type.values()[index]);
	}
	
	// init random type except star item 
	public void initRandomTypeWithoutStar() {
		// Passing one less than the number of values makes Rand.intgr leave out the last constant.
		// That constant is ITEM_STAR only while it stays declared last in Type.
		int index = Rand.intgr(Type.values().length-1);
		initialize(Type.values()[index]);
	}
	
	public void use() {
		used = true;
		startFading();
		// Zeroing velocity keeps the used item still while it fades.
		vel.set(0, 0);
	}
	
	public boolean is(Type t) {
		return type == t;
	}
	
	public boolean isNot(Type t) {
		return type != t;
	}
	
	@Override
	public void update(float delta) {
		// Star items are exempt, so they keep falling after the bricks are cleared.
		if (world.isTargetBricksCleared() && !isFadingStarted() && isNot(Type.ITEM_STAR)) {
			startFading();
		}
		super.update(delta);
	}
}
