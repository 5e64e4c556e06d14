package com.calvarex.ramboat.screen.game.scenes;

/**
 * One row of scenes.csv. Wave colour parts run from 0 to 255; layers are drawn first to last.
 */
public class SceneData {
	
	public final int waveColorR;
	public final int waveColorG;
	public final int waveColorB;
	public final int waveColorA;
	/** 图层 **/
	public final LayerData[] layers;
	
	public SceneData(int id, String name, String description, int waveColorR,
			int waveColorG, int waveColorB, int waveColorA, LayerData[] layers) {
		this.waveColorR = waveColorR;
		this.waveColorG = waveColorG;
		this.waveColorB = waveColorB;
		this.waveColorA = waveColorA;
		this.layers = layers;
	}
	
}
