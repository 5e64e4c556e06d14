package com.calvarex.gdx.game.scene2d.listeners;

import com.calvarex.gdx.game.scene2d.events.InputEvent;

/**
 * Receives the touches of the view it is added to (and of that view's descendants). x and y are
 * local to the listener's view, with the origin at its bottom-left corner. Returning true from
 * touchDown keeps the pointer: touchDragged and touchUp then come here even outside the view.
 */
public class TouchListener {
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		return false;
	}

	public void touchDragged(InputEvent event, float x, float y, int pointer, int button) {
	}

	public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
	}
}
