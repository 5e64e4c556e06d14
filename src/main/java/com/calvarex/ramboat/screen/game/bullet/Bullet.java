package com.calvarex.ramboat.screen.game.bullet;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.calvarex.gdx.game.pools.Pool;
import com.calvarex.gdx.game.pools.Poolable;
import com.calvarex.gdx.game.scene2d.Screen;
import com.calvarex.gdx.game.scene2d.View;
import com.calvarex.gdx.game.scene2d.ViewGroup;
import com.calvarex.gdx.graphics.g2d.ImageRenderer;
import com.calvarex.ramboat.screen.game.RamboatContext;
import com.calvarex.ramboat.screen.game.RuntimeDrawer;
import com.calvarex.ramboat.screen.game.water.WaterManager;

/**
 * Base of every bullet: a pooled, centre-anchored view with a looping animation, a lifetime and an
 * optional end at the water line. It goes back to its pool when it is detached.
 */
public abstract class Bullet extends View implements Poolable {
    private RamboatContext runtime;
    private Animation<TextureRegion> animation;
    private Pool pool;
    private float stateTime;
    /**
     * Seconds left; zero means no limit.
     */
    private float lifeTime;
    private boolean vanishByWater = true;

    public Bullet(Screen screen) {
        super(screen);
        setAnchor(0.5f, 0.5f);
    }

    public RamboatContext getRuntime() {
        return runtime;
    }

    public void setRuntime(RamboatContext runtime) {
        this.runtime = runtime;
    }

    public void setAnimation(Animation<TextureRegion> animation) {
        this.animation = animation;
    }

    public void setLifeTime(float lifeTime) {
        this.lifeTime = lifeTime;
    }

    public void setVanishByWater(boolean vanishByWater) {
        this.vanishByWater = vanishByWater;
    }

    @Override
    public void render(ImageRenderer batch, float parentAlpha) {
        if (hasParent() && animation != null) {
            RuntimeDrawer.drawWithOriginalSize(animation.getKeyFrame(stateTime, true), this, batch, parentAlpha);
        }
    }

    /**
     * Runs the actions, then the lifetime, then the water line, then act2. Each of them may remove
     * the bullet, which ends the update.
     */
    @Override
    public void update(float delta) {
        super.update(delta);
        if (!hasParent()) {
            return;
        }
        stateTime += delta;
        if (lifeTime > 0) {
            lifeTime -= delta;
            if (lifeTime <= 0) {
                remove();
                return;
            }
        }
        if (vanishByWater && getY() < WaterManager.waterHeight) {
            vanishByWater();
            remove();
            return;
        }
        act2(delta);
    }

    /**
     * Called just before a bullet that reached the water is removed.
     */
    public void vanishByWater() {
    }

    /**
     * Per-frame hook after the checks in update.
     */
    public void act2(float delta) {
    }

    /**
     * Explosion of a bomb bullet at a hit. False lets the attack script show the generic one.
     */
    public boolean show() {
        return false;
    }

    /**
     * Per-flight reset, called first by every launch. Animation, position and runtime stay.
     */
    public void rerun() {
        clearActions();
        stateTime = 0;
        lifeTime = 0;
        vanishByWater = true;
    }

    @Override
    public void setPool(Pool pool) {
        this.pool = pool;
    }

    @Override
    public void reset() {
        pool = null;
        rerun();
        runtime = null;
    }

    @Override
    protected void setParent(ViewGroup parent) {
        super.setParent(parent);
        // Detaching is the only way back to the pool; nulling pool stops a second free.
        if (parent == null && pool != null) {
            pool.free(this);
            pool = null;
        }
    }
}
