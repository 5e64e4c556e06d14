/*
 * Submarine missile that climbs straight up and shows a single splash as it passes height 130.
 * launchBullet switches off vanishing by water and moves it 2000 units up over 2.5 s with pow2In
 * easing, under a 3 second lifetime. act2 checks the height on each call.
 */
package com.calvarex.ramboat.screen.game.bullet;

import com.badlogic.gdx.math.Interpolation;
import com.calvarex.gdx.game.scene2d.Screen;
import com.calvarex.gdx.game.scene2d.actions.SequenceAction;
import com.calvarex.ramboat.screen.game.ParticleManager;
import com.calvarex.ramboat.screen.game.RamboatContext;

public class BulletEnemySubmarine extends Bullet {

    /**
     * Set once the splash has shown. rerun clears it, so a reused missile splashes again.
     */
    private boolean launch;

    public BulletEnemySubmarine(Screen screen) {
        super(screen);
    }

    @Override
    public void act2(float delta) {
        if (!hasParent()) {
            return;
        }
        // splash once when the missile breaks the water surface
        if (!launch && getY() > 130) {
            launch = true;
            if (hasParent()) {
                RamboatContext runtime = getRuntime();
                ParticleManager particleManager = runtime.particleManager;
                particleManager.show(ParticleManager.ParticleType.tx160, getX() - 10, 125);
            }
        }
    }

    @Override
    public void rerun() {
        super.rerun();
        launch = false;
    }

    public void launchBullet() {
        rerun();
        setVanishByWater(false);
        SequenceAction action = action().sequence();
        action.addAction(action().moveBy(0, 2000, 2.5f, Interpolation.pow2In));
        addAction(action);
        setLifeTime(3);
    }
}
