package com.calvarex.gdx.game.scene2d;

/**
 * Which part of a view can be hit by a touch.
 */
public enum Touchable {
	/** Neither the view nor its descendants. */
	none,
	/** The view and its descendants. */
	all,
	/** Only the descendants, not the view's own bounds. */
	children
}
