/*
 * Test player bullet that drops from the boat, swings level and accelerates to the right, leaving
 * a tx060 particle every 0.08 s and vanishing when it hits a submarine.
 */
package com.calvarex.ramboat.screen.game.bullet;

import com.badlogic.gdx.math.Interpolation;
import com.calvarex.gdx.game.scene2d.Screen;
import com.calvarex.gdx.game.scene2d.actions.SequenceAction;
import com.calvarex.ramboat.screen.game.ParticleManager;

public class BulletPlayerTest extends Bullet {

    public BulletPlayerTest(Screen screen) {
        super(screen);
    }

    public void launchBullet() {

        rerun();
        // Water does not remove this bullet, so it can stay below the surface.
        setVanishByWater(false);
        setRotation(-90);
        setScale(0.4f, 0.4f);
        // Starts at the boat's x and a fixed y of 90, pointing straight down at 0.4 scale.
        setPosition(getRuntime().boat.getX(), 90f);
        addAction(action().delay(0, action().rotateTo(0, 0.5f)));
        // This drop of 40 px runs at the same time as the 0.5 s rotation to level, and both run in
        // parallel with the 4 s pow2In slide of 1000 px right.
        addAction(action().moveBy(0, -40, 0.5f));
        SequenceAction sequence = action().sequence();
        sequence.addAction(action().moveBy(1000, 0, 4f, Interpolation.pow2In));
        sequence.addAction(action().remove());
        addAction(sequence);
        setLifeTime(5f);
    }

    /**
     * Seconds since the last trail particle; launchBullet does not reset it.
     */
    float delay;

    @Override
    public void update(float delta) {
        super.update(delta);
		 if (hasParent()) {
		     this.delay += delta;
		     // Setting the counter to 0 drops the overshoot; with 60 fps steps of about 0.0167 s a
		     // particle spawns on the fifth frame, about every 0.083 s.
		     if (this.delay > 0.08f) {
		         ParticleManager particleManager = getRuntime().particleManager;
		         particleManager.show(ParticleManager.ParticleType.tx060, getX(), getY());
			     this.delay = 0;
		     }
		 }
    }

    @Override
    public void act2(float delta) {
        super.act2(delta);
        // A submarine hit detaches the bullet right away, ahead of its 5 s lifetime.
        if (getRuntime().enemyManager.attackSubmarine(getX(), getY())) {
            remove();
            return;
        }
    }
}
