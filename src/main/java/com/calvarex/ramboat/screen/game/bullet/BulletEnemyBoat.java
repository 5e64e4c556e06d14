/*
 * Enemy boat shell that lobs toward the player's boat while trailing a pooled particle effect.
 * launchBullet plans the whole flight as actions at once: a linear horizontal move, a
 * rise-and-fall vertical sequence and a staged spin, plus a 5 second lifetime. update and render
 * drive the trail alongside the bullet. rerun returns any leftover trail to its pool, so a reused
 * bullet starts without one.
 */
package com.calvarex.ramboat.screen.game.bullet;

import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.math.Interpolation;
import com.calvarex.gdx.game.scene2d.Screen;
import com.calvarex.gdx.game.scene2d.actions.SequenceAction;
import com.calvarex.gdx.graphics.g2d.ImageRenderer;
import com.calvarex.ramboat.screen.game.ParticleManager;
import com.calvarex.ramboat.screen.game.RamboatContext;
import com.calvarex.ramboat.screen.game.boat.Boat;

public class BulletEnemyBoat extends Bullet {

    /**
     * Trail taken from the particle manager at launch. It is null when none is active, and it is
     * freed back to its pool when finished or on rerun.
     */
    private ParticleEffectPool.PooledEffect effect;

    public BulletEnemyBoat(Screen screen) {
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
        // super.update can detach the bullet, so the trail is not touched after that.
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

    public void launchBullet() {
        rerun();
        RamboatContext runtime = getRuntime();
        ParticleManager particleManager = runtime.particleManager;
        Boat boat = runtime.boat;
        // The horizontal speed makes the shell reach 15 units left of the boat in 3 seconds. With
        // the bullet at 0 and the boat at 315, scl is 100 per second and t is 10, so the move is
        // 1000 units over 10 seconds.
        float x = boat.getX() - 15;
        float scl = x - getX();
        scl /= 3;
        float t = Math.abs(1000 / scl);
        setRotation(135);
        addAction(action().moveBy(t * scl, 0, t));
        SequenceAction action = action().sequence();
        // It rises 240 in 1.5 s and then drops 480 in 3 s, ending 240 below the launch height; the
        // spin adds 135 degrees over the same 4.5 s.
        action.addAction(action().moveBy(0, 240, 1.5f, Interpolation.pow2Out));
        action.addAction(action().moveBy(0, -480, 3, Interpolation.pow2));
        addAction(action);

        action = action().sequence();
        action.addAction(action().rotateBy(45, 1.5f, Interpolation.pow2In));
        action.addAction(action().rotateBy(60, 1.5f, Interpolation.pow2Out));
        action.addAction(action().rotateBy(30, 1.5f, Interpolation.pow2In));
        addAction(action);

        setLifeTime(5);
        effect = particleManager.createPooledEffect(ParticleManager.ParticleType.tx110);
        effect.setPosition(getX(), getY());
    }

}
