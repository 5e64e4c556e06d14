package com.calvarex.gdx.game.scene2d.listeners;

import com.calvarex.gdx.game.scene2d.View;
import com.calvarex.gdx.game.scene2d.events.InputEvent;

/**
 * A click with a tight move limit, for items inside views that scroll: a swipe over an item does
 * not tap it.
 */
public class TapListener extends ClickListener {
	public TapListener() {
		super(10);
	}

	@Override
	public void clicked(InputEvent event, View target, float x, float y) {
		tap(event, target, x, y);
	}

	public void tap(InputEvent event, View target, float x, float y) {
	}
}
