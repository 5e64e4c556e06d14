/*
 * Picks one constructor when the pool is made and reuses it, with the same argument array, for
 * each object the pool creates; any failure then surfaces as a GdxRuntimeException.
 */
package com.calvarex.gdx.game.pools;

import com.badlogic.gdx.utils.GdxRuntimeException;

import java.lang.reflect.Constructor;

/**
 * Builds objects with the first constructor whose parameters accept the given arguments,
 * or the no-arg constructor when none does.
 */
public class ReflectionPool<T> extends Pool<T> {
	private final Object[] args;
	private final Constructor<T> constructor;

	@SuppressWarnings("unchecked")
	public ReflectionPool(Object[] args, Class<T> type) {
		Constructor<T> found = null;
		Constructor<T> noArg = null;
		// Declared constructors come in no set order, so which matching one counts as first is up
		// to reflection.
		for (Constructor<?> c : type.getDeclaredConstructors()) {
			Class<?>[] params = c.getParameterTypes();
			if (params.length == 0) {
				noArg = (Constructor<T>) c;
			} else if (found == null && assignable(params, args)) {
				found = (Constructor<T>) c;
			}
		}
		if (found != null) {
			found.setAccessible(true);
			this.constructor = found;
			this.args = args;
		} else if (noArg != null) {
			noArg.setAccessible(true);
			this.constructor = noArg;
			// Empty so the argument count matches the no-arg constructor.
			this.args = new Object[0];
		} else {
			throw new GdxRuntimeException("No constructor of " + type.getName() + " fits the arguments.");
		}
	}

	private static boolean assignable(Class<?>[] params, Object[] args) {
		// For example, args {screen} can never fit a two-parameter constructor.
		if (params.length != args.length) {
			return false;
		}
		for (int i = 0; i < params.length; i++) {
			// Null fits any parameter; a primitive parameter never accepts a boxed value here,
			// since isInstance on a primitive class is false.
			if (args[i] != null && !params[i].isInstance(args[i])) {
				return false;
			}
		}
		return true;
	}

	@Override
	protected T newObject() {
		try {
			return constructor.newInstance(args);
		} catch (Exception e) {
			throw new GdxRuntimeException("Unable to create " + constructor.getDeclaringClass().getName(), e);
		}
	}
}
