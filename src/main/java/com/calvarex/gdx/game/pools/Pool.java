package com.calvarex.gdx.game.pools;

import com.badlogic.gdx.utils.Array;

/**
 * 对象池
 */
public abstract class Pool<T> {
	private final Array<T> freeObjects = new Array<T>(false, 16);

	protected abstract T newObject();

	/**
	 * A Poolable learns its pool here, so it can free itself later.
	 */
	public T obtain() {
		T object = freeObjects.size == 0 ? newObject() : freeObjects.pop();
		if (object instanceof Poolable) {
			((Poolable) object).setPool(this);
		}
		return object;
	}

	public void free(T object) {
		if (object instanceof Poolable) {
			((Poolable) object).reset();
		}
		freeObjects.add(object);
	}
}
