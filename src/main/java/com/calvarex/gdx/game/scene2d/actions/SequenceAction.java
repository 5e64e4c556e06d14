/*
 * Runs its child actions one after another on one host, passing each frame's delta to the current
 * child only and moving to the next child when that child reports done.
 */
package com.calvarex.gdx.game.scene2d.actions;

import com.badlogic.gdx.utils.Array;
import com.calvarex.gdx.game.scene2d.View;

/**
 * 顺序动作：一次运行一个子动作。A child is not restarted when the sequence reaches it; restart()
 * restarts the sequence and every child.
 */
public class SequenceAction extends Action {
	private final Array<Action> actions = new Array<Action>();
	private int index;

	public void addAction(Action action) {
		actions.add(action);
		// A child added after the sequence already has a host takes that host at once; children
		// added earlier get it through setHost.
		if (getHost() != null) {
			action.setHost(getHost());
		}
	}

	@Override
	public boolean update(float delta) {
		if (index >= actions.size) {
			return true;
		}
		// The child that finishes uses up the whole delta, and the next child starts on the
		// following update; the sequence reports done on the same update as its last child.
		if (actions.get(index).update(delta)) {
			index++;
			return index >= actions.size;
		}
		return false;
	}

	@Override
	public void restart() {
		index = 0;
		for (int i = 0; i < actions.size; i++) {
			actions.get(i).restart();
		}
	}

	@Override
	public void setHost(View host) {
		super.setHost(host);
		for (int i = 0; i < actions.size; i++) {
			actions.get(i).setHost(host);
		}
	}

	@Override
	public void leaveHost() {
		for (int i = 0; i < actions.size; i++) {
			actions.get(i).leaveHost();
		}
		super.leaveHost();
	}
}
