package com.calvarex.ramboat.screen.game;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.calvarex.gdx.game.scene2d.View;

/**
 * Draw helpers for game sprites and the water reflection.
 */
public class RuntimeDrawer {

	private static final float[] vertices = new float[20];

	/**
	 * Draws region at (0,0) in its own size with a vertical colour gradient: colorTop on the top
	 * edge, colorBottom on the bottom edge. Used on frame-buffer strips, which are stored bottom-up,
	 * so the strip comes out mirrored: a reflection fading away from the water line.
	 */
	public static void draw(TextureRegion region, float colorTop, float colorBottom, Batch batch) {
		float width = region.getRegionWidth();
		float height = region.getRegionHeight();
		float u = region.getU(), v = region.getV(), u2 = region.getU2(), v2 = region.getV2();
		float[] vertices = RuntimeDrawer.vertices;
		// Bottom left, top left, top right, bottom right: x, y, color, u, v each.
		vertices[0] = 0;
		vertices[1] = 0;
		vertices[2] = colorBottom;
		vertices[3] = u;
		vertices[4] = v2;

		vertices[5] = 0;
		vertices[6] = height;
		vertices[7] = colorTop;
		vertices[8] = u;
		vertices[9] = v;

		vertices[10] = width;
		vertices[11] = height;
		vertices[12] = colorTop;
		vertices[13] = u2;
		vertices[14] = v;

		vertices[15] = width;
		vertices[16] = 0;
		vertices[17] = colorBottom;
		vertices[18] = u2;
		vertices[19] = v2;
		batch.draw(region.getTexture(), vertices, 0, 20);
	}

	/**
	 * Draws frame with the view's anchor at the view's position, in the frame's unpacked size: for
	 * an atlas region the original width and height, with the packed image at its offsets, so
	 * layered frames (body and blade, idle and sail) line up. Scale, rotation and flipX turn about
	 * the anchor; the colour is the view's, times parentAlpha.
	 */
	public static void drawWithOriginalSize(TextureRegion frame, View view, Batch batch, float parentAlpha) {
		float width = frame.getRegionWidth(), height = frame.getRegionHeight();
		float originalWidth = width, originalHeight = height;
		float offsetX = 0, offsetY = 0;
		if (frame instanceof TextureAtlas.AtlasRegion) {
			TextureAtlas.AtlasRegion region = (TextureAtlas.AtlasRegion) frame;
			originalWidth = region.originalWidth;
			originalHeight = region.originalHeight;
			offsetX = region.offsetX;
			offsetY = region.offsetY;
		}
		// The anchor point, measured from the packed image's lower left corner.
		float originX = view.getAnchorX() * originalWidth - offsetX;
		float originY = view.getAnchorY() * originalHeight - offsetY;
		float scaleX = view.isFlipX() ? -view.getScaleX() : view.getScaleX();
		float scaleY = view.getScaleY();

		float color = batch.getPackedColor();
		batch.setColor(view.computePackedColor(parentAlpha));
		batch.draw(frame, view.getX() - originX, view.getY() - originY, originX, originY,
				width, height, scaleX, scaleY, view.getRotation());
		batch.setPackedColor(color);
	}

}
