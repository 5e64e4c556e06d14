/*
 * Static slots holding the platform's ad, billing, statistics and utility implementations.
 */
package com.calvarex.gdx.game.sdk;

/**
 * 平台接口，由启动器在游戏开始前赋值
 */
public class Sdk {
	public static Ad ad;
	public static Pay pay;
	public static Stats stats;
	public static Utils utils;
}
