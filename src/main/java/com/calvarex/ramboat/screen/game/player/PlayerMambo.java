/*
 * Passes the name "mambo" and the data/image/player/ folder to PlayerPath, then sets tag 0.
 */
package com.calvarex.ramboat.screen.game.player;

import com.calvarex.ramboat.screen.game.RamboatContext;

public class PlayerMambo extends PlayerPath {

	public PlayerMambo(RamboatContext runtime) {
		super(runtime, "mambo", "data/image/player/");
		this.setTag(0);
	}

}
