package com.calvarex.gdx.game.scene2d.ui;

import com.badlogic.gdx.utils.Array;
import com.calvarex.gdx.game.scene2d.Screen;
import com.calvarex.gdx.game.scene2d.View;
import com.calvarex.gdx.game.scene2d.events.InputEvent;
import com.calvarex.gdx.game.scene2d.listeners.TouchListener;

/**
 * 翻页控件：每个子控件是一页，页 i 放在 i * 宽度 处，整体随滚动量左右移动。A drag moves the pages
 * with the finger; letting go past a sixth of the width turns the page, otherwise they slide back.
 */
public class UiPageView extends UiWidget {
	private int page;
	private float scroll;
	private boolean dragging;
	private float dragX;
	private float dragScroll;

	public UiPageView(Screen screen) {
		super(screen);
		addListener(new TouchListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				dragging = true;
				dragX = x;
				dragScroll = scroll;
				return true;
			}

			@Override
			public void touchDragged(InputEvent event, float x, float y, int pointer, int button) {
				scroll = dragScroll - (x - dragX);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				dragging = false;
				float moved = x - dragX;
				if (Math.abs(moved) > getWidth() / 6) {
					moveByPage(moved < 0 ? 1 : -1);
				}
			}
		});
	}

	/**
	 * Turns by delta pages, staying between the first and the last page.
	 */
	public void moveByPage(int delta) {
		page = Math.max(0, Math.min(getChildren().size - 1, page + delta));
	}

	@Override
	public void update(float delta) {
		// Slides toward the current page unless a finger holds the pages; only pages in view show.
		if (!dragging) {
			float left = page * getWidth() - scroll;
			scroll = Math.abs(left) < 1 ? page * getWidth() : scroll + left * Math.min(1, delta * 10);
		}
		Array<View> pages = getChildren();
		for (int i = 0; i < pages.size; i++) {
			float x = i * getWidth() - scroll;
			pages.get(i).setX(x);
			pages.get(i).setVisible(Math.abs(x) < getWidth());
		}
		super.update(delta);
	}
}
