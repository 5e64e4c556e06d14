/*
 * Maps the progress of a timed action onto a number of the caller's: on each update the blend of
 * start and end, after any interpolation, goes to the adapter.
 */
package com.calvarex.gdx.game.scene2d.actions;

/**
 * 数值动画：每次更新把 start 到 end 之间的当前值交给 adapter。
 */
public class FloatAction extends TemporalAction {
	private float start;
	private float end;
	private FloatAdapter adapter;

	FloatAction(float start, float end, FloatAdapter adapter) {
		this.start = start;
		this.end = end;
		this.adapter = adapter;
	}

	@Override
	protected void schedule(float percent) {
		adapter.floatChanged(start + (end - start) * percent);
	}

	public interface FloatAdapter {
		void floatChanged(float value);
	}
}
