/*
 * Pawn shot that flies slowly in a straight line while trailing a pooled particle effect.
 * launchBullet moves it by direction times 1000 over 6 seconds, about 167 units per second for a
 * unit vector, then removes it, and sets a 10 second lifetime. update advances the trail and frees
 * it when complete, and render draws it before the sprite. rerun releases a leftover trail before
 * reuse.
 */
package com.calvarex.ramboat.screen.game.bullet;

import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.math.Vector2;
import com.calvarex.gdx.game.scene2d.Screen;
import com.calvarex.gdx.game.scene2d.actions.SequenceAction;
import com.calvarex.gdx.graphics.g2d.ImageRenderer;
import com.calvarex.ramboat.screen.game.ParticleManager;
import com.calvarex.ramboat.screen.game.RamboatContext;

public class BulletEnemyPawn extends Bullet {

    /**
     * Trail from the particle manager, or null when inactive. It is pooled, so it is freed rather
     * than dropped.
     */
    private ParticleEffectPool.PooledEffect effect;

    public BulletEnemyPawn(Screen screen) {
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
        // super.update may have detached the bullet, so the trail is left alone then.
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
        particleManager.show(ParticleManager.ParticleType.tx150, getX(), 125);
    }

    public void launchBullet(Vector2 direction) {
        rerun();

        RamboatContext runtime = getRuntime();
        ParticleManager particleManager = runtime.particleManager;
        // Scales the caller's vector in place.
        direction.scl(1000);
        setRotation(direction.angle());
        SequenceAction action = action().sequence();
        action.addAction(action().moveBy(direction.x, direction.y, 6));
        action.addAction(action().remove());
        addAction(action);
        setLifeTime(10);
        effect = particleManager.createPooledEffect(ParticleManager.ParticleType.tx260);
        effect.setPosition(getX(), getY());
    }

}
