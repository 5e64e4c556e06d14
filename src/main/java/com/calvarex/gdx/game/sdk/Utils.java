/*
 * Declares platform hooks for a short on-screen message and a log line.
 */
package com.calvarex.gdx.game.sdk;

/**
 * 提示与日志
 */
public interface Utils {
	void toast(String text);

	void print(String text);
}
