/*
 * Parachuted supply crate that drifts in from the right, sways endlessly, and, when destroyed,
 * drops a gun item different from the one in UserData.setGun. taskStart places it and starts the
 * sway and drift actions. update advances stateTime, which is shared by the looping box and
 * parachute animations that render draws. Hits give no feedback; death spawns a tx040 particle and
 * the gun item.
 */
package com.calvarex.ramboat.screen.game.enemys;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.calvarex.gdx.game.scene2d.actions.SequenceAction;
import com.calvarex.gdx.graphics.g2d.ImageRenderer;
import com.calvarex.ramboat.UserData;
import com.calvarex.ramboat.screen.game.ItemManager;
import com.calvarex.ramboat.screen.game.ParticleManager;
import com.calvarex.ramboat.screen.game.RamboatContext;
import com.calvarex.ramboat.screen.game.RuntimeDrawer;

public class EnemyBox extends Enemy {

    private ItemManager.ItemType type = ItemManager.ItemType.gun1;
    public EnemyBox(RamboatContext runtime) {
        super(runtime);
        // Anchored at top centre, so position and rotation refer to the top edge of the crate.
        setAnchor(0.5f, 1.0f);
    }

    @Override
    public float getCenterY() {
        // With anchorY 1 and scale 1 this is y + 148 * (0.5 - 1) = y - 74, the middle of the 148
        // px tall crate below its anchor.
        return getY() + 148 * (0.5f - getAnchorY()) * getScaleY();
    }

    private Animation<TextureRegion> box;
    private Animation<TextureRegion> parachute;
    private float stateTime;

    public Animation getBox() {
        return box;
    }

    public void setBox(Animation box) {
        this.box = box;
    }

    public Animation getParachute() {
        return parachute;
    }

    public void setParachute(Animation parachute) {
        this.parachute = parachute;
    }

    public ItemManager.ItemType getType() {
        return type;
    }

    public void setType(ItemManager.ItemType type) {
        this.type = type;
    }

    @Override
    public void render(ImageRenderer drawer, float parentAlpha) {
        if (hasParent()) {
            if (box != null) {
                RuntimeDrawer.drawWithOriginalSize(box.getKeyFrame(stateTime, true), this, drawer, parentAlpha);
            }
            if (parachute != null) {
                // The parachute is drawn after the box, so it covers it where they overlap.
                RuntimeDrawer.drawWithOriginalSize(parachute.getKeyFrame(stateTime, true), this, drawer, parentAlpha);
            }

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

    }

    @Override
    protected void died(float x, float y) {
        ParticleManager particleManager = getRuntime().particleManager;
        particleManager.show(ParticleManager.ParticleType.tx040, x, y);
        int setGun = UserData.setGun;
        // Gun indices run from 0 to 4.
        int gunCount = 5;
        // 掉落一把与当前装备不同的枪
        while (setGun == UserData.setGun) {
            // Draws again until the index differs from the equipped gun; if the equipped value is
            // outside 0..4, the first draw is kept.
            setGun = MathUtils.random(0,gunCount - 1);
        }
        RamboatContext runtime = getRuntime();
        ItemManager itemManager = runtime.itemManager;
        // Assumes the five gun types are declared one after another from gun1 in ItemType; an
        // index of 3 picks values()[gun1.ordinal() + 3].
        itemManager.newItem(ItemManager.ItemType.values()[ItemManager.ItemType.gun1.ordinal() + setGun % gunCount], x, y);

    }

    @Override
    public void rerun() {
        super.rerun();
        stateTime = 0;
    }

    public void taskStart(float delay) {
        rerun();
        setSize(93, 148);
        // Spawns at x 830–870 and y 410–450, with both ends included by MathUtils.random(int,
        // int).
        setPosition(850 + MathUtils.random(-20, 20), 430 + MathUtils.random(-20, 20));
        SequenceAction action1 = action().sequence();
        boolean zero = MathUtils.randomBoolean();
        // One sway cycle takes 1.5 s: 0.75 s to ±15 degrees and 0.75 s to the opposite side,
        // starting on a random side and repeating forever.
        action1.addAction(action().rotateTo(zero ? 15 : -15, 0.75f, Interpolation.pow2));
        action1.addAction(action().rotateTo(!zero ? 15 : -15, 0.75f, Interpolation.pow2));
        addAction(action().forever(action1));
        SequenceAction sequence = action().sequence();
        // delay is the wait before drifting 1000 left and 100 down over 8 s, after which the box
        // is removed.
        sequence.addAction(action().delay(delay));
        sequence.addAction(action().moveBy(-1000, -100, 8f));
        sequence.addAction(action().remove());
        addAction(sequence);
    }
}
