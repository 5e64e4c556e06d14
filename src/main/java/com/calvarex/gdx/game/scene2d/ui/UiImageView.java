/*
 * Draws a single image over its bounds and can hold child views. The image comes from a path
 * loaded through the game, or is set directly by package code such as the layout parser.
 */
package com.calvarex.gdx.game.scene2d.ui;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.calvarex.gdx.game.scene2d.Screen;
import com.calvarex.gdx.game.scene2d.View;
import com.calvarex.gdx.graphics.g2d.Drawable;
import com.calvarex.gdx.graphics.g2d.ImageRenderer;

/**
 * 图片控件：画一张图，可以有子控件
 */
public class UiImageView extends UiWidget {
	private Drawable image;

	public UiImageView(Screen screen) {
		super(screen);
	}

	public UiImageView(Screen screen, String imagePath) {
		super(screen);
		setImage(imagePath);
	}

	/**
	 * Loads the image and sizes the view to it.
	 */
	public void setImage(String internalPath) {
		// The image is loaded through the game's getTexture, and the view is then resized to the
		// image's width and height.
		setImage(new Drawable(new TextureRegion(getGame().getTexture(internalPath))));
		setSize(image.getWidth(), image.getHeight());
	}

	/**
	 * Unlike the path version, this one leaves the view's size unchanged.
	 */
	void setImage(Drawable image) {
		this.image = image;
	}

	public Drawable getImage() {
		return image;
	}

	@Override
	public void render(ImageRenderer batch, float parentAlpha) {
		if (image != null) {
			drawImage(batch, image, parentAlpha);
		}
		super.render(batch, parentAlpha);
	}

	@Override
	public View copy() {
		UiImageView view = new UiImageView(getScreen());
		view.copyFrom(this);
		return view;
	}

	@Override
	protected void copyFrom(View view) {
		super.copyFrom(view);
		// The copy shares the same Drawable rather than loading the image again.
		image = ((UiImageView) view).image;
	}
}
