/*
 * Pool.obtain hands each such object its pool; Pool.free resets it.
 */
package com.calvarex.gdx.game.pools;

/**
 * 可回收对象：由池设置来源，回收时重置
 */
public interface Poolable {
	void setPool(Pool pool);

	void reset();
}
