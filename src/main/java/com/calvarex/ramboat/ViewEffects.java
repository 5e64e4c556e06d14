package com.calvarex.ramboat;

import com.calvarex.gdx.game.scene2d.View;
import com.calvarex.gdx.game.scene2d.events.InputEvent;
import com.calvarex.gdx.game.scene2d.listeners.TouchListener;

/**
 * Shared touch feedback for buttons.
 */
public class ViewEffects {

	/**
	 * Press feedback: the touched view grows to 1.1 while held and is restored on release. Growing
	 * keeps every point of the old bounds inside, so the view's own click still lands. It sets the
	 * scale directly (no actions, so dialogs that wait on hasActions() are not held up) and leaves
	 * the view's other listeners to do the work.
	 */
	public static void effectClick(View view) {
		view.addListener(new TouchListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// The listener may be shared with a copy of the view, so it scales the touched one.
				event.getTarget().setScale(1.1f, 1.1f);
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				event.getTarget().setScale(1f, 1f);
			}
		});
	}
}
