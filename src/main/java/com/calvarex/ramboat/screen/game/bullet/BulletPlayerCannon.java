package com.calvarex.ramboat.screen.game.bullet;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.calvarex.gdx.game.scene2d.Screen;
import com.calvarex.gdx.game.scene2d.actions.SequenceAction;
import com.calvarex.ramboat.screen.game.ParticleManager;
import com.calvarex.ramboat.screen.game.RamboatContext;

/**
 * Cannon shell, fired in pairs: it weaves across its flight line, and the phase angle set per shot
 * puts the two shells of a pair on opposite sides.
 */
public class BulletPlayerCannon extends Bullet {

    private final Vector2 normal = new Vector2();
    private int angle;
    private float time;
    private float offset;

    public BulletPlayerCannon(Screen screen) {
        super(screen);
    }

    public void setAngle(int angle) {
        this.angle = angle;
    }

    /**
     * Scales the caller's direction by 1000 in place, so a unit vector covers 1000 units in 1 s
     * before removal.
     */
    public void launchBullet(float x, float y, Vector2 direction) {
        rerun();
        setLifeTime(3);
        setPosition(x, y);
        direction.scl(1000);
        setRotation(direction.angle());
        normal.set(-direction.y, direction.x).nor();
        SequenceAction action = action().sequence();
        action.addAction(action().moveBy(direction.x, direction.y, 1));
        action.addAction(action().remove());
        addAction(action);
    }

    @Override
    public void act2(float delta) {
        // 20 units to each side of the line, two swings a second.
        time += delta;
        float next = 20 * MathUtils.sinDeg(time * 720 + angle);
        moveBy(normal.x * (next - offset), normal.y * (next - offset));
        offset = next;
    }

    @Override
    public void rerun() {
        super.rerun();
        time = 0;
        offset = 0;
    }

    @Override
    public void vanishByWater() {
        RamboatContext runtime = getRuntime();
        ParticleManager particleManager = runtime.particleManager;
        particleManager.show(ParticleManager.ParticleType.tx140, getX(), 125);
    }
}
