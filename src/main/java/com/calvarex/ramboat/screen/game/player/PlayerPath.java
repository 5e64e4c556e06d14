package com.calvarex.ramboat.screen.game.player;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.calvarex.ramboat.screen.game.RamboatContext;

/**
 * A player drawn from the atlas dir + name + ".cfg", with the regions name + "Idle", "Aiming",
 * "Firing" and "Dying". Aiming and firing frames are picked by angle, so their duration is unused.
 */
public class PlayerPath extends Player {

	public PlayerPath(RamboatContext runtime, String name, String dir) {
		super(runtime);
		TextureAtlas atlas = getGame().getTextureAtlas(dir + name + ".cfg");
		setIdle(new Animation<TextureRegion>(0.1f, atlas.findRegions(name + "Idle")));
		setAiming(new Animation<TextureRegion>(0.1f, atlas.findRegions(name + "Aiming")));
		setFiring(new Animation<TextureRegion>(0.1f, atlas.findRegions(name + "Firing")));
		setDying(new Animation<TextureRegion>(0.1f, atlas.findRegions(name + "Dying")));
	}

}
