/*
 * Drives one helicopter enemy through a scripted attack run made of a single action sequence,
 * queued by attackStart. It slides in from the right, then runs two cycles of aiming and firing,
 * then flies off the left side and is removed. During the aim phase the sight action retargets the
 * body's rotation and nudges its x position each frame, using two helper views (regulatorD for
 * rotation, regulatorP for position) whose actions are ticked from update. During the fire phase
 * the shoot action spawns bullets from a muzzle point rotated with the body. showWarning links
 * these phases to render, which draws a translucent aiming cone while it is set.
 */
package com.calvarex.ramboat.screen.game.enemys;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.calvarex.gdx.game.scene2d.View;
import com.calvarex.gdx.game.scene2d.actions.SequenceAction;
import com.calvarex.gdx.game.scene2d.actions.TemporalAction;
import com.calvarex.gdx.graphics.g2d.ImageRenderer;
import com.calvarex.ramboat.screen.game.ParticleManager;
import com.calvarex.ramboat.screen.game.RamboatContext;
import com.calvarex.ramboat.screen.game.boat.Boat;
import com.calvarex.ramboat.screen.game.bullet.BulletManager;

public class EnemyHelicopter extends EnemyBladeBasic {


    /**
     * Set by each aim frame and cleared by leave and rerun; while true, render draws the aiming
     * cone.
     */
    private boolean showWarning;
    /**
     * Scratch vector shared by the sight action and shootBomb. Each of them sets it fully before
     * reading it.
     */
    private final Vector2 direction = new Vector2();

    /**
     * Holder views whose actions move this helicopter: regulatorD holds the rotation action and
     * regulatorP the horizontal nudges. Keeping them apart from the main sequence lets them be
     * cleared without disturbing the scripted run.
     */
    private final View regulatorD = new View(getScreen());
    private final View regulatorP = new View(getScreen());
    /**
     * Aim phase. schedule runs every frame of its duration and clears both regulators before
     * adding fresh actions, so each frame starts a new 0.3 s turn toward the current boat
     * position. The body therefore keeps tracking the boat instead of finishing an old turn.
     */
    private final TemporalAction sight = new TemporalAction() {
        @Override
        protected void schedule(float percent) {
            if (!hasParent()) {
                return;
            }

            showWarning = true;
            regulatorD.clearActions();
            regulatorP.clearActions();

            EnemyHelicopter self = EnemyHelicopter.this;
            Boat vessel = EnemyHelicopter.this.getRuntime().boat;

            direction.set(EnemyHelicopter.this.getCenterX(), EnemyHelicopter.this.getCenterY());
            direction.sub(vessel.getX(), vessel.getY());
            // Example: center (600,410) and boat at (400,100) give direction (200,310). Its angle
            // is about 57°, minus 30 is 27, and the cap of 25 gives a target of 25°.
            float rotation = Math.min(direction.angle() - 30, 25);

            regulatorD.addAction(action().rotateTo(rotation, 0.3F, self));

            float hx = EnemyHelicopter.this.getX();
            float vx = vessel.getX();
            // Right-hand limit for drifting closer to the boat; with scale 1 it is 800 - 120 =
            // 680. The helicopter backs off when more than 500 px right of the boat and closes in
            // when nearer than 200 px.
            float lm = 800 - EnemyHelicopter.this.getScaleX() * 120;
            if (hx - vx > 500) {
                regulatorP.addAction(action().moveBy(-20, 0, .15F, self));
            } else if (hx - vx < 200 && EnemyHelicopter.this.getX() < lm) {
                regulatorP.addAction(action().moveBy(20, 0, .15F, self));
            }
        }
    };
    /**
     * Fire phase. begin clears the regulators so the body holds the angle reached while aiming,
     * and update fires a bullet roughly every 0.05 s for the whole duration.
     */
    private final TemporalAction shoot = new TemporalAction() {
        private float interval = 0;
        private final Vector2 origin = new Vector2();

        @Override
        protected void begin() {
            regulatorD.clearActions();
            regulatorP.clearActions();
        }

        @Override
        protected void schedule(float percent) {
        }

        @Override
        public boolean update(float delta) {
            if (!hasParent()) {
                return true;
            }

            boolean ret = super.update(delta);
            interval += delta;
            if (interval > 0.05F) {
                interval = 0;
                // Muzzle offset (-60,-40), scaled and rotated by the same rotation + 30 that
                // render uses for the cone, so bullets leave from the cone's pivot.
                origin.set(-60 * getScaleX(), -40 * getScaleY());
                origin.rotate(getRotation() + 30);
                origin.x += getX();
                origin.y += getY();
                shootBomb(origin.x, origin.y, getRotation() + 30);
            }
            return ret;
        }
    };
    /**
     * The sequence holds the same sight and shoot instances twice, so they must be restarted
     * before each cycle or the second use would finish at once.
     */
    private final Runnable reset = new Runnable() {
        @Override
        public void run() {
            sight.restart();
            shoot.restart();
        }
    };
    private final Runnable leave = new Runnable() {
        @Override
        public void run() {
            if (!hasParent()) {
                return;
            }
            View actor = EnemyHelicopter.this;
            showWarning = false;
            regulatorD.clearActions();
            regulatorP.clearActions();

            SequenceAction sequence = action().sequence();
            // Travels to x = -100 at about 500 px/s. Example: x 600 gives a 700 px move over 1.4
            // s, after a level-out turn lasting |rotation|/100 seconds.
            float x = getX() + 100;
            float t = x / 500;
            float r = getRotation();
            sequence.addAction(action().rotateTo(0, Math.abs(r) / 100, actor));
            sequence.addAction(action().moveBy(-x, 0, t, Interpolation.pow3In, actor));
            sequence.addAction(action().remove());
            addAction(sequence);
        }
    };
    private final TextureRegion radialRegion;

    public EnemyHelicopter(RamboatContext runtime) {
        super(runtime);
        Texture radial = getGame().getTexture("data/image/radial.png");
        radialRegion = new TextureRegion(radial);
        // Flipped horizontally so the wide end of the cone texture points left, toward where the
        // helicopter aims.
        radialRegion.flip(true, false);
    }

    @Override
    public void render(ImageRenderer renderer, float parentAlpha) {
        if (!hasParent()) {
            return;
        }
        super.render(renderer, parentAlpha);
        if (showWarning) {
            float rotation = getRotation() + 30;
            float sizeX = getY() - 140;
            // Stretches the cone along its slope until it falls 140 px short of the helicopter's
            // y, then adds 20%. Example: y 410 and rotation 0 give (270 / sin 30°) × 1.2 = 648 by
            // 194.4, pivoting at the muzzle offset.
            sizeX = sizeX / MathUtils.sinDeg(rotation) * 1.2F;
            float sizeY = sizeX * 0.3F;
            float originX = sizeX + 60 * getScaleX();
            float originY = sizeY / 2 + 40 * getScaleY();

            float x = getX() - originX;
            float y = getY() - originY;

            renderer.setColor(1, 1, 1, 0.4f);
            renderer.draw(radialRegion, x, y, originX, originY, sizeX, sizeY, 1.0f, 1.0f, rotation);
        }
    }

    @Override
    public void update(float delta) {
        if (!hasParent()) {
            return;
        }
        // super.update may detach the helicopter, for example through the remove action at the end
        // of leave, so the parent is checked again before ticking the regulators.
        super.update(delta);
        if (hasParent()) {
            regulatorD.update(delta);
            regulatorP.update(delta);
        }
    }

    @Override
    public float getCenterX() {
        // Example: x 500, anchorX 0 and scale 1 give 500 + 190 × 0.55 = 604.5.
        return getX() + 190 * (0.55f - getAnchorX()) * getScaleX();
    }

    protected void shootBomb(float x, float y, float rotation) {
        float offset = MathUtils.random(-3f, 3f);
        // (0,1) turned by 90 + rotation points along the cone. Rotation 30 gives 210°, which is
        // down and to the left, and the ±3° jitter spreads the stream.
        direction.set(0, 1).rotate(90 + rotation + offset);
        BulletManager bulletManager = getRuntime().bulletManager;
        bulletManager.newEnemyHelicopterBullet(x, y, direction, (int) attack);
    }

    @Override
    protected void hurt(float x, float y) {
        ParticleManager particle = getRuntime().particleManager;
        particle.show(ParticleManager.ParticleType.tx040, x, y);
        playSound("data/sound/hurtPlane.mp3");
    }

    @Override
    protected void died(float x, float y) {
        // Effects and coins use the helicopter's own position, not the hit point.
        float x1 = getX();
        float y1 = getY();
        final RamboatContext runtime = getRuntime();
        ParticleManager particle = runtime.particleManager;
        particle.show(ParticleManager.ParticleType.tx030, x1, y1);
        runtime.itemManager.newCoin(MathUtils.random(10, 16), x1, y1);
        runtime.enemyManager.helicopterKill();
    }

    @Override
    public void rerun() {
        super.rerun();
        showWarning = false;
        regulatorD.clearActions();
        regulatorP.clearActions();
    }

    public void attackStart() {
        rerun();
        setRotation(0);
        setSize(190, 145);
        setPosition(900, 410);
        // Each aim and fire phase lasts 1.5 s, so the script runs 1 s entry + 2 × (1.5 + 1 + 1.5 +
        // 0.5) = 10 s before leave.
        sight.setDuration(1.5F);
        shoot.setDuration(1.5F);
        SequenceAction sequence = action().sequence();
        // Entry move from x 900 to 600.
        sequence.addAction(action().moveBy(-300, 0, 1, Interpolation.pow3Out));

        sequence.addAction(action().run(reset));
        sequence.addAction(sight);
        sequence.addAction(action().delay(1));
        sequence.addAction(shoot);
        sequence.addAction(action().delay(0.5f));

        sequence.addAction(action().run(reset));
        sequence.addAction(sight);
        sequence.addAction(action().delay(1));
        sequence.addAction(shoot);
        sequence.addAction(action().delay(0.5f));

        sequence.addAction(action().run(leave));
        addAction(sequence);
    }


}
