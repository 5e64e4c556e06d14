/*
 * Fills its own bounds with its colour by drawing one shared white pixel stretched over the view.
 */
package com.calvarex.gdx.game.scene2d.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.calvarex.gdx.game.scene2d.Screen;
import com.calvarex.gdx.graphics.g2d.Drawable;
import com.calvarex.gdx.graphics.g2d.ImageRenderer;

/**
 * 色块：用自身颜色填满自身区域
 */
public class UiColorRegion extends UiWidget {
	// one white pixel, made on first use and shared by every colour region
	private static Drawable white;

	public UiColorRegion(Screen screen) {
		super(screen);
	}

	@Override
	public void render(ImageRenderer batch, float parentAlpha) {
		// Built on the first render, not in the constructor; a 1x1 white texture lets the view's
		// colour alone decide what is seen.
		if (white == null) {
			Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
			pixmap.setColor(Color.WHITE);
			pixmap.fill();
			white = new Drawable(new TextureRegion(new Texture(pixmap)));
			// The Texture already holds the pixels uploaded from the pixmap, so the pixmap can be
			// freed at once.
			pixmap.dispose();
		}
		drawImage(batch, white, parentAlpha);
		super.render(batch, parentAlpha);
	}
}
