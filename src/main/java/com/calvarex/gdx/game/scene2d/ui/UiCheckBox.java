/*
 * Draws one of two images depending on a checked flag that only the owner sets, then renders like
 * any other widget.
 */
package com.calvarex.gdx.game.scene2d.ui;

import com.calvarex.gdx.game.scene2d.Screen;
import com.calvarex.gdx.graphics.g2d.Drawable;
import com.calvarex.gdx.graphics.g2d.ImageRenderer;

/**
 * 复选框：选中时画选中图片。It never toggles itself; its owner sets the state.
 */
public class UiCheckBox extends UiWidget {
	private Drawable normal;
	private Drawable selected;
	private boolean checked;

	public UiCheckBox(Screen screen) {
		super(screen);
	}

	void setImages(Drawable normal, Drawable selected) {
		this.normal = normal;
		this.selected = selected;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public boolean isChecked() {
		return checked;
	}

	@Override
	public void render(ImageRenderer batch, float parentAlpha) {
		// Unlike UiButton there is no fallback here: a checked box with no selected image draws
		// nothing of its own.
		Drawable image = checked ? selected : normal;
		if (image != null) {
			drawImage(batch, image, parentAlpha);
		}
		super.render(batch, parentAlpha);
	}
}
