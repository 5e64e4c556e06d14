package com.calvarex.gdx.game.scene2d.actions;

import com.calvarex.gdx.game.pools.Pool;
import com.calvarex.gdx.game.pools.Poolable;
import com.calvarex.gdx.game.scene2d.View;

/**
 * 动作。宿主(host)是驱动它的视图，目标(target)是它改变的视图；没有目标时作用于宿主。
 * Subclasses are often anonymous classes inside views, so this class declares no member that
 * such a body could mean for its view (getX, action, hasParent, ...).
 */
public abstract class Action implements Poolable {
	protected View target;
	private View host;
	private Pool pool;

	/**
	 * Called once per host update. Returning true ends the action and takes it off its host.
	 */
	public abstract boolean update(float delta);

	/**
	 * Makes the action run again from its start. A plain action keeps no state to clear.
	 */
	public void restart() {
	}

	@Override
	public void reset() {
		target = null;
		host = null;
		pool = null;
		restart();
	}

	public void setTarget(View target) {
		this.target = target;
	}

	public View getHost() {
		return host;
	}

	public void setHost(View host) {
		this.host = host;
	}

	@Override
	public void setPool(Pool pool) {
		this.pool = pool;
	}

	/**
	 * Called by the host once the action has left it (finished or cleared). A pooled action goes
	 * back to its pool; clearing the pool first keeps a second call from freeing it twice.
	 */
	@SuppressWarnings("unchecked")
	public void leaveHost() {
		host = null;
		Pool pool = this.pool;
		if (pool != null) {
			this.pool = null;
			pool.free(this);
		}
	}

	/**
	 * The view the action changes: its target, else its host.
	 */
	View view() {
		return target != null ? target : host;
	}
}
