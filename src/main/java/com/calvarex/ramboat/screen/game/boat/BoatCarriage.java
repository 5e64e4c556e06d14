/*
 * Carriage boat that rests at height 190 and draws its hull with pink and blue feather layers on
 * top. After a 5 s start delay it spawns a pooled particle effect, then another 15 s after each
 * one finishes. isInvincible is true exactly while such an effect exists. start must load the
 * animations before anything is drawn, since draw skips any layer that is still null.
 */
package com.calvarex.ramboat.screen.game.boat;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.calvarex.ramboat.screen.game.ParticleManager;
import com.calvarex.ramboat.screen.game.RamboatContext;
import com.calvarex.ramboat.screen.game.RuntimeDrawer;

public class BoatCarriage extends BoatPath {

	private Animation<TextureRegion>    idle, dying, featherPink, featherBlue;
	private float                       stateTime;
	private ParticleEffectPool.PooledEffect effect;
	/**
	 * Seconds left before the first effect may appear.
	 */
	private float	delayed = 5;

	/**
	 * Starts at 15, so the first effect spawns on the first frame after the delay runs out.
	 */
	private float interval = 15;

	public BoatCarriage (RamboatContext runtime) {
		super(runtime, "data/image/boat/carriage.cfg");
		setPosition(400, 190);
		setLocation(190);
	}

	@Override
	public void start (TextureAtlas textureAtlas) {
		idle = new Animation(0.1f, textureAtlas.findRegions("carriageIdle"));

		dying = new Animation(0.1f, textureAtlas.findRegions("carriageDying"));

		featherPink = new Animation(0.1f, textureAtlas.findRegions("carriageFeatherPink"));
		featherBlue = new Animation(0.1f, textureAtlas.findRegions("carriageFeatherBlue"));
	}

	@Override
	protected void drawIdle (Batch batch, float parentAlpha) {
		// The effect is drawn first, so the sprites cover it.
		if (effect != null) {
			effect.draw(batch);
		}

		if (idle != null) {
			TextureRegion frame = idle.getKeyFrame(stateTime, true);
			RuntimeDrawer.drawWithOriginalSize(frame, this, batch, parentAlpha);
		}

		if (featherPink != null) {
			TextureRegion frame = featherPink.getKeyFrame(stateTime, true);
			RuntimeDrawer.drawWithOriginalSize(frame, this, batch, parentAlpha);
		}

		if (featherBlue != null) {
			TextureRegion frame = featherBlue.getKeyFrame(stateTime, true);
			RuntimeDrawer.drawWithOriginalSize(frame, this, batch, parentAlpha);
		}
	}

	@Override
	protected void drawDying (Batch batch, float parentAlpha) {
		if (dying != null) {
			TextureRegion frame = dying.getKeyFrame(stateTime, true);

			RuntimeDrawer.drawWithOriginalSize(frame, this, batch, parentAlpha);
		}
	}

	@Override
	public void update (float delta) {
		// Advanced every frame, so all three idle layers stay in step.
		stateTime += delta;
		super.update(delta);

		if (delayed > 0) {
			delayed -= delta;
		} else if (effect != null) {
			// Held at zero while an effect runs, so the next 15 s wait starts only when the effect
			// completes.
			interval = 0;
			effect.update(delta);
			effect.setPosition(getX() - 30, getY());
			if (effect.isComplete()) {
				// Returns the effect to its pool; clearing the reference ends invincibility and
				// restarts the countdown.
				effect.free();
				effect = null;
			}
		} else {
			interval += delta;
			if (interval > 15) {
				effect = getRuntime().particleManager.createPooledEffect(ParticleManager.ParticleType.tx100);
				effect.setPosition(getX() - 30, getY());
			}
		}
	}

	public boolean isInvincible () {
		return effect != null;
	}
}
