/*
 * Spawns particle effects as pooled views inside a scene-graph group. Each ParticleType name
 * becomes a path under the particle folder. The first request for a path loads that effect with
 * the shared particle atlas, wraps it in a libGDX ParticleEffectPool and caches the pool. Later
 * requests for the same path obtain effects from that cached pool. ParticleActor carries one
 * pooled effect, moves and advances it each frame, and frees it when it completes unless it loops;
 * when the actor is detached from its parent it returns itself to its own pool.
 */
package com.calvarex.ramboat.screen.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.ObjectMap;
import com.calvarex.gdx.game.pools.Pool;
import com.calvarex.gdx.game.pools.Poolable;
import com.calvarex.gdx.game.scene2d.Screen;
import com.calvarex.gdx.game.scene2d.View;
import com.calvarex.gdx.game.scene2d.ViewGroup;
import com.calvarex.gdx.graphics.g2d.ImageRenderer;

public class ParticleManager extends ViewGroup {
    /**
     * Static, so the cache of effect pools is shared by every ParticleManager; keys are full paths
     * such as the particle folder plus "tx030".
     */
    private static ObjectMap<String, ParticleEffectPool> particlePool = new ObjectMap<String, ParticleEffectPool>();
    private static final String particlePath = "data/particle/";

    public ParticleManager(Screen screen) {
        super(screen);
    }

    /**
     * Attaches a new actor to this group at (x, y) and returns it for further adjustment; only
     * tx030 and tx140 also play the explode sound.
     */
    public ParticleActor show(ParticleType type, float x, float y) {
        ParticleActor particleActor = createActor(particlePath + type.name());
        particleActor.setPosition(x, y);
        addView(particleActor);
        if (type == ParticleType.tx030 || type == ParticleType.tx140) {
            playSound("data/sound/explode.mp3");
        }
        return particleActor;
    }

    /**
     * Returns a bare pooled effect with no actor, so the caller must position, update, draw and
     * free it.
     */
    public ParticleEffectPool.PooledEffect createPooledEffect(ParticleType type) {
        return createParticle(particlePath + type.name());
    }

    public ParticleActor createActor(ParticleType type) {
        return createActor(particlePath + type.name());
    }

    private ParticleActor createActor(String path) {
        ParticleEffectPool.PooledEffect particle = createParticle(path);
        ParticleActor actor = obtainObject(ParticleActor.class);
        actor.setEffect(particle);
        return actor;
    }

    /**
     * A cache miss loads the file, applies any scale, caches a pool built from that prototype and
     * obtains the first effect from it, so each path is loaded once.
     */
    private ParticleEffectPool.PooledEffect createParticle(String path) {
        ParticleEffectPool.PooledEffect result;
        ParticleEffectPool pool = particlePool.get(path, null);
        if (pool != null) {
            result = pool.obtain();
        } else {
            ParticleEffect effect = new ParticleEffect();
            FileHandle handle = Gdx.files.internal(path);
            TextureAtlas atlas = getGame().getTextureAtlas("data/particle/texture.cfg");
            effect.load(handle, atlas);

            // The scale is applied to the prototype before pooling, so every effect from these
            // pools is enlarged: tx340 by 2 and tx330 by 1.5.
            if (path.endsWith("tx340")) {
                effect.scaleEffect(2);
            } else if (path.endsWith("tx330")) {
                effect.scaleEffect(1.5f);
            }

            // Initial capacity 20, and at most 300 freed effects are kept for reuse.
            pool = new ParticleEffectPool(effect, 20, 300);
            particlePool.put(path, pool);
            result = pool.obtain();
        }
        return result;
    }

    public static class ParticleActor extends View implements Poolable {
        public boolean loop;
        private Pool pool;
        private ParticleEffectPool.PooledEffect effect;

        public ParticleActor(Screen screen) {
            super(screen);
        }

        public Pool getPool() {
            return pool;
        }

        @Override
        public void setPool(Pool pool) {
            this.pool = pool;
        }

        public ParticleEffectPool.PooledEffect getEffect() {
            return effect;
        }

        public void setEffect(ParticleEffectPool.PooledEffect effect) {
            this.effect = effect;
        }

        @Override
        public void render(ImageRenderer batch, float parentAlpha) {
            if (effect != null) {
                effect.draw(batch);
            }
        }

        /**
         * Keeps the effect at the actor's position; once a non-looping effect completes it is
         * freed and nulled, and the next update removes the actor from its parent.
         */
        @Override
        public void update(float delta) {
            super.update(delta);

            if (effect == null) {
                remove();
            } else {
                effect.setPosition(getX(), getY());
                effect.update(delta);
                if (effect.isComplete()) {
                    if (loop) {
                        effect.reset();
                    } else {
                        effect.free();
                        effect = null;
                    }
                }
            }
        }

        /**
         * Checking the old parent means the actor returns to its pool only when it is detached,
         * not when it is first attached; clearing pool stops a second free.
         */
        @Override
        protected void setParent(ViewGroup newParent) {
            boolean has = hasParent();
            super.setParent(newParent);
            if (has && newParent == null) {
                if (pool != null) {
                    pool.free(this);
                    pool = null;
                }
            }
        }

        /**
         * Clears every per-use setting, including the effect, so a reused actor starts with no
         * effect, no loop and no leftover rotation, anchor or actions.
         */
        @Override
        public void reset() {
            loop = false;
            pool = null;
            setRotation(0);
            setAnchor(0, 0);
            clearActions();
            if (effect != null) {
                effect.free();
                effect = null;
            }
        }
    }

    public static enum ParticleType {
        tx010, tx020, tx030, tx040, tx050, tx060, tx070, tx080, tx090,
        tx100, tx110, tx120, tx130, tx140, tx150, tx160, tx170, tx180, tx190,
        tx200, tx210, tx220, tx230, tx240, tx250, tx260, tx270, tx280, tx290,
        tx300, tx310, tx320, tx330, tx340, tx350, tx360
    }
}
