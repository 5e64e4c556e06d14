/*
 * Passes the name "han" and the data/image/player/ folder to PlayerPath, then sets tag 6.
 */
package com.calvarex.ramboat.screen.game.player;

import com.calvarex.ramboat.screen.game.RamboatContext;

public class PlayerHan extends PlayerPath {

	public PlayerHan(RamboatContext runtime) {
		super(runtime, "han", "data/image/player/");
		this.setTag(6);
	}

}
