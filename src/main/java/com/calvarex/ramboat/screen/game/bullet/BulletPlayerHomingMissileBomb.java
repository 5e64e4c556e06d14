/*
 * Player homing-missile bomb: a bullet that flies in a straight line along a given direction and
 * drags a pooled particle trail with it. launchBullet must be called first, because it sets the
 * rotation and movement actions and takes a tx350 effect from the ParticleManager. update advances
 * and frees that effect, and render draws it at the bullet. show and vanishByWater add tx330 and
 * tx140 bursts. rerun hands the effect back to the pool, so a relaunch never keeps an old trail.
 */
package com.calvarex.ramboat.screen.game.bullet;

import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.math.Vector2;
import com.calvarex.gdx.game.scene2d.Screen;
import com.calvarex.gdx.game.scene2d.actions.SequenceAction;
import com.calvarex.gdx.graphics.g2d.ImageRenderer;
import com.calvarex.ramboat.screen.game.ParticleManager;
import com.calvarex.ramboat.screen.game.RamboatContext;

/**
 * 追踪导弹 player
 */
public class BulletPlayerHomingMissileBomb extends Bullet {

    /**
     * Trail effect owned by this bullet; null before launch, after the effect completes, and after
     * rerun has freed it to its pool.
     */
    private ParticleEffectPool.PooledEffect particle;

    public BulletPlayerHomingMissileBomb(Screen screen) {
        super(screen);
    }


    @Override
    public void render(ImageRenderer drawer, float parentAlpha) {
        if (hasParent()) {
            if (particle != null) {
                // The effect is drawn first and only then moved, so each frame it shows at the
                // position set on the previous frame.
                particle.draw(drawer);
                particle.setPosition(getX(), getY());
            }
            super.render(drawer, parentAlpha);
        }
    }

    public void launchBullet(Vector2 direction) {
        // Frees any trail left from an earlier flight before a new one is obtained below.
        rerun();
        // Vector2.scl scales the caller's vector in place, so the argument comes back multiplied
        // by 1000; a unit direction (0.6, 0.8) becomes (600, 800).
        direction.scl(1000);//将 direction 映射到屏幕区域
        setRotation(direction.angle());//根据速度设置角度
        SequenceAction sequence = action().sequence();
        // Covering the scaled vector in 10/7 s gives 1000 / (10/7) = 700 px per second along a
        // unit direction, after which the bullet removes itself.
        sequence.addAction(action().moveBy(direction.x, direction.y, 10 / 7f));
        sequence.addAction(action().remove());
        addAction(sequence);
        setLifeTime(3f);//设置生命周期 3秒

        RamboatContext runtime = getRuntime();
        ParticleManager particleManager = runtime.particleManager;
        // The effect comes from a pool and must be returned with free; update and rerun are the
        // two places that do this.
        particle = particleManager.createPooledEffect(ParticleManager.ParticleType.tx350);
        particle.setPosition(getX(), getY());

    }

    @Override
    public void update(float delta) {
        if (hasParent()) {
            // super.update can detach the bullet, so hasParent is checked again before the effect
            // is touched.
            super.update(delta);
            if (hasParent() && particle != null) {
                particle.update(delta);
                if (particle.isComplete()) {
                    particle.free();
                    particle = null;
                }
            }
        }
    }

    @Override
    public boolean show() {
        ParticleManager particleManager = getRuntime().particleManager;
        particleManager.show(ParticleManager.ParticleType.tx330, getX(), getY());
        // The tx330 burst is shown at the current position before the base class decides the
        // return value.
        return super.show();
    }

    @Override
    public void vanishByWater() {
        RamboatContext runtime = getRuntime();
        ParticleManager particleManager = runtime.particleManager;
        // The splash is placed at the bullet's x but at a fixed height of 125, not at the bullet's
        // y.
        particleManager.show(ParticleManager.ParticleType.tx140, getX(), 125f);
    }

    @Override
    public void rerun() {
        super.rerun();
        if (particle != null) {
            particle.free();
            particle = null;
        }
    }
}
