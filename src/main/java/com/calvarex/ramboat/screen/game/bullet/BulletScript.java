/*
 * Factories and actions for bullet hits. Each factory takes a pooled Attack action from the
 * runtime, then sets its runtime, target bullet and power, plus the once and bomb flags for enemy
 * attacks. The caller attaches the action to the bullet. AttackAction.update does the shared
 * gating and calls the subclass's attack on every second frame. When attack returns true, the
 * bullet is removed and the action finishes. AttackPlayer tests distance to the boat, AttackEnemy
 * damages the enemy under the bullet, and AttackPlasma damages it and fires a new plasma bullet at
 * the nearest enemy.
 */
package com.calvarex.ramboat.screen.game.bullet;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.calvarex.gdx.game.scene2d.actions.Action;
import com.calvarex.ramboat.screen.game.ParticleManager;
import com.calvarex.ramboat.screen.game.RamboatContext;
import com.calvarex.ramboat.screen.game.boat.Boat;
import com.calvarex.ramboat.screen.game.enemys.Enemy;
import com.calvarex.ramboat.screen.game.enemys.EnemyManager;

/**
 * 子弹逻辑
 */
public class BulletScript {

    /**
     * 攻击 玩家
     */
    public static AttackPlayer attackPlayer(RamboatContext runtime, Bullet target, int power) {
        // The object comes from the runtime's pool, so every field is set again here rather than
        // relying on earlier values.
        AttackPlayer attackPlayer = runtime.obtainObject(AttackPlayer.class);
        attackPlayer.setPower(power);
        attackPlayer.setRuntime(runtime);
        attackPlayer.setTarget(target);
        return attackPlayer;
    }
    /**
     * 攻击 敌人
     *
     * @param power 攻击力
     */
    public static AttackEnemy attackEnemy(RamboatContext runtime, Bullet target, int power) {
        // Default enemy attack: no explosion particle, and the bullet is removed on its first hit.
        AttackEnemy attackEnemy = runtime.obtainObject(AttackEnemy.class);
        attackEnemy.setRuntime(runtime);
        attackEnemy.setTarget(target);
        attackEnemy.setPower(power);
        attackEnemy.setBomb(false);
        attackEnemy.setOnce(true);
        return attackEnemy;
    }
    /**
     * 攻击 敌人
     *
     * @param power 攻击力
     */
    public static AttackEnemy attackEnemy(RamboatContext runtime, Bullet target, int power, boolean once) {
        AttackEnemy attackEnemy = runtime.obtainObject(AttackEnemy.class);
        attackEnemy.setRuntime(runtime);
        attackEnemy.setTarget(target);
        attackEnemy.setPower(power);
        attackEnemy.setBomb(false);
        attackEnemy.setOnce(once);
        return attackEnemy;
    }

    /**
     * 攻击 敌人
     */
    public static AttackEnemy attackEnemy(RamboatContext runtime, Bullet target, int power, boolean bomb, boolean once) {
        AttackEnemy attackEnemy = runtime.obtainObject(AttackEnemy.class);
        attackEnemy.setRuntime(runtime);
        attackEnemy.setTarget(target);
        attackEnemy.setPower(power);
        attackEnemy.setBomb(bomb);
        attackEnemy.setOnce(once);
        return attackEnemy;
    }


    public static AttackPlasma attackPlasma(RamboatContext runtime, Bullet target, int power) {
        AttackPlasma attackPlasma = runtime.obtainObject(AttackPlasma.class);
        attackPlasma.setRuntime(runtime);
        attackPlasma.setTarget(target);
        attackPlasma.setPower(power);
        return attackPlasma;
    }

    /**
     * Returning true from update ends the action; false keeps it running on later frames.
     */
    public static abstract class AttackAction extends Action {
        protected int power;

        private RamboatContext runtime;

        /**
         * Phase flag: attack runs only when it was false on entry, so on every second call; the
         * random start makes actions obtained together use different frames.
         */
        private boolean switching = MathUtils.randomBoolean();

        @Override
        public boolean update(float delta) {
            if (switching) { // 隔帧处理一次
                switching = false;
                return false;
            }
            switching = true;
            // Without a target or runtime there is nothing to test, so the action ends at once.
            if (target == null || runtime == null) {
                return true;
            }
            // A hit detaches the bullet and clears target, which ends this action too.
            if (attack((Bullet) target)) {
                target.remove();//移除自己
                target = null;
                return true;
            }
            return false;
        }

        public RamboatContext getRuntime() {
            return runtime;
        }

        public void setRuntime(RamboatContext runtime) {
            this.runtime = runtime;
        }

        public void setPower(int power) {
            this.power = power;
        }

        @Override
        public void reset() {
            // Clears the runtime and picks a new phase, so a pooled action holds no context until
            // a factory sets it again.
            this.runtime = null;
            switching = MathUtils.randomBoolean();
            super.reset();
        }

        abstract public boolean attack(Bullet bullet);
    }

    // 攻击玩家
    public static class AttackPlayer extends AttackAction {
        @Override
        public boolean attack(Bullet bullet) {
            int boatRadius = 25;
            Boat boat = getRuntime().boat;
            float x1 = boat.getX();
            float y1 = boat.getY();
            float x2 = bullet.getX();
            float y2 = bullet.getY();
            // Squared distance is compared with 25 * 25 = 625; with the boat at (100, 150) and a
            // bullet at (110, 165), 10² + 15² = 325 < 625, so it is a hit.
            if (Vector2.dst2(x1, y1, x2, y2) < boatRadius * boatRadius) {
                boolean enemyPawn = bullet instanceof BulletEnemyPawn;
                // The source passed to onPlayerHurt is 0 for BulletEnemyPawn bullets and 1 for any
                // other bullet.
                int callFrom = enemyPawn ? 0 : 1;
                getRuntime().onPlayerHurt(callFrom, power);
            } else {
                return false;
            }
            return true;
        }
    }

    public static class AttackEnemy extends AttackAction {
        /**
         * 是否一次攻击 否则连续攻击 (火箭炮 一攻击一个 机枪 连续攻击)
         */

        private boolean once = true;
        private boolean bomb = false;
        /**
         * Enemy hit last, so a bullet that keeps flying does not damage the same enemy on each
         * check; restart clears it.
         */
        private Enemy lastEnemy;


        @Override
        public boolean attack(Bullet bullet) {
            EnemyManager enemyManager = getRuntime().enemyManager;
            float x = bullet.getX();
            float y = bullet.getY();

            Enemy enemy = enemyManager.attackEnemy(x, y);
            if (enemy == null || enemy == lastEnemy) {
                return false;
            }
            enemy.hurtByPower(x, y, power);
            lastEnemy = enemy;
            // bullet.show() is called only when bomb is true; the tx040 particle appears at the
            // hit point only when show returns false.
            if (bomb && !bullet.show()) { // 爆炸点
                ParticleManager particleManager = getRuntime().particleManager;
                particleManager.show(ParticleManager.ParticleType.tx040, x, y);
            }
            // With once false the bullet survives the hit and can go on to damage other enemies.
            return once;
        }

        public void setBomb(boolean bomb) {
            this.bomb = bomb;
        }

        public void setOnce(boolean once) {
            this.once = once;
        }

        @Override
        public void restart() {
            super.restart();
            lastEnemy = null;
        }
    }




    public static class AttackPlasma extends AttackAction {
        /**
         * One scratch vector shared by all AttackPlasma instances; it holds a direction only for
         * the duration of one attack call.
         */
        private static Vector2 vector2 = new Vector2();

        @Override
        public boolean attack(Bullet bullet) {
            EnemyManager enemyManager = getRuntime().enemyManager;
            float x = bullet.getX();
            float y = bullet.getY();
            Enemy attackEnemy = enemyManager.attackEnemy(x, y);
            if (attackEnemy == null) {
                return false;
            }
            attackEnemy.hurtByPower(x, y, power);
            BulletManager bulletManager = getRuntime().bulletManager;
            // The nearest enemy is looked up after the damage, and any enemy returned becomes the
            // aim for the chained shot.
            Enemy enemy = enemyManager.popNearestEnemy(x, y);
            if (enemy != null) {
                vector2.set(enemy.getCenterX(), enemy.getCenterY());
                vector2.sub(x, y);
                // Normalised direction from the hit point to that enemy's centre, passed to the
                // new plasma bullet with the value 100.
                vector2.nor();
                bulletManager.newPlayerPlasmaBullet(x, y, vector2, 100);
            }
            // Any hit ends this bullet, whether or not a chained bullet was created.
            return true;
        }
    }

}
