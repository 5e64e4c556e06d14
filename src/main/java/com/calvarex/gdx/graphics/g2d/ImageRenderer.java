package com.calvarex.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;

/**
 * 图像渲染器。A PolygonSpriteBatch, so spine skeletons with meshes and particle effects draw
 * through it too.
 */
public class ImageRenderer extends PolygonSpriteBatch {
}
