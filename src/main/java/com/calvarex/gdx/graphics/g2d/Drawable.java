/*
 * Wraps one texture region and reports its size from the region's own width and height in texels.
 */
package com.calvarex.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * 可绘制图像：一块纹理区域及其尺寸
 */
public class Drawable {
	private final TextureRegion region;

	public Drawable(TextureRegion region) {
		this.region = region;
	}

	public TextureRegion getRegion() {
		return region;
	}

	/**
	 * The region's int size is returned as a float.
	 */
	public float getWidth() {
		return region.getRegionWidth();
	}

	public float getHeight() {
		return region.getRegionHeight();
	}
}
