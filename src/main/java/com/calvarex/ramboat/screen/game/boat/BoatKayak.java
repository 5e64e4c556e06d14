/*
 * Sets up the default boat. The inherited constructor loads the kayak atlas and calls start, which
 * builds looping idle and dying animations at 0.1 s a frame; only then are the position and
 * location set. update advances the clock that both draw methods use to pick a frame.
 */
package com.calvarex.ramboat.screen.game.boat;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.calvarex.ramboat.screen.game.RamboatContext;
import com.calvarex.ramboat.screen.game.RuntimeDrawer;

/**
 * The default boat, with no ability of its own.
 */
public class BoatKayak extends BoatPath {

	/**
	 * These fields must stay without initializers: start runs inside the superclass constructor,
	 * and an initializer would run afterwards and overwrite what start stored.
	 */
	private Animation<TextureRegion>    idle, dying;
	private float                       stateTime;

	public BoatKayak (RamboatContext runtime) {
		super(runtime, "data/image/boat/kayak.cfg");
		setPosition(400, 165);
		setLocation(165);
	}

	@Override
	public void start (TextureAtlas textureAtlas) {
		idle = new Animation<TextureRegion>(0.1f, textureAtlas.findRegions("kayakIdle"));
		dying = new Animation<TextureRegion>(0.1f, textureAtlas.findRegions("kayakDying"));
	}

	@Override
	protected void drawIdle (Batch batch, float parentAlpha) {
		if (idle != null) {
			TextureRegion frame = idle.getKeyFrame(stateTime, true);
			// The frame is drawn in its unpacked size about the boat's anchor, so idle and dying
			// frames stay aligned.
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
		stateTime += delta;
		super.update(delta);
	}

}
