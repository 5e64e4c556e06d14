/*
 * Loads scene definitions from two CSV tables read as GBK text and caches them. The first getScene
 * call parses layers.csv into LayerData keyed by id. It then parses scenes.csv into SceneData,
 * resolving each scene's layer list from those ids. The resulting map is kept in a static field
 * for later calls. Columns are found by header name, so their order in the files may change.
 */
package com.calvarex.ramboat.screen.game.scenes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntMap;
import com.calvarex.gdx.utils.CsvSheet;

public class SceneDatas {
	
	/**
	 * Changing this after the first getScene has no effect, because the cache is never cleared.
	 */
	private static String scenePath = "data/scenes/";
	
	private static IntMap<SceneData>	scenes;
	
	public static SceneData getScene(final int type) {
		if (scenes == null) {
			createDatas();
		}
		return scenes.get(type);
	}
	
	/** 读取图层和场景表 **/
	private static void createDatas() {
		IntMap<LayerData> layers = new IntMap<LayerData>();
		{
			FileHandle layerFile = Gdx.files.internal(scenePath + "layers.csv");
			// Row 0 holds the headers, so the data loops start at row 1.
			CsvSheet sheet = new CsvSheet(layerFile, "gbk");
			// 获取表头
			final int _id_ = locateIndex(sheet, "id");
			final int _name_ = locateIndex(sheet, "name");
			final int _description_ = locateIndex(sheet, "description");
			final int _position_ = locateIndex(sheet, "position");
			final int _interval_ = locateIndex(sheet, "interval");
			final int _scale_ = locateIndex(sheet, "scale");
			final int _light_ = locateIndex(sheet, "light");
			final int _alpha_ = locateIndex(sheet, "alpha");
			final int _speed_ = locateIndex(sheet, "speed");
			final int _images_ = locateIndex(sheet, "images");
			// 遍历数据
			for (int i = 1; i < sheet.getHeight(); i++) {
				int id = sheet.getInteger(_id_, i);
				String name = sheet.getString(_name_, i);
				String description = sheet.getString(_description_, i);
				int position = sheet.getInteger(_position_, i);
				int interval = sheet.getInteger(_interval_, i);
				int scale = sheet.getInteger(_scale_, i);
				int light = sheet.getInteger(_light_, i);
				int alpha = sheet.getInteger(_alpha_, i);
				int speed = sheet.getInteger(_speed_, i);
				// Image paths are relative to the CSV's directory, so "bg.txt" becomes
				// "data/scenes/bg.txt".
				String images = layerFile.sibling(sheet.getString(_images_, i)).path();
				// 添加数据
				LayerData data =
						new LayerData(id, name, description, position, interval,//
								scale, light, alpha, speed, images);
				layers.put(id, data);
			}
		}
		IntMap<SceneData> scenes = new IntMap<SceneData>();
		{
			FileHandle sceneFile = Gdx.files.internal(scenePath + "scenes.csv");
			CsvSheet sheet = new CsvSheet(sceneFile, "gbk");
			// 获取表头
			final int _id = locateIndex(sheet, "id");
			final int _name = locateIndex(sheet, "name");
			final int _description = locateIndex(sheet, "description");
			final int _waveColor = locateIndex(sheet, "waveColor");
			final int _layers = locateIndex(sheet, "layers");
			for (int i = 1; i < sheet.getHeight(); i++) {
				int id = sheet.getInteger(_id, i);
				String name = sheet.getString(_name, i);
				String description = sheet.getString(_description, i);
				String sWaveColor = sheet.getString(_waveColor, i);
				// Expects four underscore-separated integers R_G_B_A, such as "20_40_60_255";
				// fewer parts throw an index exception.
				String[] colors = sWaveColor.split("_");
				int waveColorR = Integer.parseInt(colors[0]);
				int waveColorG = Integer.parseInt(colors[1]);
				int waveColorB = Integer.parseInt(colors[2]);
				int waveColorA = Integer.parseInt(colors[3]);
				String sLayers = sheet.getString(_layers, i);
				// A value like "3_5__7" skips the empty part and drops ids absent from layers.csv,
				// keeping the listed order as drawing order.
				String[] layerDatas = sLayers.split("_");
				Array<LayerData> pick = new Array<LayerData>(LayerData.class);
				for (String index : layerDatas) {
					if (!index.isEmpty()) {
						LayerData layer = layers.get(Integer.parseInt(index));
						if (layer != null) {
							pick.add(layer);
						}
					}
				}
				SceneData data =
						new SceneData(id, name, description, waveColorR,
								waveColorG, waveColorB, waveColorA, pick.toArray());
				scenes.put(id, data);
			}
		}
		
		// Assigned only after both tables parse, so a thrown exception leaves the cache null and
		// the next getScene retries.
		SceneDatas.scenes = scenes;
	}
	
	/** 定位表头序列 **/
	private static int locateIndex(final CsvSheet sheet, final String string) {
		
		// Matching is a case-insensitive prefix test, and the first matching header wins, so
		// "speed" would also match "speedX"; a missing header gives -1.
		String search = string.toLowerCase();
		for (int i = 0; i < sheet.getWidth(); i++) {
			String w = sheet.getString(i, 0).toLowerCase();
			if (w.startsWith(search)) {
				return i;
			}
		}
		return -1;
	}
	
	public static void setScenePath(String scenePath) {
		SceneDatas.scenePath = scenePath;
	}
	
}
