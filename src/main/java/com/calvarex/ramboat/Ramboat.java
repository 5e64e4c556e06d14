/*
 * Game entry point: create activates decryption, loads saved UserData, builds the shared AppAsset
 * kept in a static field and opens the Welcome screen; pause and dispose both save UserData, and
 * dispose also frees the assets.
 */
package com.calvarex.ramboat;

import com.calvarex.gdx.decrypt.Decrypt;
import com.calvarex.gdx.game.scene2d.Game;
import com.calvarex.ramboat.screen.Welcome;

public class Ramboat extends Game {
	public static AppAsset asset;

	@Override
	public void create() {
		super.create();
		Decrypt.activate();
		UserData.load();
		asset = new AppAsset();
		 setScreen(new Welcome(this,false));
	}

	@Override
	public void pause() {
		super.pause();
		UserData.save();
	}

	@Override
	public void dispose() {
		super.dispose();
		UserData.save();
		asset.dispose();
	}
}
