package com.calvarex.gdx.game.scene2d.views;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.calvarex.gdx.game.scene2d.Screen;
import com.calvarex.gdx.game.scene2d.View;
import com.calvarex.gdx.graphics.g2d.ImageRenderer;

/**
 * 粒子视图：在自身位置播放一个粒子效果文件
 */
public class ParticleView extends View {
	private ParticleEffect effect;
	private boolean autoLoop;

	public ParticleView(Screen screen) {
		super(screen);
	}

	/**
	 * Loads the effect file and starts it. Its images are read from the file's own folder.
	 */
	public void play(String internalPath) {
		FileHandle file = Gdx.files.internal(internalPath);
		effect = new ParticleEffect();
		effect.load(file, file.parent());
		effect.start();
	}

	/**
	 * Restarts the effect whenever it completes.
	 */
	public void setAutoLoopListener() {
		autoLoop = true;
	}

	@Override
	public void update(float delta) {
		super.update(delta);
		if (effect != null) {
			effect.update(delta);
			if (autoLoop && effect.isComplete()) {
				effect.reset();
			}
		}
	}

	@Override
	public void render(ImageRenderer batch, float parentAlpha) {
		if (effect != null) {
			effect.setPosition(getX(), getY());
			effect.draw(batch);
		}
	}
}
