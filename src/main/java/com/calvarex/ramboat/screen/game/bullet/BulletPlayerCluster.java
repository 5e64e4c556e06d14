package com.calvarex.ramboat.screen.game.bullet;

import com.badlogic.gdx.math.Vector2;
import com.calvarex.gdx.game.scene2d.Screen;
import com.calvarex.gdx.game.scene2d.actions.SequenceAction;
import com.calvarex.ramboat.screen.game.ParticleManager;
import com.calvarex.ramboat.screen.game.RamboatContext;

/**
 * Cluster bomb: flies straight and explodes on the first enemy it hits.
 */
public class BulletPlayerCluster extends Bullet {

    public BulletPlayerCluster(Screen screen) {
        super(screen);
    }

    /**
     * Scales the caller's vector in place. A unit vector travels 1000 units in 10/7 ≈ 1.43 s, and
     * then the bullet removes itself.
     */
    public void launchBullet(Vector2 direction) {
        rerun();
        setLifeTime(3);
        direction.scl(1000);
        setRotation(direction.angle());
        SequenceAction action = action().sequence();
        action.addAction(action().moveBy(direction.x, direction.y, 10 / 7f));
        action.addAction(action().remove());
        addAction(action);
    }

    @Override
    public void vanishByWater() {
        RamboatContext runtime = getRuntime();
        ParticleManager particleManager = runtime.particleManager;
        particleManager.show(ParticleManager.ParticleType.tx140, getX(), 125);
    }
}
