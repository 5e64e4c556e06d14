/*
 * Holder for a float value and an int index, constructible only within the package or by
 * subclasses.
 */
package com.pelbezo.widget;

public class TickPosition {

	public float value;
	public int index;

	protected TickPosition() {
	}

}
