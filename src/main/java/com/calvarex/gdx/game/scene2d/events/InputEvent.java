package com.calvarex.gdx.game.scene2d.events;

import com.calvarex.gdx.game.scene2d.View;

/**
 * A touch as the screen hands it to listeners.
 */
public class InputEvent {
	private final float stageX, stageY;
	private View target;

	public InputEvent(float stageX, float stageY) {
		this.stageX = stageX;
		this.stageY = stageY;
	}

	/**
	 * The view that owns the listener being notified.
	 */
	public View getTarget() {
		return target;
	}

	public void setTarget(View target) {
		this.target = target;
	}

	/** The touch point in the screen's viewport coordinates. */
	public float getStageX() {
		return stageX;
	}

	public float getStageY() {
		return stageY;
	}
}
