/*
 * Builds timed and instant effects for views from short factory calls, and defines the concrete
 * actions behind them. Every factory method creates a new action, and the timed ones pass through
 * temporal, which sets duration, interpolation and target in one place. The composite actions
 * (repeat, delay and sequence) hold child actions and pass each frame's delta, restart and host
 * changes down to them. Timed actions read the view's current state in begin on their first
 * update, then schedule writes a blended value each frame; the relative ones apply only the step
 * since the previous frame.
 */
package com.calvarex.gdx.game.scene2d.actions;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.calvarex.gdx.game.scene2d.View;

/**
 * 动作构建器，由 View.action() 与 Screen.action() 返回。
 * Every action it builds acts on its host view unless a target view is given.
 */
public class ActionBuilder {
	/**
	 * The builder has no fields, so one shared instance serves every caller.
	 */
	private static final ActionBuilder instance = new ActionBuilder();

	public static ActionBuilder get() {
		return instance;
	}

	/**
	 * Children run in the order given; an empty call gives a sequence that finishes on its first
	 * update.
	 */
	public SequenceAction sequence(Action... actions) {
		SequenceAction sequence = new SequenceAction();
		for (Action action : actions) {
			sequence.addAction(action);
		}
		return sequence;
	}

	/**
	 * A count of -1 never equals the executed count, so the child restarts each time it finishes
	 * and the repeat never completes.
	 */
	public Action forever(Action action) {
		return new RepeatAction(action, -1);
	}

	/**
	 * A count of 0 completes on the first update without ever updating the child.
	 */
	public Action repeat(Action action, int count) {
		return new RepeatAction(action, count);
	}

	public Action delay(float duration) {
		// With no wrapped action the delay simply finishes once the time has passed.
		return new DelayAction(duration, null);
	}

	/**
	 * Waits, then runs the action to its end.
	 */
	public Action delay(float duration, Action action) {
		return new DelayAction(duration, action);
	}

	public Action run(Runnable runnable) {
		// The runnable runs on every update this action receives, and the action reports done each
		// time, so a container moves past it after one call.
		return new RunAction(runnable);
	}

	public Action show() {
		return new VisibleAction(true);
	}

	public Action hide() {
		return new VisibleAction(false);
	}

	public Action remove() {
		return new RemoveAction();
	}

	/**
	 * Animates the alpha from its value when the action begins.
	 */
	public Action alpha(float alpha, float duration) {
		// For example, fadeOut(1) on a view at alpha 0.5 gives alpha 0.25 halfway through, because
		// the start value is read on the first update, not when the action is built.
		return temporal(new AlphaAction(alpha), duration, null, null);
	}

	public Action fadeIn(float duration) {
		return alpha(1, duration);
	}

	public Action fadeOut(float duration) {
		return alpha(0, duration);
	}

	public Action color(Color color, float duration) {
		return temporal(new ColorAction(color), duration, null, null);
	}

	public Action color(Color color, float duration, View target) {
		return temporal(new ColorAction(color), duration, null, target);
	}

	public Action moveTo(float x, float y) {
		// With duration 0 the first update already counts as complete, so the view jumps to (x, y)
		// at progress 1 and no division by the zero duration happens.
		return moveTo(x, y, 0, null, null);
	}

	public Action moveTo(float x, float y, float duration) {
		return moveTo(x, y, duration, null, null);
	}

	public Action moveTo(float x, float y, float duration, Interpolation interpolation, View target) {
		// A null interpolation means linear progress, and a null target means the host view.
		return temporal(new MoveToAction(x, y), duration, interpolation, target);
	}

	public Action moveBy(float x, float y, float duration) {
		return moveBy(x, y, duration, null, null);
	}

	public Action moveBy(float x, float y, float duration, Interpolation interpolation) {
		return moveBy(x, y, duration, interpolation, null);
	}

	public Action moveBy(float x, float y, float duration, View target) {
		return moveBy(x, y, duration, null, target);
	}

	public Action moveBy(float x, float y, float duration, Interpolation interpolation, View target) {
		// Unlike moveTo, the offset is added to wherever the view is, so it stacks with other
		// moves made at the same time.
		return temporal(new MoveByAction(x, y), duration, interpolation, target);
	}

	public Action rotateTo(float rotation, float duration) {
		return temporal(new RotateToAction(rotation), duration, null, null);
	}

	public Action rotateTo(float rotation, float duration, Interpolation interpolation) {
		return temporal(new RotateToAction(rotation), duration, interpolation, null);
	}

	public Action rotateTo(float rotation, float duration, View target) {
		return temporal(new RotateToAction(rotation), duration, null, target);
	}

	public Action rotateBy(float amount, float duration) {
		return temporal(new RotateByAction(amount), duration, null, null);
	}

	public Action rotateBy(float amount, float duration, Interpolation interpolation) {
		return temporal(new RotateByAction(amount), duration, interpolation, null);
	}

	public Action scaleTo(float x, float y, float duration) {
		return temporal(new ScaleToAction(x, y), duration, null, null);
	}

	public Action scaleTo(float x, float y, float duration, Interpolation interpolation) {
		return temporal(new ScaleToAction(x, y), duration, interpolation, null);
	}

	/**
	 * Moves by (x, y) over the duration along one arc that rises height above the straight path.
	 */
	public Action jumpBy(float x, float y, float height, float duration) {
		// No interpolation is set, so the horizontal and vertical parts advance linearly and only
		// the added arc bends the path.
		return temporal(new JumpByAction(x, y, height), duration, null, null);
	}

	public FloatAction floatTo(float start, float end, FloatAction.FloatAdapter adapter, float duration,
			Interpolation interpolation) {
		// The generic temporal keeps the FloatAction type, so the caller can still reach its
		// FloatAction methods.
		return temporal(new FloatAction(start, end, adapter), duration, interpolation, null);
	}

	private static <T extends TemporalAction> T temporal(T action, float duration, Interpolation interpolation,
			View target) {
		// All three are set before the action is returned, so any of them changed later on the
		// returned action overrides these values.
		action.setDuration(duration);
		action.setInterpolation(interpolation);
		action.setTarget(target);
		return action;
	}

	// ---------------------------------------------------------------- internal actions

	static class RepeatAction extends Action {
		/**
		 * The single child that is run again each time it finishes.
		 */
		private final Action action;
		/** -1 repeats forever. */
		private final int count;
		/**
		 * The number of finished runs so far, counted only when count is positive.
		 */
		private int executed;

		RepeatAction(Action action, int count) {
			this.action = action;
			this.count = count;
		}

		@Override
		public boolean update(float delta) {
			// Once the target is reached, later updates report done without touching the child.
			if (executed == count) {
				return true;
			}
			// With count 2, the first finish makes executed 1, so the child restarts and false is
			// returned; the second finish makes executed 2 and true is returned. A restarted child
			// begins its next run on the following update.
			if (action.update(delta)) {
				if (count > 0) {
					executed++;
				}
				if (executed == count) {
					return true;
				}
				action.restart();
			}
			return false;
		}

		@Override
		public void restart() {
			// Resets the run count and the child together, so a restarted repeat plays all its
			// runs again.
			executed = 0;
			action.restart();
		}

		@Override
		public void setHost(View host) {
			super.setHost(host);
			// The child takes the same host, so it acts on the view that owns the repeat.
			action.setHost(host);
		}

		@Override
		public void leaveHost() {
			// The child is detached before this action, the reverse of the order in setHost.
			action.leaveHost();
			super.leaveHost();
		}
	}

	static class DelayAction extends Action {
		private final float duration;
		private final Action action;
		/**
		 * Accumulated time; it stops growing once it reaches the duration.
		 */
		private float time;

		DelayAction(float duration, Action action) {
			this.duration = duration;
			this.action = action;
		}

		@Override
		public boolean update(float delta) {
			// With duration 1 and deltas of 0.6 and 0.6, the first update returns false and the
			// second passes 0.2 to the wrapped action; later updates skip this block and pass the
			// full delta.
			if (time < duration) {
				time += delta;
				if (time < duration) {
					return false;
				}
				// The wrapped action gets only the time past the delay.
				delta = time - duration;
			}
			return action == null || action.update(delta);
		}

		@Override
		public void restart() {
			// Zeroing the time makes a restarted delay wait the whole duration again.
			time = 0;
			if (action != null) {
				action.restart();
			}
		}

		@Override
		public void setHost(View host) {
			super.setHost(host);
			if (action != null) {
				action.setHost(host);
			}
		}

		@Override
		public void leaveHost() {
			if (action != null) {
				action.leaveHost();
			}
			super.leaveHost();
		}
	}

	static class RunAction extends Action {
		private final Runnable runnable;

		RunAction(Runnable runnable) {
			this.runnable = runnable;
		}

		@Override
		public boolean update(float delta) {
			runnable.run();
			return true;
		}
	}

	static class VisibleAction extends Action {
		private final boolean visible;

		VisibleAction(boolean visible) {
			this.visible = visible;
		}

		@Override
		public boolean update(float delta) {
			// Instant: it sets the flag and finishes on the same update.
			view().setVisible(visible);
			return true;
		}
	}

	static class RemoveAction extends Action {
		@Override
		public boolean update(float delta) {
			// Removes the view acting as this action's host or target, and finishes at once.
			view().remove();
			return true;
		}
	}

	static class AlphaAction extends TemporalAction {
		private final Color color = new Color();
		private final float end;
		private float start;

		AlphaAction(float end) {
			this.end = end;
		}

		@Override
		protected void begin() {
			// The reusable colour object receives the view's current colour, so only its alpha is
			// kept as the start.
			start = view().getColor(color).a;
		}

		@Override
		protected void schedule(float percent) {
			// Plain linear blend; any easing has already been applied to percent by
			// TemporalAction.
			view().setAlpha(start + (end - start) * percent);
		}
	}

	static class ColorAction extends TemporalAction {
		private final Color start = new Color();
		private final Color end = new Color();

		ColorAction(Color end) {
			// Copied, so a colour the caller changes later does not alter this action.
			this.end.set(end);
		}

		@Override
		protected void begin() {
			// The whole current colour is captured once, on the first update after a start.
			view().getColor(start);
		}

		@Override
		protected void schedule(float percent) {
			// Each of the four channels, alpha included, is blended on its own from its start
			// value to the copied end.
			view().setColor(start.r + (end.r - start.r) * percent, start.g + (end.g - start.g) * percent,
					start.b + (end.b - start.b) * percent, start.a + (end.a - start.a) * percent);
		}
	}

	static class MoveToAction extends TemporalAction {
		private final float endX, endY;
		private float startX, startY;

		MoveToAction(float x, float y) {
			endX = x;
			endY = y;
		}

		@Override
		protected void begin() {
			// Reading the start on the first update lets a moveTo placed later in a sequence start
			// from where earlier steps left the view.
			startX = view().getX();
			startY = view().getY();
		}

		@Override
		protected void schedule(float percent) {
			view().setPosition(startX + (endX - startX) * percent, startY + (endY - startY) * percent);
		}
	}

	/**
	 * Applies only the change since the last update, so several relative actions on one view add
	 * up.
	 */
	abstract static class RelativeAction extends TemporalAction {
		/**
		 * The progress already applied; begin resets it to 0 so a restarted action applies the
		 * full amount again.
		 */
		private float last;

		@Override
		protected void begin() {
			last = 0;
		}

		@Override
		protected void schedule(float percent) {
			// With updates at 0.3 and then 1, relative sees 0 to 0.3 and then 0.3 to 1, so the
			// steps add up to exactly the full amount when the last percent is 1.
			relative(last, percent);
			last = percent;
		}

		abstract void relative(float from, float to);
	}

	static class MoveByAction extends RelativeAction {
		private final float x, y;

		MoveByAction(float x, float y) {
			this.x = x;
			this.y = y;
		}

		@Override
		void relative(float from, float to) {
			// Moving by the fraction of the offset for this step alone lets other moves on the
			// same view add to it.
			view().moveBy(x * (to - from), y * (to - from));
		}
	}

	static class RotateByAction extends RelativeAction {
		private final float amount;

		RotateByAction(float amount) {
			this.amount = amount;
		}

		@Override
		void relative(float from, float to) {
			View view = view();
			// The current rotation is read on each step, so rotation made by other actions in
			// between is kept.
			view.setRotation(view.getRotation() + amount * (to - from));
		}
	}

	static class JumpByAction extends RelativeAction {
		private final float x, y, height;

		JumpByAction(float x, float y, float height) {
			this.x = x;
			this.y = y;
			this.height = height;
		}

		@Override
		void relative(float from, float to) {
			// The arc 4h*p*(1-p) is 0 at both ends and h halfway.
			float arc = 4 * height * (to * (1 - to) - from * (1 - from));
			// With height 10, the step from 0 to 0.5 adds 4*10*(0.25-0) = 10 and the step from 0.5
			// to 1 adds -10, so the net vertical change is y alone.
			view().moveBy(x * (to - from), y * (to - from) + arc);
		}
	}

	static class RotateToAction extends TemporalAction {
		private final float end;
		private float start;

		RotateToAction(float end) {
			this.end = end;
		}

		@Override
		protected void begin() {
			// The blend runs straight from start to end, so going from 350 to 10 passes through
			// 180 rather than through 0.
			start = view().getRotation();
		}

		@Override
		protected void schedule(float percent) {
			view().setRotation(start + (end - start) * percent);
		}
	}

	static class ScaleToAction extends TemporalAction {
		private final float endX, endY;
		private float startX, startY;

		ScaleToAction(float x, float y) {
			endX = x;
			endY = y;
		}

		@Override
		protected void begin() {
			// Both axes take their start scale from the view on the first update and are blended
			// on their own.
			startX = view().getScaleX();
			startY = view().getScaleY();
		}

		@Override
		protected void schedule(float percent) {
			view().setScale(startX + (endX - startX) * percent, startY + (endY - startY) * percent);
		}
	}
}
