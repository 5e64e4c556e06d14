/*
 * Player missile that steers itself toward the nearest live enemy on each update instead of
 * running move actions. It keeps its own heading, turns it 2 degrees per update toward the target
 * and moves 600 units per second along it. It removes itself once past x -50..850 or above y 520.
 * rerun drops the target, so a reused missile picks a fresh one.
 */
package com.calvarex.ramboat.screen.game.bullet;

import com.badlogic.gdx.math.Vector2;
import com.calvarex.gdx.game.scene2d.Screen;
import com.calvarex.ramboat.screen.game.ParticleManager;
import com.calvarex.ramboat.screen.game.RamboatContext;
import com.calvarex.ramboat.screen.game.enemys.Enemy;
import com.calvarex.ramboat.screen.game.enemys.EnemyManager;

public class BulletPlayerHomingMissile extends Bullet {

    /**
     * Heading copied from the launch vector, so the caller's vector is untouched. It is normalized
     * after each turn.
     */
    private final Vector2 direction = new Vector2();
    private final Vector2 correction = new Vector2();
    private Enemy enemy;

    public BulletPlayerHomingMissile(Screen screen) {
        super(screen);
    }

    public void launchBullet(float x, float y, Vector2 direction) {
        rerun();
        setScale(1, 1);

        this.direction.set(direction);
        setRotation(direction.angle());
        setPosition(x, y);
    }

    @Override
    public void update(float delta) {
        if (!hasParent()) {
            return;
        }
        super.update(delta);
        if (!hasParent()) {
            return;
        }
        // Retarget when there is no target, when it has no health left or when it no longer has a
        // parent. A null result keeps the heading unchanged.
        if (enemy == null || enemy.getHealthPoint() <= 0 || !enemy.hasParent()) {
            EnemyManager enemyManager = getRuntime().enemyManager;
            enemy = enemyManager.popNearestEnemy(getX(), getY());
        }
        if (enemy != null) {
            correction.set(enemy.getCenterX(), enemy.getCenterY());
            correction.sub(getX(), getY());
            // Example: a target at 10 degrees and a heading of 350 give (10 - 350 + 540) % 360 -
            // 180 = 20, so the heading turns +2. The +540 keeps the left operand positive.
            float cor = correction.angle();
            float deg = direction.angle();
            // Turns 2 degrees per update toward the target, the short way round (the difference
            // wrapped into (-180, 180]), regardless of delta.
            direction.rotate((cor - deg + 540) % 360 - 180 > 0 ? 2 : -2);
            direction.nor();
        }
        setRotation(direction.angle());
        moveBy(direction.x * 600 * delta, direction.y * 600 * delta);

        float x = getX();
        float y = getY();
        if (x > 850 || x < -50 || y > 520) {
            remove();
        }
    }

    @Override
    public void vanishByWater() {
        RamboatContext runtime = getRuntime();
        ParticleManager particleManager = runtime.particleManager;
        particleManager.show(ParticleManager.ParticleType.tx140, getX(), 125);
    }

    @Override
    public void rerun() {
        super.rerun();
        enemy = null;
    }
}
