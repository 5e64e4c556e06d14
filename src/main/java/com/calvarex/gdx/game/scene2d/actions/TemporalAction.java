package com.calvarex.gdx.game.scene2d.actions;

import com.badlogic.gdx.math.Interpolation;

/**
 * 持续一段时间的动作。A completed action stays complete until restart() is called.
 */
public abstract class TemporalAction extends Action {
	private float duration;
	private float time;
	private Interpolation interpolation;
	private boolean began;
	private boolean complete;

	@Override
	public boolean update(float delta) {
		if (complete) {
			return true;
		}
		if (!began) {
			begin();
			began = true;
		}
		time += delta;
		complete = time >= duration;
		float percent = complete ? 1 : time / duration;
		if (interpolation != null) {
			percent = interpolation.apply(percent);
		}
		schedule(percent);
		if (complete) {
			end();
		}
		return complete;
	}

	/**
	 * Called on the first update after a (re)start.
	 */
	protected void begin() {
	}

	/**
	 * Called on every update with the interpolated progress, 0 to 1.
	 */
	protected abstract void schedule(float percent);

	/**
	 * Called once, on the update that completes the action.
	 */
	protected void end() {
	}

	@Override
	public void restart() {
		time = 0;
		began = false;
		complete = false;
	}

	public void setDuration(float duration) {
		this.duration = duration;
	}

	void setInterpolation(Interpolation interpolation) {
		this.interpolation = interpolation;
	}
}
