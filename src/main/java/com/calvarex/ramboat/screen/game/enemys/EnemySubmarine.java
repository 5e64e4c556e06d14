package com.calvarex.ramboat.screen.game.enemys;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.calvarex.gdx.game.scene2d.actions.SequenceAction;
import com.calvarex.ramboat.screen.game.ParticleManager;
import com.calvarex.ramboat.screen.game.RamboatContext;

/**
 * Submarine in one of five fixed slots. It rises to y 50 under the water, fires missiles up at the
 * surface, then sinks and is removed. Only the submarine boat's torpedo reaches it.
 */
public class EnemySubmarine extends EnemyBladeBasic {

    private final float slotX;

    private final Runnable fire = new Runnable() {
        @Override
        public void run() {
            if (hasParent()) {
                getRuntime().bulletManager.newEnemySubmarineBullet(getX(), getY(), (int) attack);
            }
        }
    };

    public EnemySubmarine(RamboatContext runtime, float x) {
        super(runtime);
        this.slotX = x;
    }

    @Override
    protected void hurt(float x, float y) {
        ParticleManager particleManager = getRuntime().particleManager;
        particleManager.show(ParticleManager.ParticleType.tx040, x, y);
    }

    @Override
    protected void died(float x, float y) {
        float x1 = getX();
        float y1 = getY();
        RamboatContext runtime = getRuntime();
        runtime.particleManager.show(ParticleManager.ParticleType.tx140, x1, y1);
        runtime.itemManager.newCoin(MathUtils.random(3, 5), x1, 135);
        runtime.enemyManager.submarineKill();
    }

    /**
     * After delay it rises from below the screen in 1 s, fires one missile a second, waits 1 s and
     * sinks again in 1 s. EnemyManager never sets a submarine's attack, so it is set here.
     */
    public void taskStart(int missiles, float delay) {
        rerun();
        setSize(120, 60);
        setPosition(slotX, -60);
        setAttack(MathUtils.random(30, 50));
        SequenceAction sequence = action().sequence();
        sequence.addAction(action().delay(delay));
        sequence.addAction(action().moveBy(0, 110, 1, Interpolation.pow2Out));
        for (int i = 0; i < missiles; i++) {
            sequence.addAction(action().delay(1, action().run(fire)));
        }
        sequence.addAction(action().delay(1));
        sequence.addAction(action().moveBy(0, -110, 1, Interpolation.pow2In));
        sequence.addAction(action().remove());
        addAction(sequence);
    }
}
