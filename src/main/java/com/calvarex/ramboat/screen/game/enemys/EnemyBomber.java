/*
 * Enemy bomber that crosses the screen left to right in equal legs and drops a bomb at the end of
 * some of them. attackStart sets the bomb count and builds two sequences with the same timing: one
 * for the legs, one for the dropBomb runnable. Each run of that runnable uses up one count, and it
 * fires only while the count is above zero.
 */
package com.calvarex.ramboat.screen.game.enemys;

import com.badlogic.gdx.math.MathUtils;
import com.calvarex.gdx.game.scene2d.actions.SequenceAction;
import com.calvarex.ramboat.screen.game.ItemManager;
import com.calvarex.ramboat.screen.game.ParticleManager;
import com.calvarex.ramboat.screen.game.RamboatContext;
import com.calvarex.ramboat.screen.game.bullet.BulletManager;

public class EnemyBomber extends EnemyBladeBasic {
    public EnemyBomber(RamboatContext runtime) {
        super(runtime);
    }

    // 轰炸 次数
    private int bombAmount = 0;

    protected void dropBomb() {
        float x = getX();
        float y = getY();
        BulletManager bulletManager = getRuntime().bulletManager;
        bulletManager.newEnemyBomberBullet(x, y, (int) attack);
    }

    /**
     * Empty hook, called after a drop while bombs remain.
     */
    protected void loadBomb() {
    }

    private final Runnable dropBomb = new Runnable() {
        @Override
        public void run() {

            if (hasParent()) {
                // With bombAmount 2 the runs go 2 → drop, 1 → drop, 0 → no drop, so two bombs fall
                // during three legs.
                if (bombAmount > 0) {
                    dropBomb();
                }

                bombAmount--;

                if (bombAmount > 0) {
                    loadBomb();
                }
            }
        }
    };

    /**
     * 被击中
     */
    @Override
    protected void hurt(float x, float y) {
        ParticleManager particleManager = getRuntime().particleManager;
        particleManager.show(ParticleManager.ParticleType.tx040, x, y);
        playSound("data/sound/hurtPlane.mp3");
    }

    @Override
    protected void died(float x, float y) {
        float x1 = getX();
        float y1 = getY();
        RamboatContext runtime = getRuntime();
        ParticleManager particleManager = runtime.particleManager;
        particleManager.show(ParticleManager.ParticleType.tx030, x1, y1);
        ItemManager itemManager = runtime.itemManager;
        itemManager.newCoin(MathUtils.random(6, 8), x1, y1);
        EnemyManager enemyManager = runtime.enemyManager;
        enemyManager.bomberKill();
    }

    @Override
    public float getCenterX() {
        // 物体平移了 0.3f * getScaleX() 距离
        return getX() + 249 * (0.7f - getAnchorX()) * getScaleX();
    }

    public void attackStart() {
        rerun();
        setSize(249, 133);
        setPosition(-125, 410);
        int bombAmount = 2;
        // Keeps at least one bomb; the legs are then bombs + 1.
        bombAmount = Math.max(1, bombAmount);
        this.bombAmount = bombAmount;
        bombAmount += 1;
        // With 2 bombs there are 3 legs of 1050 / 3 = 350 px, each lasting 8 / 3 ≈ 2.67 s, so the
        // bomber flies from x = -125 to 925.
        float moveX = 1050f / bombAmount;
        float time = 8f / bombAmount;
        //相对移动
        SequenceAction sequence = action().sequence();
        SequenceAction sequence2 = action().sequence();
        for (int i = 0; i < bombAmount; i++) {
            sequence.addAction(action().moveBy(moveX, 0, time));
            // Each drop runs when a leg ends, at about 2.67, 5.33 and 8 s; the last run coincides
            // with removal and drops nothing.
            sequence2.addAction(action().delay(time, action().run(dropBomb)));
        }
        sequence.addAction(action().remove());

        addAction(sequence);
        addAction(sequence2);
    }
}
