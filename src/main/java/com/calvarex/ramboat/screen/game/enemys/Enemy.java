package com.calvarex.ramboat.screen.game.enemys;

import com.calvarex.gdx.game.pools.Pool;
import com.calvarex.gdx.game.pools.Poolable;
import com.calvarex.gdx.game.scene2d.View;
import com.calvarex.gdx.game.scene2d.ViewGroup;
import com.calvarex.ramboat.screen.game.RamboatContext;

/**
 * Base of every enemy: health, attack and the hit radius. Views are centre-anchored. A pooled enemy
 * goes back to its pool when it is detached.
 */
public abstract class Enemy extends View implements Poolable {
    private final RamboatContext runtime;
    private Pool pool;
    private int healthPoint;
    /**
     * Damage of this enemy's shots, set by EnemyManager when it spawns.
     */
    protected float attack;

    public Enemy(RamboatContext runtime) {
        super(runtime.getScreen());
        this.runtime = runtime;
        setAnchor(0.5f, 0.5f);
    }

    public RamboatContext getRuntime() {
        return runtime;
    }

    public void setAttack(float attack) {
        this.attack = attack;
    }

    public int getHealthPoint() {
        return healthPoint;
    }

    public void setHealthPoint(int healthPoint) {
        this.healthPoint = healthPoint;
    }

    /**
     * Hit radius: half the smaller side, scaled.
     */
    public float getHurtSize() {
        return Math.min(getWidth(), getHeight()) * 0.5f * getScaleX();
    }

    public float getCenterX() {
        return getX() + getWidth() * (0.5f - getAnchorX()) * getScaleX();
    }

    public float getCenterY() {
        return getY() + getHeight() * (0.5f - getAnchorY()) * getScaleY();
    }

    /**
     * Takes power off the health. At zero or below the enemy dies and is removed; otherwise it
     * shows the hit. A detached or dead enemy takes no damage.
     */
    public void hurtByPower(float x, float y, int power) {
        if (!hasParent() || healthPoint <= 0) {
            return;
        }
        healthPoint -= power;
        if (healthPoint <= 0) {
            died(x, y);
            remove();
        } else {
            hurt(x, y);
        }
    }

    protected abstract void hurt(float x, float y);

    protected abstract void died(float x, float y);

    /**
     * Per-run reset. Health, attack and animations are set before the run starts, so they stay.
     */
    public void rerun() {
        clearActions();
    }

    @Override
    public void setPool(Pool pool) {
        this.pool = pool;
    }

    @Override
    public void reset() {
        attack = 0;
        healthPoint = 0;
        pool = null;
        rerun();
    }

    @Override
    protected void setParent(ViewGroup parent) {
        super.setParent(parent);
        // Only a pooled enemy has a pool; detaching returns it once.
        if (parent == null && pool != null) {
            pool.free(this);
            pool = null;
        }
    }
}
