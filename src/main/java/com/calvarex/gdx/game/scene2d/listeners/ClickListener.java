package com.calvarex.gdx.game.scene2d.listeners;

import com.calvarex.gdx.game.scene2d.View;
import com.calvarex.gdx.game.scene2d.events.InputEvent;

/**
 * Calls clicked when a press ends over the view it began on. A press that moves too far from where
 * it began, or leaves the view, is a drag and gives no click. The state is kept per pointer, so one
 * listener can serve several views.
 */
public class ClickListener extends TouchListener {
	private final float pressSquare;
	private final boolean[] pressedPointers = new boolean[20];
	private final float[] pressedX = new float[20], pressedY = new float[20];

	public ClickListener() {
		this(20);
	}

	/**
	 * @param square how far (in viewport units) the pointer may move before the press is a drag
	 */
	ClickListener(float square) {
		pressSquare = square;
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		pressedPointers[pointer] = true;
		pressedX[pointer] = event.getStageX();
		pressedY[pointer] = event.getStageY();
		return true;
	}

	@Override
	public void touchDragged(InputEvent event, float x, float y, int pointer, int button) {
		if (pressedPointers[pointer] && !stillPressed(event, x, y, pointer)) {
			pressedPointers[pointer] = false;
		}
	}

	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		boolean click = pressedPointers[pointer] && stillPressed(event, x, y, pointer);
		pressedPointers[pointer] = false;
		if (click) {
			clicked(event, event.getTarget(), x, y);
		}
	}

	private boolean stillPressed(InputEvent event, float x, float y, int pointer) {
		return Math.abs(event.getStageX() - pressedX[pointer]) <= pressSquare
				&& Math.abs(event.getStageY() - pressedY[pointer]) <= pressSquare
				&& event.getTarget().hit(x, y) != null;
	}

	/**
	 * @param target the view this listener was added to
	 */
	public void clicked(InputEvent event, View target, float x, float y) {
	}
}
