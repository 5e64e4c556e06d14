/*
 * Draws text from a strip of equal-width character cells, so each character of the value picks a
 * cell by its offset from startChar. The view's height is fixed at the cell height, and its width
 * is set again on each text change.
 */
package com.calvarex.gdx.game.scene2d.ui;

import com.calvarex.gdx.game.scene2d.Screen;
import com.calvarex.gdx.game.scene2d.View;
import com.calvarex.gdx.graphics.g2d.Drawable;
import com.calvarex.gdx.graphics.g2d.ImageRenderer;

/**
 * 图片字标签：字符图是一行等宽的格子，从 startChar 起依次排列。Characters the map lacks (a space,
 * for instance) leave their cell empty.
 */
public class UiLabelAtlas extends UiWidget {
	private final Drawable charMap;
	private final int itemWidth;
	private final char startChar;
	private String value = "";

	public UiLabelAtlas(Screen screen, Drawable charMap, int itemWidth, int itemHeight, char startChar) {
		super(screen);
		this.charMap = charMap;
		this.itemWidth = itemWidth;
		this.startChar = startChar;
		setHeight(itemHeight);
	}

	public void setValue(int value) {
		setValue(String.valueOf(value));
	}

	/**
	 * The label's width follows the text, so an anchor keeps its meaning as the text changes.
	 */
	public void setValue(String value) {
		this.value = value;
		// For example, "42" with itemWidth 20 makes the label 40 wide.
		setWidth(value.length() * itemWidth);
	}

	@Override
	public void render(ImageRenderer batch, float parentAlpha) {
		// The number of cells in the map; a map 200 wide with 20-wide cells has 10.
		int count = (int) charMap.getWidth() / itemWidth;
		for (int i = 0; i < value.length(); i++) {
			int index = value.charAt(i) - startChar;
			if (index >= 0 && index < count) {
				// With startChar '0', "42" draws map cell 4 (from x 80) at x 0 and cell 2 (from x
				// 40) at x 20; a space gives a negative index and is skipped.
				drawImage(batch, charMap, index * itemWidth, itemWidth, i * itemWidth, itemWidth, parentAlpha);
			}
		}
		super.render(batch, parentAlpha);
	}

	@Override
	public View copy() {
		// The height is passed as the item height, so the copy keeps the same cell size and map.
		UiLabelAtlas label = new UiLabelAtlas(getScreen(), charMap, itemWidth, (int) getHeight(), startChar);
		label.copyFrom(this);
		return label;
	}

	@Override
	protected void copyFrom(View view) {
		super.copyFrom(view);
		value = ((UiLabelAtlas) view).value;
	}
}
