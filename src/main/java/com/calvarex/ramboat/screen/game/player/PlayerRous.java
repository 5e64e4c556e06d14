/*
 * Passes the name "rous" and the data/image/player/ folder to PlayerPath, then sets tag 1.
 */
package com.calvarex.ramboat.screen.game.player;

import com.calvarex.ramboat.screen.game.RamboatContext;

public class PlayerRous extends PlayerPath {

	public PlayerRous(RamboatContext runtime) {
		super(runtime, "rous", "data/image/player/");
		this.setTag(1);
	}

}
