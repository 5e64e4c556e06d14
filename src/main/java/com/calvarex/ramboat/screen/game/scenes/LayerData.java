package com.calvarex.ramboat.screen.game.scenes;

/**
 * One row of layers.csv. Scale, light and alpha are percentages.
 */
public class LayerData {
	
	/** 绘制高度 **/
	public final int position;
	/** 图片间隔 **/
	public final int interval;
	public final int scale;
	public final int light;
	public final int alpha;
	/** 移动速度 **/
	public final int speed;
	/** 图集路径 **/
	public final String images;
	
	public LayerData(int id, String name, String description, int position, int interval,
			int scale, int light, int alpha, int speed, String images) {
		this.position = position;
		this.interval = interval;
		this.scale = scale;
		this.light = light;
		this.alpha = alpha;
		this.speed = speed;
		this.images = images;
	}
	
}
