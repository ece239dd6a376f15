package com.syvalin.brickbreaker.game;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.List;

public class Particle {

    public float particleSize;
    public Texture particleTexture;
    public float spawnDelay;
    /**
     * Compared with each sprite's summed dt.
     */
    public float particleLifetime = 60;
    public Vector2 origin = new Vector2();
    public Vector2 defaultVelocity = new Vector2();
    public boolean relativeToOrigin;                          // the particle sprite position is relative to the origin?
    public float scaleVelocityX = 1f;
    public float scaleVelocityY = 1f;
    public float scaleAlpha = 1f;
    public float scaleSize = 1f;
    public boolean infiniteWave = true;
    public float maxWave = 1;
    public float waveCount = 0;
    private float time;
    private List<ParticleSprite> sprites = new ArrayList<>();
    private List<ParticleSprite> spriteGarbage = new ArrayList<>();
    private List<ParticleSprite> markRemove = new ArrayList<>();
    private boolean firstStart = true;
    public List<Vector2> directions = new ArrayList<>();

    public void update(float dt) {
        time += dt;
        // The first update spawns a wave at once, whatever spawnDelay is.
        if (firstStart) {
            wave();
            time = 0;
            firstStart = false;
        } else if (time >= spawnDelay) {
            wave();
            time = 0;
        }
        // check if the particle sprite has reached its lifetime
        for (ParticleSprite sp : sprites) {
            // Re-centers on the current origin every frame so sprites follow a moving origin,
            // using the sprite's present size.
            if (relativeToOrigin) {
                sp.originX = origin.x - (sp.getWidth() * 0.5f);
                sp.originY = origin.y - (sp.getHeight() * 0.5f);
            }
            sp.update(dt);
            // These scales compound each update: scaleAlpha 0.9 leaves alpha about 0.35 after ten
            // updates.
            sp.scaleVelocity(scaleVelocityX, scaleVelocityY);
            sp.scaleAlpha(scaleAlpha);
            sp.scaleSize(scaleSize);
            // Collected first, because removing from sprites while iterating it would throw
            // ConcurrentModificationException.
            if (sp.lifetime >= particleLifetime) {
                markRemove.add(sp);
            }
        }
        // remove the particle from the array list
        if (markRemove.size() > 0) {
            for (ParticleSprite sp : markRemove) {
                deleteSprites(sp);
            }
            markRemove.clear();
        }
    }

    public void draw(Batch batch) {
        for (ParticleSprite sp : sprites) {
            sp.draw(batch);
        }
    }

    // on each wave spawn one particle per direction
    private void wave() {
        // waveCount counts waves, not particles; an empty directions list spawns nothing but still
        // counts a wave.
        if (infiniteWave || waveCount < maxWave) {
            for (Vector2 dir : directions) {
                spawnParticle(dir);
            }
            waveCount++;
        }
    }

    // create new particles
    private void spawnParticle(Vector2 direction) {
        // create one particle
        ParticleSprite particle = getSprite();
        particle.setSize(particleSize, particleSize);
        // set origin and orient it
        particle.originX = origin.x - (particleSize * 0.5f);
        particle.originY = origin.y - (particleSize * 0.5f);
        // direction scales the default velocity per axis; the velocity is added once per update,
        // not scaled by dt.
        particle.setVelocity(defaultVelocity.x * direction.x, defaultVelocity.y * direction.y);
        // reset the particle alpha
        if (particle.particleAlpha < 1) {
            particle.setAlpha(1f);
        }
        // add the new particle into the array list
        sprites.add(particle);
    }

    private void deleteSprites(ParticleSprite sprite) {
        if (sprite != null && sprites.contains(sprite)) {
            int index = sprites.indexOf(sprite);
            // Moved to the garbage list so getSprite can reuse it.
            spriteGarbage.add(sprites.remove(index));
        }
    }

    private ParticleSprite getSprite() {
        // reuses a sprite from the garbage list else creates a new one
        ParticleSprite particle;

        // Reused sprites keep the texture they were made with, so setTexture affects only newly
        // created sprites.
        if (spriteGarbage.size() < 1) {
            particle = new ParticleSprite(particleTexture, 0, 0);
        } else {
            particle = spriteGarbage.remove(0);
            particle.lifetime = 0;
            particle.relativeX = 0;
            particle.relativeY = 0;
        }
        return particle;
    }

    // clears the active sprites.
    public void clear() {
        // remove all active effect from the particle
        sprites.clear();
    }

    // clears all available sprite from all the array lists.
    public void clearAll() {
        // remove all active and reusable sprites
        sprites.clear();
        spriteGarbage.clear();
    }

    // setters
    public void setTexture(Texture texture) {
        particleTexture = texture;
    }

    /**
     * Drawn at originX/originY plus the offset summed from its velocity.
     */
    public static class ParticleSprite extends Sprite {
        public float originX, originY;
        private float lifetime;
        private float relativeX;
        private float relativeY;
        private float velX, velY;
        private float particleAlpha;

        public ParticleSprite(float x, float y) {
            init(x, y);
        }

        public ParticleSprite(Texture texture, float x, float y) {
            super(texture);
            init(x, y);
        }

        public ParticleSprite(TextureRegion region, float x, float y) {
            super(region);
            init(x, y);
        }

        public void init(float x, float y) {
            particleAlpha = 1;
            originX = x;
            originY = y;
        }

        public void update(float dt) {
            lifetime += dt;
            // apply current position addition and set position
            relativeX += velX;
            relativeY += velY;
            setPosition(originX + relativeX, originY + relativeY);
        }

        public void scaleSize(float scale) {
            // scale the size of the sprite
            float width = getWidth() * scale;
            float height = getHeight() * scale;
            // recenter the origin of the sprite
            originX += (getWidth() - width) * 0.5f;
            originY += (getHeight() - height) * 0.5f;
            // apply position addition and set position
            setPosition(originX + relativeX, originY + relativeY);
            // resize the sprite to its new size
            setSize(width, height);
        }

        public void scaleVelocity(float sx, float sy) {
            velX *= sx;
            velY *= sy;
        }

        public void setVelocity(float vx, float vy) {
            velX = vx;
            velY = vy;
        }

        public void scaleAlpha(float a) {
            setAlpha(particleAlpha * a);
        }

        /**
         * Records the alpha so scaleAlpha multiplies the last value set.
         */
        @Override
        public void setAlpha(float a) {
            super.setAlpha(a);
            particleAlpha = a;
        }
    }
}
