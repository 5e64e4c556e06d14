/*
 * Bomber bomb that tips nose-down and drops straight, then detaches itself. launchBullet turns it
 * to -90 degrees in 0.5 s, while a separate sequence drops it 700 units over 2 s, accelerating,
 * and then removes it. The 5 second lifetime outlasts that fall. Touching water shows a tx140
 * splash at height 125.
 */
package com.calvarex.ramboat.screen.game.bullet;

import com.badlogic.gdx.math.Interpolation;
import com.calvarex.gdx.game.scene2d.Screen;
import com.calvarex.gdx.game.scene2d.actions.SequenceAction;
import com.calvarex.ramboat.screen.game.ParticleManager;
import com.calvarex.ramboat.screen.game.RamboatContext;

public class BulletEnemyBomber extends Bullet {

    public BulletEnemyBomber(Screen screen) {
        super(screen);
    }

    @Override
    public void vanishByWater() {
        RamboatContext runtime = getRuntime();
        ParticleManager particleManager = runtime.particleManager;
        particleManager.show(ParticleManager.ParticleType.tx140, getX(), 125);
    }

    public void launchBullet() {
        rerun();

        setRotation(0);
        addAction(action().rotateTo(-90, 0.5f));
        SequenceAction action = action().sequence();
        action.addAction(action().moveBy(0, -700, 2, Interpolation.pow2In));
        action.addAction(action().remove());
        addAction(action);
        setLifeTime(5);
    }

}
