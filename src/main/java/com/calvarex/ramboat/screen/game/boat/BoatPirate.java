/*
 * Pirate boat that rests at height 165 and draws a hull layer with a sail layer on top while idle.
 * clearAll shows a burst at a fixed screen point and, half a second later, asks the enemy manager
 * to remove all enemies. The delay is carried by a private helper view that update advances every
 * frame.
 */
package com.calvarex.ramboat.screen.game.boat;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.calvarex.gdx.game.scene2d.View;
import com.calvarex.ramboat.screen.game.ParticleManager;
import com.calvarex.ramboat.screen.game.RamboatContext;
import com.calvarex.ramboat.screen.game.RuntimeDrawer;

public class BoatPirate extends BoatPath {

	private Animation<TextureRegion>    idle, sail, dying;
	private float                       stateTime;

	public BoatPirate (RamboatContext runtimeContext) {
		super(runtimeContext, "data/image/boat/pirate.cfg");
		setPosition(400, 165);
		setLocation(165);

	}

	@Override
	public void start (TextureAtlas textureAtlas) {
		idle = new Animation(0.1f, textureAtlas.findRegions("pirateIdle"));
		sail = new Animation(0.1f, textureAtlas.findRegions("pirateSail"));

		dying = new Animation(0.1f, textureAtlas.findRegions("pirateDying"));
	}

	@Override
	protected void drawIdle (Batch batch, float parentAlpha) {
		if (idle != null) {
			TextureRegion frame = idle.getKeyFrame(stateTime, true);
			RuntimeDrawer.drawWithOriginalSize(frame, this, batch, parentAlpha);
		}

		if (sail != null) {
			TextureRegion frame = sail.getKeyFrame(stateTime, true);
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

	/**
	 * Holds the delayed clear away from the boat's own actions, so jump and dive clearActions
	 * cannot cancel it and it does not block wave-riding.
	 */
	View actor = new View(getScreen());

	public void clearAll () {
		// Fixed screen coordinates, independent of where the boat is.
		getRuntime().particleManager.show(ParticleManager.ParticleType.tx280, 400, 100);
		actor.addAction(action().delay(0.5f, action().run(new Runnable() {

			@Override
			public void run () {
				getRuntime().enemyManager.clearAll();
			}
		})));
	}

	@Override
	public void update (float delta) {
		// Without this call the delayed clear in clearAll would never fire.
		actor.update(delta);
		stateTime += delta;
		super.update(delta);
	}

}
