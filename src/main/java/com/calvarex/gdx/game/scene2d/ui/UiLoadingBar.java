/*
 * Draws a left or right share of its image, given by a progress value clamped to 0..1. The share
 * is cut from the image source and from the view at the same ratio, and an action can move the
 * progress over time.
 */
package com.calvarex.gdx.game.scene2d.ui;

import com.calvarex.gdx.game.scene2d.Screen;
import com.calvarex.gdx.game.scene2d.actions.Action;
import com.calvarex.gdx.game.scene2d.actions.TemporalAction;
import com.calvarex.gdx.graphics.g2d.Drawable;
import com.calvarex.gdx.graphics.g2d.ImageRenderer;

/**
 * 进度条：只画图片的 progress(0..1) 部分，从左边或从右边填起
 */
public class UiLoadingBar extends UiWidget {
	private Drawable image;
	private boolean fromRight;
	/**
	 * Starts full, so a bar with no progress set shows the whole image.
	 */
	private float progress = 1;

	public UiLoadingBar(Screen screen) {
		super(screen);
	}

	void setImage(Drawable image, boolean fromRight) {
		this.image = image;
		this.fromRight = fromRight;
	}

	public void setProgress(float progress) {
		// Clamped, so setting 1.5 stores 1 and setting -0.2 stores 0.
		this.progress = Math.max(0, Math.min(1, progress));
	}

	public float getProgress() {
		return progress;
	}

	/**
	 * An action that moves the progress from its value when the action begins to the given one.
	 */
	public Action obtainProgressTo(final float progress, float duration) {
		TemporalAction action = new TemporalAction() {
			private float start;

			@Override
			protected void begin() {
				// The start is read on the first update, so the bar moves from wherever it is
				// then; no interpolation is set, so progress is linear.
				start = getProgress();
			}

			@Override
			protected void schedule(float percent) {
				setProgress(start + (progress - start) * percent);
			}
		};
		action.setDuration(duration);
		return action;
	}

	@Override
	public void render(ImageRenderer batch, float parentAlpha) {
		if (image != null && progress > 0) {
			// With a 200-wide image, a 100-wide view and progress 0.25, 50 source pixels fill 25
			// units; from the right, they are taken from x 150 and drawn at x 75.
			int srcWidth = (int) (image.getWidth() * progress);
			float width = getWidth() * progress;
			if (fromRight) {
				drawImage(batch, image, (int) image.getWidth() - srcWidth, srcWidth, getWidth() - width, width,
						parentAlpha);
			} else {
				drawImage(batch, image, 0, srcWidth, 0, width, parentAlpha);
			}
		}
		super.render(batch, parentAlpha);
	}
}
