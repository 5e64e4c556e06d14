/*
 * Scrolls one parallax background layer as a repeating strip of atlas sprites. The constructor
 * builds the sprites and applies the LayerData scale, brightness and alpha to them. Each update
 * moves a scroll offset by the current speed, which eases toward a target speed at a fixed rate.
 * When the offset passes one sprite width plus gap, update steps to the next sprite. render then
 * tiles sprites from that index across the configured length, starting at x.
 */
package com.calvarex.ramboat.screen.game.scenes;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import com.calvarex.ramboat.Ramboat;

public class Layer {
	
	/**
	 * Speed change per second while currentSpeed eases toward speed; at delta 1/60 it moves about
	 * 6.67 per frame.
	 */
	private static final float acc = 400.0f;
	
	/** 移动速度 **/
	private float	speed;
	/**
	 * The speed actually applied each update, while speed is the target it eases toward.
	 */
	private float	currentSpeed;
	
	/** 开始位置 **/
	private float	x;
	
	/** 显示长度 **/
	private float	length	= 800.0f;
	
	/** 数据 **/
	public final LayerData data;
	/** 图片集 **/
	private final Sprite[] sprites;
	/**
	 * Horizontal gap added after each sprite in render and in update's wrap width.
	 */
	private final int interval;
	/**
	 * Fixed y coordinate for every sprite of this layer.
	 */
	private final int position;
	
	/** 拉伸比例 */
	private final float scale;
	
	/** 所在图片索引 **/
	private int renderIndex = 0;
	/** x偏移值  **/
	private float offsetPosition = 0;
	
	/** 背景获取 **/
	public Layer(final LayerData data) {
		this.data = data;
		TextureAtlas textureAtlas = Ramboat.asset.getTextureAtlas(data.images);
		Array<Sprite> list = new Array<Sprite>(Sprite.class);
		list.addAll(textureAtlas.createSprites());
		sprites = list.toArray();
		interval = data.interval;
		position = data.position;
		setSpeed(data.speed);
		// Table values are percentages: scale 150 becomes 1.5, and light 50 sets R, G and B to 0.5
		// to halve brightness.
		float scale = data.scale / 100f;
		float light = data.light / 100f;
		float alpha = data.alpha / 100f;
		this.scale = scale;
		for (final Sprite sprite : sprites) {
			// A zero origin makes scaling grow right and up from the draw position, so tiles stay
			// where render places their left edges.
			sprite.setOrigin(0, 0);
			sprite.setScale(this.scale);
			sprite.setColor(light, light, light, alpha);
		}
	}
	
	/** 获取起始位置 **/
	public float getX() {
		return x;
	}
	
	/** 设置起始位置 **/
	public void setX(final float x) {
		this.x = x;
		
	}
	
	/** 绘制（继续）长度 **/
	public float getLength() {
		return length;
	}
	
	public void setLength(final float length) {
		this.length = length;
	}
	
	/**
	 * Sets both values, so the change is immediate with no easing.
	 */
	public void setSpeed(final float speed) {
		this.currentSpeed = speed;
		this.speed = speed;
	}
	
	/**
	 * Changes only the target, and update eases toward it; it multiplies data.speed, so repeated
	 * calls do not compound.
	 */
	public void scaleSpeed(float scale) {
		this.speed = data.speed * scale;
	}
	
	/** 绘制 **/
	public void render(final Batch batch) {
		Sprite[] sprites = this.sprites;
		int len = sprites.length;
		float startX = x, startY = position;
		float scale = this.scale;
		float width = length;
		float x = offsetPosition;
		int wx = 0;
		float interval = this.interval;
		int index = renderIndex;
		// Draws at least one sprite and wraps the index modulo len. With width 200, scale 1,
		// interval 0, offset -50 and length 800, wx reaches 1000 (950 > 800) after five sprites,
		// then stops.
		while (true) {
			Sprite sprite = sprites[index % len];// 当前显示图片
			sprite.setPosition(startX + x + wx, startY);
			sprite.draw(batch);
			// wx is truncated to an int after every step.
			wx = (int) (wx + (sprite.getWidth() * scale + interval));
			if (wx + x > width) {// 如果最大绘制宽度已满足,停止绘制
				break;
			}
			index++;
		}
	}
	
	/** 更新 **/
	public void update(final float delta) {
		float speed = this.speed;
		float cspeed = this.currentSpeed;
		// A positive speed makes the offset more negative, shifting the strip left.
		this.offsetPosition -= cspeed * delta;
		// 更新加速和减速
		if (cspeed != speed) {// 如果当前速度不等于目标速度，动态调整
			if (speed > cspeed) {// 正在加速
				this.currentSpeed = Math.min(speed, cspeed + acc * delta);// 加速不能超过目标
			} else {// 正在减速
				this.currentSpeed = Math.max(speed, cspeed - acc * delta);// 减速不能低于目标
			}
			
		}
		// 循环处理
		Sprite sprite = this.sprites[renderIndex % sprites.length];// 当前显示图片
		float w = sprite.getWidth() * scale + interval;// 宽度加间隔
		float off = this.offsetPosition;
		// At most one sprite is skipped per update: with w 200 and offset -205, the offset becomes
		// -5 and the next sprite leads.
		if ((off < 0 ? -off : off) > w) {// 如果偏移超出当前图片，需要绘制下一张
			this.offsetPosition += w;// 更新偏移位置
			this.renderIndex++;// 更新显示编号
		}
	}
	
}
