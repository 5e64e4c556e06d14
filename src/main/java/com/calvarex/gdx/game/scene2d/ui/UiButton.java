/*
 * Shows one of three images by state: disabled, pressed (set while a touch is held on the button)
 * or normal. Its own touch listener only tracks whether it is held down. A copy shares the same
 * images and the disabled flag but starts unpressed.
 */
package com.calvarex.gdx.game.scene2d.ui;

import com.calvarex.gdx.game.scene2d.Screen;
import com.calvarex.gdx.game.scene2d.View;
import com.calvarex.gdx.game.scene2d.events.InputEvent;
import com.calvarex.gdx.game.scene2d.listeners.TouchListener;
import com.calvarex.gdx.graphics.g2d.Drawable;
import com.calvarex.gdx.graphics.g2d.ImageRenderer;

/**
 * 按钮：普通、按下、禁用三种图片。Disabled only changes the look; the button still takes touches.
 */
public class UiButton extends UiWidget {
	private Drawable normal;
	private Drawable pressed;
	private Drawable disabled;
	private boolean disable;
	private boolean down;

	public UiButton(Screen screen) {
		super(screen);
		addListener(new TouchListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// Returning true keeps the pointer, so touchUp still arrives when the finger is
				// released outside the button and the pressed look is always cleared.
				down = true;
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				down = false;
			}
		});
	}

	void setImages(Drawable normal, Drawable pressed, Drawable disabled) {
		this.normal = normal;
		this.pressed = pressed;
		this.disabled = disabled;
	}

	public void setDisable(boolean disable) {
		this.disable = disable;
	}

	@Override
	public void render(ImageRenderer batch, float parentAlpha) {
		// A missing state image falls back to the normal one.
		Drawable image = normal;
		// Disabled takes priority over pressed: a disabled button that is held still shows the
		// disabled image.
		if (disable && disabled != null) {
			image = disabled;
		} else if (down && pressed != null) {
			image = pressed;
		}
		if (image != null) {
			drawImage(batch, image, parentAlpha);
		}
		super.render(batch, parentAlpha);
	}

	@Override
	public View copy() {
		UiButton button = new UiButton(getScreen());
		button.copyFrom(this);
		return button;
	}

	@Override
	protected void copyFrom(View view) {
		super.copyFrom(view);
		UiButton button = (UiButton) view;
		setImages(button.normal, button.pressed, button.disabled);
		// down is not copied, so the copy starts in its normal, unpressed look.
		disable = button.disable;
	}
}
