/*
 * Passes the name "jacqueline" and the data/image/player/ folder to PlayerPath, then sets tag 5.
 */
package com.calvarex.ramboat.screen.game.player;

import com.calvarex.ramboat.screen.game.RamboatContext;

public class PlayerJacqueline extends PlayerPath {

	public PlayerJacqueline(RamboatContext runtime) {
		super(runtime, "jacqueline", "data/image/player/");
		this.setTag(5);
	}

}
