/*
 * Player bullet that flies in a straight line with a pooled trail effect. launchBullet places it
 * at x, y, moves it by direction times 1000 over one second, then removes it, under a 3 second
 * lifetime; a unit vector gives 1000 units per second. update advances the trail and frees it when
 * finished, and render draws it before the sprite. rerun releases a leftover trail, so a reused
 * bullet starts without one.
 */
package com.calvarex.ramboat.screen.game.bullet;

import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.math.Vector2;
import com.calvarex.gdx.game.scene2d.Screen;
import com.calvarex.gdx.game.scene2d.actions.SequenceAction;
import com.calvarex.gdx.graphics.g2d.ImageRenderer;
import com.calvarex.ramboat.screen.game.ParticleManager;
import com.calvarex.ramboat.screen.game.RamboatContext;

public class BulletPlayerFrame extends Bullet {

    /**
     * Trail from the particle manager, or null. It is freed back to its pool, never just dropped.
     */
    private ParticleEffectPool.PooledEffect effect;

    public BulletPlayerFrame(Screen screen) {
        super(screen);
    }

    @Override
    public void render(ImageRenderer batch, float parentAlpha) {
        if (!hasParent()) {
            return;
        }
        if (effect != null) {
            effect.draw(batch);
            effect.setPosition(getX(), getY());
        }
        super.render(batch, parentAlpha);
    }

    @Override
    public void update(float delta) {
        if (!hasParent()) {
            return;
        }
        super.update(delta);
        // super.update may have detached the bullet, so the trail is not advanced then.
        if (!hasParent()) {
            return;
        }
        if (effect != null) {
            effect.update(delta);
            if (effect.isComplete()) {
                effect.free();
                effect = null;
            }
        }
    }

    @Override
    public void rerun() {
        super.rerun();
        if (effect != null) {
            effect.free();
            effect = null;
        }
    }

    @Override
    public void vanishByWater() {
        RamboatContext runtime = getRuntime();
        ParticleManager particleManager = runtime.particleManager;
        particleManager.show(ParticleManager.ParticleType.tx140, getX(), 125);
    }

    public void launchBullet(float x, float y, Vector2 direction) {
        rerun();
        setLifeTime(3);
        setPosition(x, y);
        // Scales the caller's vector in place.
        direction.scl(1000);
        setRotation(direction.angle());
        SequenceAction action = action().sequence();
        action.addAction(action().moveBy(direction.x, direction.y, 1));
        action.addAction(action().remove());
        addAction(action);
        RamboatContext runtime = getRuntime();
        ParticleManager particleManager = runtime.particleManager;
        effect = particleManager.createPooledEffect(ParticleManager.ParticleType.tx130);
        effect.setPosition(getX(), getY());
    }
}
