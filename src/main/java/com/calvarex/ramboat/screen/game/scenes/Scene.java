/*
 * Holds the layers of one scene from SceneDatas plus its wave colour. Required order is construct,
 * prepare to queue the atlases, wait for loading, then complete to build the layers. Before
 * complete and after dispose, the initialize flag makes getX return 0 and every setter, render and
 * update do nothing.
 */
package com.calvarex.ramboat.screen.game.scenes;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Disposable;
import com.calvarex.ramboat.Ramboat;

public class Scene implements Disposable {
	
	/** 波浪颜色 **/
	public final Color waveColor;
	
	/** 数据 **/
	public final SceneData data;
	
	private final Layer[] layers;
	
	private boolean initialize;
	
	public Scene(final int id) {
		waveColor = new Color();
		
		data = SceneDatas.getScene(id);
		
		// Table components are 0–255 and are scaled to the 0–1 range that Color uses; 255 becomes
		// 1.0.
		waveColor.r = data.waveColorR / 255f;
		waveColor.g = data.waveColorG / 255f;
		waveColor.b = data.waveColorB / 255f;
		waveColor.a = data.waveColorA / 255f;
		
		// Sized here but filled only in complete, once the atlases can be fetched.
		layers = new Layer[data.layers.length];
	}
	
	public float getX() {
		// setX gives every layer the same x, so the first layer stands for all.
		return initialize ? layers[0].getX() : 0;
	}
	
	public void setX(final float x) {
		if (initialize) {
			for (int i = 0, n = layers.length; i < n; i++) {
				layers[i].setX(x);
			}
		}
	}
	
	public void setLength(final float x) {
		if (initialize) {
			for (int i = 0, n = layers.length; i < n; i++) {
				layers[i].setLength(x);
			}
		}
	}
	
	public void scaleSpeed(float scale) {
		if (initialize) {
			for (int i = 0, n = layers.length; i < n; i++) {
				layers[i].scaleSpeed(scale);
			}
		}
	}
	
	/** 绘制背景 **/
	public void render(final Batch batch) {
		if (!initialize) return;
		// Layers draw in table order, so later ones appear over earlier ones.
		for (int i = 0, n = layers.length; i < n; i++) {
			layers[i].render(batch);
		}
	}
	
	/** 更新动作 **/
	public void update(final float delta) {
		if (!initialize) return;
		for (int i = 0, n = layers.length; i < n; i++) {
			layers[i].update(delta);
		}
	}
	
	/** 准备资源加载 **/
	public void prepare() {
		for (final LayerData layer : data.layers) {
			Ramboat.asset.preloadAsset(layer.images, TextureAtlas.class);
		}
	}
	
	/** 完成加载 **/
	public void complete() {
		// The guard keeps repeated calls from rebuilding existing layers.
		if (!initialize) {
			initialize = true;
			// 创建图层
			for (int i = 0, n = layers.length; i < n; i++) {
				layers[i] = new Layer(data.layers[i]);
			}
		}
	}
	
	@Override
	public void dispose() {
		if (initialize) {
			// Clearing the flag makes render and update skip the old Layer objects after their
			// atlases are released.
			initialize = false;
			for (final LayerData layer : data.layers) {
				// 回收贴图
				Ramboat.asset.unPreload(layer.images);
			}
		}
	}
	
}
