/*
 * Submarine boat resting at height 165 that periodically calls the bullet manager while a
 * submarine enemy is present. stateTime both picks the idle frame and gates firing, and it only
 * advances inside the firing branch of update.
 */
package com.calvarex.ramboat.screen.game.boat;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.calvarex.ramboat.screen.game.RamboatContext;
import com.calvarex.ramboat.screen.game.RuntimeDrawer;

public class BoatSubmarine extends BoatPath {

	private Animation<TextureRegion>    idle, dying;
	private float                       stateTime;
	private float timer;

	public BoatSubmarine (RamboatContext runtime) {
		super(runtime, "data/image/boat/submarine.cfg");
		setPosition(400, 165);
		setLocation(165);
	}

	@Override
	public void start (TextureAtlas textureAtlas) {
		idle = new Animation(0.1f, textureAtlas.findRegions("submarineIdle"));
		dying = new Animation(0.1f, textureAtlas.findRegions("submarineDying"));
	}

	@Override
	protected void drawIdle (Batch batch, float parentAlpha) {
		if (idle != null) {
			TextureRegion frame = idle.getKeyFrame(stateTime, true);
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
		super.update(delta);
		RamboatContext runtime = getRuntime();
		if (runtime == null || runtime.isDeath()) {
			return;
		}
		// Once more than 1 s has accumulated, a missing submarine enemy resets the wait without
		// firing.
		if ((timer += delta) > 1) {
			if (!runtime.enemyManager.hasSubmarine()) {
				timer = 0;
				return;
			}
			// After the 1 s wait, stateTime grows each frame until it passes 0.3, then
			// newPlayerTest runs once and the timer restarts.
			if ((stateTime += delta) > 0.3f) {
				runtime.bulletManager.newPlayerTest();
				timer = 0;
			}
		}

		// start must have run before this, since idle is read without a null check; when the idle
		// animation has played through, stateTime returns to 0, so the next cycle again waits 0.3
		// s after the timer.
		if (stateTime > 0 && idle.isAnimationFinished(stateTime)) {
			stateTime = 0;
		}

	}

}
