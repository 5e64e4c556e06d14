package com.calvarex.gdx.game.scene2d;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.ObjectMap;

/**
 * 游戏。Runs the current screen each frame and passes it the touches and the back key. A new
 * screen takes over at the end of the frame, and the old one is hidden then. Textures, atlases,
 * sounds and music are loaded once and kept until the game is disposed.
 */
public class Game implements ApplicationListener {
	private Screen screen;
	private Screen nextScreen;
	/** Loaded assets by type, file type and path. */
	private final ObjectMap<String, Object> assets = new ObjectMap<String, Object>();
	/** The assets this class loaded itself, disposed with the game. */
	private final Array<Disposable> loaded = new Array<Disposable>();
	/** The music playing on each channel. */
	private final IntMap<Music> musics = new IntMap<Music>();

	@Override
	public void create() {
		Gdx.input.setCatchKey(Input.Keys.BACK, true);
		Gdx.input.setInputProcessor(new InputAdapter() {
			@Override
			public boolean touchDown(int screenX, int screenY, int pointer, int button) {
				return screen != null && screen.touchDown(screenX, screenY, pointer, button);
			}

			@Override
			public boolean touchDragged(int screenX, int screenY, int pointer) {
				return screen != null && screen.touchDragged(screenX, screenY, pointer);
			}

			@Override
			public boolean touchUp(int screenX, int screenY, int pointer, int button) {
				return screen != null && screen.touchUp(screenX, screenY, pointer);
			}

			@Override
			public boolean keyDown(int keycode) {
				return keycode == Input.Keys.BACK && screen != null && screen.keyBack();
			}
		});
	}

	/**
	 * The screen to show. Called while a screen updates, the change waits for the end of the
	 * frame; the old screen is then hidden.
	 */
	public void setScreen(Screen screen) {
		if (this.screen == null) {
			this.screen = screen;
		} else {
			nextScreen = screen;
		}
	}

	/**
	 * The screen being shown.
	 */
	public Screen getScreen() {
		return screen;
	}

	@Override
	public void render() {
		if (screen != null) {
			screen.render(Gdx.graphics.getDeltaTime());
		}
		if (nextScreen != null) {
			Screen old = screen;
			screen = nextScreen;
			nextScreen = null;
			old.hide();
		}
	}

	@Override
	public void resize(int width, int height) {
		if (screen != null) {
			screen.resize(width, height);
		}
	}

	@Override
	public void pause() {
		for (Music music : musics.values()) {
			music.pause();
		}
	}

	@Override
	public void resume() {
		for (Music music : musics.values()) {
			music.play();
		}
	}

	@Override
	public void dispose() {
		if (screen != null) {
			screen.hide();
			screen = null;
		}
		for (Disposable asset : loaded) {
			asset.dispose();
		}
		loaded.clear();
		assets.clear();
		musics.clear();
	}

	// ---- assets

	/**
	 * Registers an asset loaded elsewhere, so later requests for the path find it. Its owner
	 * disposes it.
	 */
	public <T> void setAsset(T asset, String path, Class<T> type, Files.FileType fileType) {
		assets.put(key(path, type, fileType), asset);
	}

	@SuppressWarnings("unchecked")
	private <T> T getAsset(String path, Class<T> type) {
		return (T) assets.get(key(path, type, Files.FileType.Internal));
	}

	private <T extends Disposable> T putAsset(String path, Class<T> type, T asset) {
		setAsset(asset, path, type, Files.FileType.Internal);
		loaded.add(asset);
		return asset;
	}

	private static String key(String path, Class<?> type, Files.FileType fileType) {
		return type.getName() + ':' + fileType + ':' + path;
	}

	/**
	 * The atlas of the pack file (loaded now if needed).
	 */
	public TextureAtlas getTextureAtlas(String path) {
		TextureAtlas atlas = getAsset(path, TextureAtlas.class);
		return atlas != null ? atlas : putAsset(path, TextureAtlas.class, new TextureAtlas(Gdx.files.internal(path)));
	}

	public Texture getTexture(String path) {
		Texture texture = getAsset(path, Texture.class);
		return texture != null ? texture : putAsset(path, Texture.class, new Texture(Gdx.files.internal(path)));
	}

	/**
	 * A new sprite of the texture, free for the caller to move and tint.
	 */
	public Sprite getTextureSprite(String path) {
		return new Sprite(getTexture(path));
	}

	public Sound getSound(String path) {
		Sound sound = getAsset(path, Sound.class);
		return sound != null ? sound : putAsset(path, Sound.class, Gdx.audio.newSound(Gdx.files.internal(path)));
	}

	public void playSound(String path) {
		getSound(path).play();
	}

	/**
	 * Loops the music on the channel, in place of what played there. Music already playing there
	 * goes on.
	 */
	public void playMusic(int channel, String path) {
		Music music = getAsset(path, Music.class);
		if (music == null) {
			music = putAsset(path, Music.class, Gdx.audio.newMusic(Gdx.files.internal(path)));
		}
		Music old = musics.get(channel);
		if (old == music && music.isPlaying()) {
			return;
		}
		if (old != null) {
			old.stop();
		}
		musics.put(channel, music);
		music.setLooping(true);
		music.play();
	}
}
