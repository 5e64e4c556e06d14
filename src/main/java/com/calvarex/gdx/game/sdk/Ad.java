/*
 * Declares platform hooks for a more-games page and an exit prompt.
 */
package com.calvarex.gdx.game.sdk;

/**
 * 广告：更多游戏、退出
 */
public interface Ad {
	boolean moreGame();

	boolean exitGame();
}
