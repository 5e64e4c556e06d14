package com.calvarex.gdx.game.scene2d.ui;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.calvarex.gdx.game.scene2d.Screen;
import com.calvarex.gdx.game.scene2d.ViewGroup;
import com.calvarex.gdx.graphics.g2d.Drawable;
import com.calvarex.gdx.graphics.g2d.ImageRenderer;

/**
 * 界面控件：布局文件里的容器(Panel)，也是各个 Ui 控件的基类
 */
public class UiWidget extends ViewGroup {

	public UiWidget(Screen screen) {
		super(screen);
	}

	/**
	 * Draws the whole image over this widget's box.
	 */
	protected void drawImage(ImageRenderer batch, Drawable image, float parentAlpha) {
		drawImage(batch, image, 0, (int) image.getWidth(), 0, getWidth(), parentAlpha);
	}

	/**
	 * Draws image columns srcX..srcX+srcWidth over columns x..x+width of this widget's box, turned
	 * and scaled about the anchor like the widget itself.
	 */
	protected void drawImage(ImageRenderer batch, Drawable image, int srcX, int srcWidth, float x, float width,
			float parentAlpha) {
		TextureRegion region = image.getRegion();
		batch.setColor(computePackedColor(parentAlpha));
		batch.draw(region.getTexture(), getX() - getOriginX() + x, getY() - getOriginY(), getOriginX() - x,
				getOriginY(), width, getHeight(), getScaleX(), getScaleY(), getRotation(),
				region.getRegionX() + srcX, region.getRegionY(), srcWidth, region.getRegionHeight(), isFlipX(),
				isFlipY());
	}
}
