package com.calvarex.gdx.decrypt;

public class Decrypt {
	public static void activate() {
		// Hook called before any asset is read; the assets are plain, so nothing is decoded.
	}
}
