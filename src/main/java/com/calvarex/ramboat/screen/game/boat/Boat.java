/*
 * Abstract player boat whose per-frame update either lets scripted actions move it or, when none
 * are running, rides the wave at its rest height and slides sideways within 60..740. Steering
 * comes from three mutually exclusive flags, and the drift is leftward when neither is set. jump
 * and dive set the action flag, reset the boat to its rest height and queue several parallel
 * action tracks. The shared landing runnable clears that flag again. hurt runs a colour flash on a
 * separate helper view, and render hands drawing to the subclass according to the current status.
 */
package com.calvarex.ramboat.screen.game.boat;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.calvarex.gdx.game.scene2d.Touchable;
import com.calvarex.gdx.game.scene2d.View;
import com.calvarex.gdx.game.scene2d.ViewGroup;
import com.calvarex.gdx.game.scene2d.actions.Action;
import com.calvarex.gdx.game.scene2d.actions.SequenceAction;
import com.calvarex.gdx.game.scene2d.actions.TemporalAction;
import com.calvarex.gdx.graphics.g2d.ImageRenderer;
import com.calvarex.ramboat.screen.game.ParticleManager;
import com.calvarex.ramboat.screen.game.RamboatContext;
import com.calvarex.ramboat.screen.game.enemys.Enemy;

public abstract class Boat extends ViewGroup {

	/**
	 * True from the start of a jump or dive until the landing runnable runs; while set, further
	 * jump and dive calls are ignored.
	 */
	boolean action;

	/**
	 * Seconds since the last wake particle; it is reset only when a particle is actually shown, so
	 * it keeps growing while no wake is due.
	 */
	float                                      delay;

	boolean speedRight, speedLeft;

	private BoatStatus boatStatus = BoatStatus.idle;

	public enum BoatStatus {
		idle(), dying()
	}

	private final RamboatContext runtime;

	/**
	 * Scratch vector shared by both tilt actions for their angle computation.
	 */
	private final Vector2 direction = new Vector2();
	/**
	 * The flash runs on this view rather than on the boat, so it never counts toward the boat's
	 * hasActions check in update and is not cancelled by clearActions in jump and dive.
	 */
	private final View    hurtActor = new View(getScreen());
	private final Color   hurtColor = new Color();

	private float resistance = 20;
	float speed;

	/**
	 * Rest height: jump and dive snap y back to it, and update adds the wave offset on top of it.
	 */
	float location = 150;

	/**
	 * Runs 0.35 s into a jump and triggers slow motion only when popNearestEnemy returns an enemy
	 * for the boat's current position.
	 */
	Runnable slowMotion = new Runnable() {

		@Override
		public void run () {

			Enemy enemy = runtime.enemyManager.popNearestEnemy(getX(), getY());
			if (enemy != null) {

				runtime.gameScreen.slowMotion();
			}
		}
	};

	public Boat (RamboatContext runtime) {
		super(runtime.getScreen());
		this.runtime = runtime;
		setTouchable(Touchable.none);
		setAnchor(0.5f, 0.5f);
		setScale(0.65f, 0.65f);
	}

	/**
	 * The three steering setters keep at most one direction flag set; update reads them in the
	 * order right, left, neither.
	 */
	public void speedRight () {
		speedRight = true;
		speedLeft = false;
	}

	public void speedLeft () {
		speedRight = false;
		speedLeft = true;
	}

	public void speedNone () {
		speedRight = false;
		speedLeft = false;
	}

	// Tilts the boat toward a point ahead and below while it rises
	final TemporalAction rotateJump = new TemporalAction() {
		// Target point fixed when the action begins; the angle is re-aimed at it every frame as
		// the boat moves.
		private float rotateX;
		private float rotateY;

		@Override
		protected void begin () {
			// The target is 400 right of and 400 below the start. At the start, position minus
			// target is (-400, 400), whose angle is 135, so the rotation is 45 and the nose points
			// up. percent is unused: the angle depends only on where the boat is relative to the
			// target.
			rotateX = getX() + 400;
			rotateY = getY() - 400;
		}

		@Override
		protected void schedule (float percent) {
			direction.set(getX(), getY());
			direction.sub(rotateX, rotateY);
			setRotation(direction.angle() - 90);
		}
	};
	// Tilts the boat toward a point ahead and above while it sinks
	final TemporalAction rotateDive = new TemporalAction() {
		private float rotateX;
		private float rotateY;

		@Override
		protected void begin () {
			// The target is 400 right of and 400 above the start. At the start, target minus
			// position is (400, 400), whose angle is 45, so the rotation is -45 and the nose
			// points down.
			rotateX = getX() + 400;
			rotateY = getY() + 400;
		}

		@Override
		protected void schedule (float percent) {
			direction.set(rotateX, rotateY);
			direction.sub(getX(), getY());
			setRotation(direction.angle() - 90);
		}
	};

	public void jump () {
		// Ignored while a previous jump or dive has not yet reached its landing step.
		if (!action) {
			action = true;

			runtime.particleManager.show(ParticleManager.ParticleType.tx070, getX() - 30, 130);

			// Drops any unfinished tilt or movement from an earlier move, because the new tracks
			// assume the boat starts level at its rest height.
			clearActions();
			playSound("data/sound/boatJump.mp3");

			setY(location);
			float distance = getX();
			// Caps forward travel so the boat ends at x 740 at most. For example, x 600 gives
			// 600+200=800>740, so it moves 140; x 300 moves the full 200.
			if (distance + 200 > 740) {
				distance = 740 - distance;
			} else {
				distance = 200;
			}

			// Each track is added to the boat separately, so they run in parallel. Landing fires
			// at 1.0 s, the arc (+120 then -120) ends at 1.0 s, forward ends at 1.1 s and tilt
			// ends at 1.3 s. Free wave-riding in update resumes only after the tilt ends.
			SequenceAction landingDelay = action().sequence();
			SequenceAction arc = action().sequence();
			SequenceAction tilt = action().sequence();
			Action forward = action().moveBy(distance, 0, 1.1F);

			landingDelay.addAction(action().delay(1));
			landingDelay.addAction(action().run(landing));

			arc.addAction(action().moveBy(0, 120, 0.5F, Interpolation.pow2Out));
			arc.addAction(action().moveBy(0, -120, 0.5F, Interpolation.pow2In));

			// The same action instance is reused on every jump, so restart resets its elapsed time
			// before the duration is set.
			rotateJump.restart();
			rotateJump.setDuration(0.5f);
			tilt.addAction(rotateJump);
			tilt.addAction(action().rotateTo(-5f, 0.6f, Interpolation.pow2In));
			tilt.addAction(action().rotateTo(3f, 0.15f, Interpolation.pow2In));
			tilt.addAction(action().rotateTo(0f, 0.05f, Interpolation.pow2In));

			// Fires near the top of the arc, when the first 0.5 s rise is mostly done.
			addAction(action().delay(0.35f, action().run(slowMotion)));
			addAction(landingDelay);
			addAction(arc);
			addAction(tilt);
			addAction(forward);
		}
	}

	public void dive () {
		if (!action) {
			action = true;

			runtime.particleManager.show(ParticleManager.ParticleType.tx090, getX(), 130);

			clearActions();
			playSound("data/sound/boatDown.mp3");

			setY(location);
			float distance = getX();
			// Same cap as the jump, with a 240 reach: x 600 gives 600+240=840>740, so it moves
			// 140.
			if (distance + 240 > 740) {
				distance = 740 - distance;
			} else {
				distance = 240;
			}

			// Track timings: landing at 1.2 s, forward at 1.3 s, and the arc (-120, +168, -48, net
			// zero) at 1.7 s. The tilt runs 0.5+0.4+0.1+0.7+0.2+0.1 = 2.0 s, so a new jump
			// accepted after 1.2 s cuts off the rest of the dive through clearActions.
			SequenceAction landingDelay = action().sequence();
			SequenceAction arc = action().sequence();

			SequenceAction tilt = action().sequence();

			Action forward = action().moveBy(distance, 0, 1.3F);

			landingDelay.addAction(action().delay(1.2F));
			landingDelay.addAction(action().run(landing));

			arc.addAction(action().moveBy(0, -120, 0.5F, Interpolation.pow2Out));
			arc.addAction(action().moveBy(0, 168, 0.7F, Interpolation.pow2));
			arc.addAction(action().moveBy(0, -48, 0.5F, Interpolation.pow2In));

			// Reused instance, reset before each dive as in jump.
			rotateDive.restart();
			rotateDive.setDuration(0.5f);
			tilt.addAction(rotateDive);
			tilt.addAction(action().rotateTo(30, 0.4f));
			tilt.addAction(action().delay(0.1F));
			tilt.addAction(action().rotateTo(-10, 0.7f, Interpolation.pow2));
			tilt.addAction(action().rotateTo(5f, 0.2f, Interpolation.pow3));
			tilt.addAction(action().rotateTo(0f, 0.1f, Interpolation.pow3));

			addAction(landingDelay);

			addAction(arc);
			addAction(tilt);
			addAction(forward);

		}
	}

	public void setLocation (float location) {
		this.location = location;
	}

	/**
	 * Landing step: clears the action flag so the next jump or dive is accepted.
	 */
	final Runnable landing = new Runnable() {

		@Override
		public void run () {
			runtime.particleManager.show(ParticleManager.ParticleType.tx080, getX() - 35, 130);
			action = false;
			playSound("data/sound/boatDrop.mp3");
		}
	};

	public float getResistance () {
		return resistance;
	}

	public BoatStatus getBoatStatus () {
		return boatStatus;
	}

	public void setBoatStatus (BoatStatus boatStatus) {
		this.boatStatus = boatStatus;
	}

	public void setResistance (float resistance) {
		this.resistance = resistance;
	}

	public float getSpeed () {
		return speed;
	}

	public void setSpeed (float speed) {
		this.speed = speed;
	}

	/**
	 * True for about 0.2 s after hurt, while the flash sequence is still pending on the helper
	 * view.
	 */
	public boolean isHurt () {
		return hurtActor.hasActions();
	}

	public void hurt (int tag) {
		// Tag 0 shows two effects at the boat; tag 1 shows one effect 20 below it; any other tag
		// still flashes but shows no particle.
		if (tag == 0) {
			float x = getX(), y = getY();
			ParticleManager pool = runtime.particleManager;
			pool.show(ParticleManager.ParticleType.tx020, x, y);
			pool.show(ParticleManager.ParticleType.tx040, x, y);
		} else if (tag == 1) {
			float x = getX(), y = getY() - 20;
			// Chooses the effect by whether the boat is near its rest height. With location 165, y
			// 168 shows tx140, while y 200 during a jump shows tx030.
			if (getY() < location + 5) {
				runtime.particleManager.show(ParticleManager.ParticleType.tx140, x, y);
			} else {
				runtime.particleManager.show(ParticleManager.ParticleType.tx030, x, y);
			}
		}

		// A new hit restarts the flash instead of stacking a second one.
		hurtActor.clearActions();
		hurtColor.set(255, 0, 0, 255);
		SequenceAction sequence = action().sequence();
		// Tints the boat toward hurtColor over 0.1 s, then back to white over 0.1 s; the boat is
		// the target even though the helper view runs the actions.
		sequence.addAction(action().color(hurtColor, 0.1f, this));
		sequence.addAction(action().color(Color.WHITE, 0.1f, this));
		hurtActor.addAction(sequence);
	}

	@Override
	public void render (ImageRenderer batch, float parentAlpha) {
		// Children are drawn after the subclass frame, so they appear on top of the hull in both
		// states.
		if (boatStatus == BoatStatus.idle) {
			drawIdle(batch, parentAlpha);
			super.render(batch, parentAlpha);
		} else if (boatStatus == BoatStatus.dying) {
			drawDying(batch, parentAlpha);
			super.render(batch, parentAlpha);
		}
	}

	protected abstract void drawDying (Batch batch, float parentAlpha);

	protected abstract void drawIdle (Batch batch, float parentAlpha);

	public RamboatContext getRuntime () {
		return runtime;
	}

	@Override
	public void update (float delta) {
		super.update(delta);
		// Without a runtime there is no wave offset or particle manager, so the boat only advances
		// its own actions.
		if (runtime != null) {
			float x;
			hurtActor.update(delta);
			// Manual control applies only when no jump or dive tracks remain.
			if (!hasActions()) {
				float waveOffset = runtime.getWaveOffset(getX());
				setY(location + waveOffset);
				// At 60 fps (delta 0.016), steering right moves 6.4 units, left moves -6.4 and
				// neither moves -2.4, so an idle boat drifts back to the left edge.
				if (speedRight) {
					moveBy(400 * delta, 0);
				} else if (speedLeft) {
					moveBy(-400 * delta, 0);
				} else {
					moveBy(-150 * delta, 0);
				}
				x = getX();
				// x holds the position before clamping, and the wake particle below is placed from
				// that value.
				if (x <= 60) {
					setX(60);
				} else if (x >= 740) {
					setX(740);
				}
				delay += delta;
				if (delay > 0.08f) {
					// A wake puff appears at most once per 0.08 s, while pushing right or while
					// pinned at the left edge.
					if (speedRight || getX() == 60) {
						runtime.particleManager.show(ParticleManager.ParticleType.tx060, 80 + x, 130);
						delay = 0;
					}
				}
			}
		}
	}

}
