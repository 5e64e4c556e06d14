package com.calvarex.ramboat.screen.game.boat;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.calvarex.ramboat.screen.game.RamboatContext;

/**
 * A boat drawn from one atlas. The atlas is loaded in the constructor and handed to start(), which
 * builds the animations before the subclass constructor goes on.
 */
public abstract class BoatPath extends Boat {

	public BoatPath (RamboatContext runtime, String atlasPath) {
		super(runtime);
		start(getGame().getTextureAtlas(atlasPath));
	}

	public abstract void start (TextureAtlas textureAtlas);

}
