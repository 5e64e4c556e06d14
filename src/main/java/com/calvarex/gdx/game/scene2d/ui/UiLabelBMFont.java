/*
 * Draws bitmap-font text that wraps at the view's width, tinted with the view's colour and alpha.
 */
package com.calvarex.gdx.game.scene2d.ui;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.utils.Align;
import com.calvarex.gdx.game.scene2d.Screen;
import com.calvarex.gdx.graphics.g2d.ImageRenderer;

/**
 * 位图字体标签：从左上角起画文字，超出宽度时换行。Glyphs the font lacks are skipped.
 */
public class UiLabelBMFont extends UiWidget {
	private final BitmapFont font;
	private String value = "";

	public UiLabelBMFont(Screen screen, BitmapFont font) {
		super(screen);
		this.font = font;
	}

	public void setValue(String value) {
		this.value = value;
	}

	@Override
	public void render(ImageRenderer batch, float parentAlpha) {
		font.setColor(computePackedColor(parentAlpha));
		// The colour is set on the font before every draw. Subtracting the origin gives the view's
		// left edge, and adding the height places the first line at the top edge.
		font.draw(batch, value, getX() - getOriginX(), getY() - getOriginY() + getHeight(), getWidth(),
				Align.left, true);
		super.render(batch, parentAlpha);
	}
}
