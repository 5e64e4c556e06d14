/*
 * Passes the name "arnold" and the data/image/player/ folder to PlayerPath, then sets tag 3.
 */
package com.calvarex.ramboat.screen.game.player;

import com.calvarex.ramboat.screen.game.RamboatContext;

public class PlayerArnold extends PlayerPath {

	public PlayerArnold(RamboatContext runtime) {
		super(runtime, "arnold", "data/image/player/");
		this.setTag(3);
	}

}
