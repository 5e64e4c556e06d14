package com.calvarex.ramboat.screen.game.enemys;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.calvarex.gdx.game.scene2d.actions.SequenceAction;
import com.calvarex.gdx.graphics.g2d.ImageRenderer;
import com.calvarex.ramboat.screen.game.ParticleManager;
import com.calvarex.ramboat.screen.game.RamboatContext;
import com.calvarex.ramboat.screen.game.RuntimeDrawer;
import com.calvarex.ramboat.screen.game.boat.Boat;

/**
 * Floating mine: drifts in from the right on the waves and explodes when the boat runs into it.
 */
public class EnemyMine extends Enemy {

    private Animation<TextureRegion> mine;
    private float stateTime;

    public EnemyMine(RamboatContext runtime) {
        super(runtime);
    }

    public void setMine(Animation<TextureRegion> mine) {
        this.mine = mine;
    }

    @Override
    public void render(ImageRenderer drawer, float parentAlpha) {
        if (hasParent() && mine != null) {
            RuntimeDrawer.drawWithOriginalSize(mine.getKeyFrame(stateTime, true), this, drawer, parentAlpha);
        }
    }

    @Override
    public void update(float delta) {
        if (!hasParent()) {
            return;
        }
        super.update(delta);
        // super.update may have removed the mine.
        if (!hasParent()) {
            return;
        }
        stateTime += delta;
        RamboatContext runtime = getRuntime();
        float x = getX();
        // Rides the wave around a base height of 145.
        setY(145 + runtime.getWaveOffset(x));
        Boat boat = runtime.boat;
        // Only a boat on the water hits it; a jump or dive (boat actions) passes over it.
        if (!boat.hasActions() && Math.abs(boat.getX() - x) < 50) {
            runtime.particleManager.show(ParticleManager.ParticleType.tx140, x, getY());
            runtime.onPlayerHurt(1, (int) attack);
            remove();
        }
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
        runtime.itemManager.newCoin(MathUtils.random(3, 5), x1, y1 + 50);
        runtime.enemyManager.mineKill();
    }

    @Override
    public void rerun() {
        super.rerun();
        stateTime = 0;
    }

    public void attackStart() {
        rerun();
        setSize(80, 60);
        setPosition(880, 145);
        // Drifts 1000 left in 10 s, then is removed past the left edge.
        SequenceAction sequence = action().sequence();
        sequence.addAction(action().moveBy(-1000, 0, 10));
        sequence.addAction(action().remove());
        addAction(sequence);
    }
}
