package com.calvarex.ramboat.screen.game.enemys;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.calvarex.gdx.game.scene2d.actions.SequenceAction;
import com.calvarex.gdx.graphics.g2d.ImageRenderer;
import com.calvarex.ramboat.screen.game.ParticleManager;
import com.calvarex.ramboat.screen.game.RamboatContext;
import com.calvarex.ramboat.screen.game.RuntimeDrawer;
import com.calvarex.ramboat.screen.game.boat.Boat;

/**
 * Soldier that comes in on a parachute or a jetpack along a path, shoots at the boat and is removed
 * at the end of the path. Pooled by EnemyManager.
 */
public class EnemyPawn extends Enemy {

    /**
     * Each constant's name is its region in data/image/enemy.cfg; ordinals index the animations.
     */
    public enum PawnType {
        enemyPawn1, enemyPawn2, enemyPawn3, enemyPawn4, enemyPawn5
    }

    public enum FlyType {
        parachute, jetpack
    }

    private Animation<TextureRegion>[] animationEnemys;
    private Animation<TextureRegion> animationParachute;
    private Animation<TextureRegion> animationJetpack;
    private PawnType pawnType = PawnType.enemyPawn1;
    private FlyType flyType = FlyType.parachute;
    private float stateTime;
    private final Vector2 direction = new Vector2();

    public EnemyPawn(RamboatContext runtime) {
        super(runtime);
        // Top-centre anchor like EnemyBox, hanging under the parachute: the centre is 45 below y.
        setAnchor(0.5f, 1.0f);
    }

    public void setAnimationEnemys(Animation<TextureRegion>[] animationEnemys) {
        this.animationEnemys = animationEnemys;
    }

    public void setAnimationParachute(Animation<TextureRegion> animationParachute) {
        this.animationParachute = animationParachute;
    }

    public void setAnimationJetpack(Animation<TextureRegion> animationJetpack) {
        this.animationJetpack = animationJetpack;
    }

    public void setPawnType(PawnType pawnType) {
        this.pawnType = pawnType;
    }

    public void setFlyType(FlyType flyType) {
        this.flyType = flyType;
    }

    /**
     * Shoots at the boat, only while on screen and above the water.
     */
    private final Runnable shoot = new Runnable() {
        @Override
        public void run() {
            float x = getX();
            float y = getY();
            if (!hasParent() || x < 20 || x > 780 || y < 135 || y > 460) {
                return;
            }
            RamboatContext runtime = getRuntime();
            Boat boat = runtime.boat;
            direction.set(boat.getX(), boat.getY());
            direction.sub(x, y);
            direction.nor();
            runtime.bulletManager.newEnemyPawnBullet(x, y, direction, (int) attack);
        }
    };

    @Override
    public void render(ImageRenderer drawer, float parentAlpha) {
        if (!hasParent()) {
            return;
        }
        // The jetpack is behind the pawn and the parachute over it.
        if (flyType == FlyType.jetpack && animationJetpack != null) {
            RuntimeDrawer.drawWithOriginalSize(animationJetpack.getKeyFrame(stateTime, true), this, drawer, parentAlpha);
        }
        if (animationEnemys != null) {
            RuntimeDrawer.drawWithOriginalSize(animationEnemys[pawnType.ordinal()].getKeyFrame(stateTime, true), this, drawer, parentAlpha);
        }
        if (flyType == FlyType.parachute && animationParachute != null) {
            RuntimeDrawer.drawWithOriginalSize(animationParachute.getKeyFrame(stateTime, true), this, drawer, parentAlpha);
        }
    }

    @Override
    public void update(float delta) {
        if (hasParent()) {
            super.update(delta);
            if (hasParent()) {
                stateTime += delta;
            }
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
        runtime.particleManager.show(ParticleManager.ParticleType.tx030, x1, y1);
        runtime.itemManager.newCoin(MathUtils.random(1, 2), x1, y1);
        runtime.enemyManager.pawnKill();
    }

    @Override
    public void rerun() {
        super.rerun();
        stateTime = 0;
    }

    /**
     * Starts at the path's first point and moves through the others, then is removed. Shots are
     * actions too, so a pawn whose actions are cleared hovers where it is put and never fires.
     */
    public void attackStart(EnemyPaths.Path path) {
        rerun();
        setSize(70, 90);
        setRotation(0);
        Vector2[] points = path.points;
        setPosition(points[0].x, points[0].y);
        SequenceAction sequence = action().sequence();
        for (int i = 1; i < points.length; i++) {
            sequence.addAction(action().moveTo(points[i].x, points[i].y, path.durations[i - 1]));
        }
        sequence.addAction(action().remove());
        addAction(sequence);
        if (flyType == FlyType.parachute) {
            // Sways between ±10° under the parachute, 1.5 s per full swing.
            boolean zero = MathUtils.randomBoolean();
            SequenceAction sway = action().sequence();
            sway.addAction(action().rotateTo(zero ? 10 : -10, 0.75f, Interpolation.pow2));
            sway.addAction(action().rotateTo(!zero ? 10 : -10, 0.75f, Interpolation.pow2));
            addAction(action().forever(sway));
        }
        // One shot every 2 s, the first 2 to 3 s after the start.
        SequenceAction fire = action().sequence();
        fire.addAction(action().delay(2));
        fire.addAction(action().run(shoot));
        addAction(action().delay(MathUtils.random(0f, 1f), action().forever(fire)));
    }
}
