/*
 * Draws an enemy as two layered animations that share one clock: the body first, then the blade
 * over it. Each frame goes through RuntimeDrawer in its unpacked size about the enemy's anchor, so
 * the two layers line up. The clock advances only while the enemy is attached and is set back to
 * zero by rerun, which reset also calls, so a pooled enemy that is used again starts both loops at
 * their first frames.
 */
package com.calvarex.ramboat.screen.game.enemys;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.calvarex.gdx.graphics.g2d.ImageRenderer;
import com.calvarex.ramboat.screen.game.RamboatContext;
import com.calvarex.ramboat.screen.game.RuntimeDrawer;

/**
 * Enemy drawn as a body with a spinning blade (rotor or propeller) over it.
 */
public abstract class EnemyBladeBasic extends Enemy {
    private Animation<TextureRegion> blade;
    private Animation<TextureRegion> body;
    private float stateTime;

    public EnemyBladeBasic(RamboatContext runtime) {
        super(runtime);
    }

    public void setBlade(Animation<TextureRegion> blade) {
        this.blade = blade;
    }

    public void setBody(Animation<TextureRegion> body) {
        this.body = body;
    }

    @Override
    public void render(ImageRenderer renderer, float parentAlpha) {
        // A detached enemy draws nothing.
        if (!hasParent()) {
            return;
        }
        // Body before blade, so the blade ends up on top.
        if (body != null) {
            RuntimeDrawer.drawWithOriginalSize(body.getKeyFrame(stateTime, true), this, renderer, parentAlpha);
        }
        if (blade != null) {
            RuntimeDrawer.drawWithOriginalSize(blade.getKeyFrame(stateTime, true), this, renderer, parentAlpha);
        }
    }

    @Override
    public void update(float delta) {
        if (!hasParent()) {
            return;
        }
        super.update(delta);
        // Attachment is checked again after super.update, so a frame in which the enemy becomes
        // detached does not advance the clock.
        if (hasParent()) {
            stateTime += delta;
        }
    }

    @Override
    public void rerun() {
        super.rerun();
        stateTime = 0;
    }
}
