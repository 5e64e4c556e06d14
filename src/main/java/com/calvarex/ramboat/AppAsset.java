package com.calvarex.ramboat;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

/**
 * The game's asset manager: sounds queued by Welcome and the scene atlases.
 */
public class AppAsset extends AssetManager {

	/**
	 * Loads the atlas at once if it is not loaded yet, so layers can be built without prepare().
	 */
	public TextureAtlas getTextureAtlas(String path) {
		if (!isLoaded(path)) {
			load(path, TextureAtlas.class);
			finishLoadingAsset(path);
		}
		return get(path, TextureAtlas.class);
	}

	/** Only queues the asset; isFinishLoading() loads it. */
	public <T> void preloadAsset(String path, Class<T> type) {
		load(path, type);
	}

	/** Unloads if loaded, so a second call for a shared atlas does nothing. */
	public void unPreload(String path) {
		if (isLoaded(path)) {
			unload(path);
		}
	}

	/**
	 * Drives the queue one step; true once nothing is left. Nothing else updates this manager
	 * during a game.
	 */
	public boolean isFinishLoading() {
		return update();
	}
}
