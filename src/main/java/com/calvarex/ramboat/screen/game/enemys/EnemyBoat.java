/*
 * Enemy boat that floats on the wave line, slides 300 px left and back, and fires four times on a
 * 3 s rhythm. The shootBomb action and update share launching, shooting and statusTime. The action
 * starts an aiming launch, or waits while one is running. update plays the aiming animation, fires
 * one bullet partway through it and ends the launch when the animation finishes. render draws only
 * the aiming animation, so nothing is drawn while aiming is null.
 */
package com.calvarex.ramboat.screen.game.enemys;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.calvarex.gdx.game.scene2d.actions.Action;
import com.calvarex.gdx.game.scene2d.actions.SequenceAction;
import com.calvarex.gdx.graphics.g2d.ImageRenderer;
import com.calvarex.ramboat.screen.game.ItemManager;
import com.calvarex.ramboat.screen.game.ParticleManager;
import com.calvarex.ramboat.screen.game.RamboatContext;
import com.calvarex.ramboat.screen.game.RuntimeDrawer;
import com.calvarex.ramboat.screen.game.bullet.BulletManager;

public class EnemyBoat extends Enemy {

    public EnemyBoat(RamboatContext runtime) {
        super(runtime);
    }

    public Animation getAiming() {
        return aiming;
    }

    public void setAiming(Animation aiming) {
        this.aiming = aiming;
    }

    // 瞄准 动画
    private Animation<TextureRegion> aiming;
    /**
     * Seconds into the current aiming animation; it also picks the frame drawn by render.
     */
    private float statusTime;
    /**
     * True from the moment shootBomb starts an aiming animation until that animation finishes.
     */
    private boolean launching;
    /**
     * Makes sure only one bullet is fired per launch.
     */
    private boolean shooting;

    @Override
    public void render(ImageRenderer drawer, float parentAlpha) {
        if (hasParent() && aiming != null) {
            RuntimeDrawer.drawWithOriginalSize(aiming.getKeyFrame(statusTime, true), this, drawer, parentAlpha);
        }
    }

    @Override
    public void update(float delta) {
        if (hasParent()) {
            super.update(delta);
            if (!hasParent()) {
                return;
            }
            if (launching) {
                statusTime += delta;
                int frame = 6;
                // The finished check comes first, so the shot is fired only if the animation lasts
                // longer than 6.5 frame durations.
                if (aiming.isAnimationFinished(statusTime)) {
                    statusTime = 0;
                    launching = false;
                } else if (!shooting && statusTime > aiming.getFrameDuration() * (frame + 0.5f)) {
                    shooting = true;
                    shootBomb();
                }
            }
            float x = getX();
            // y is set again every frame to 150 plus the wave offset at the current x, which
            // overrides any vertical movement.
            setY(150 + getRuntime().getWaveOffset(x));
        }
    }

    protected void shootBomb() {
        float x = getX();
        float y = getY();
        BulletManager bulletManager = getRuntime().bulletManager;
        // Bullet damage is the enemy's attack value truncated to an int.
        bulletManager.newEnemyBoatBullet(x, y, (int) attack);
    }

    private final Action shootBomb = new Action() {
        @Override
        public boolean update(float delta) {
            if (EnemyBoat.this.hasParent()) {
                // While a launch is running, the action returns false and waits, so the next
                // launch begins only after the current animation ends.
                if (launching) {
                    return false;
                }
                launching = true;
                shooting = false;
                statusTime = 0;
            }
            // A detached boat does not fire; the action just ends.
            return true;

        }
    };

    @Override
    protected void hurt(float x, float y) {
        float x1 = getX();
        float y1 = getY();
        ParticleManager particleManager = getRuntime().particleManager;
        particleManager.show(ParticleManager.ParticleType.tx020, x1, y1);
        particleManager.show(ParticleManager.ParticleType.tx040, x, y);
        playSound("data/sound/hurtBoat.mp3");
    }

    @Override
    protected void died(float x, float y) {
        float x1 = getX();
        float y1 = getY();
        RamboatContext runtime = getRuntime();
        ParticleManager particleManager = runtime.particleManager;
        particleManager.show(ParticleManager.ParticleType.tx140, x1, y1);
        ItemManager itemManager = runtime.itemManager;
        // MathUtils.random(int, int) includes both ends, so 2 to 4 coins are spawned 50 px above
        // the boat.
        itemManager.newCoin(MathUtils.random(2, 4), x1, y1 + 50);
        EnemyManager enemyManager = runtime.enemyManager;
        enemyManager.boatKill();
    }

    @Override
    public void rerun() {
        super.rerun();
        launching = false;
        shooting = false;
        statusTime = 0;
    }

    @Override
    public void reset() {
        super.reset();
        aiming = null;
    }

    public void attackStart() {
        rerun();
        setSize(167, 110);
        // Enters at (880, 150), then moves 300 px left over 7 s and back 300 px over 5 s, and is
        // removed at about 12 s.
        setPosition(880, 150);
        SequenceAction sequence;
	    sequence = action().sequence();
	    sequence.addAction(action().moveBy(-300, 0, 7f, Interpolation.linear));
	    sequence.addAction(action().moveBy(300, 0, 5.0f, Interpolation.fade));
	    sequence.addAction(action().remove());
	    SequenceAction sequence2 = action().sequence();
	    // The same Action object runs four times in turn; each run is preceded by a 3 s delay, so
	    // launches start at about 3, 6, 9 and 12 s unless a launch is still running.
	    sequence2.addAction(action().delay(3, shootBomb));
	    sequence2.addAction(action().delay(3, shootBomb));
	    sequence2.addAction(action().delay(3, shootBomb));
	    sequence2.addAction(action().delay(3, shootBomb));
	    addAction(sequence);
	    addAction(sequence2);
    }
}
