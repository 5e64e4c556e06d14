/*
 * Keeps the player's progress in static fields: ownership flags and levels for five characters,
 * guns and boats, chosen equipment, currencies, missiles and first-time flags; load and save pass
 * the whole class to PreferencesUtils.
 */
package com.calvarex.ramboat;

import com.calvarex.gdx.utils.PreferencesUtils;

public class UserData {
	// 是否拥有各个人物、炮塔、舰船
	public static boolean[] player = new boolean[5];
	public static boolean[] gun = new boolean[5];
	public static boolean[] boat = new boolean[5];

	// 炮塔等级
	public static int[] gunLevel = new int[5];
	// 每日登录
	public static int loginDay;
	public static int loginItem;
	/**
	 * Whole days since the Unix epoch in UTC, fixed when the class loads; a clock at 1.5 days past
	 * the epoch gives 1.
	 */
	public static final int today = (int) (System.currentTimeMillis() / (1000l * 60 * 60 * 24));

	// 相关装备
	public static int setPlayer;
	public static int setBoat;
	public static int setGun;
	// 鑽石，金币
	public static int jewel;
	public static int coin;
	public static int missile = 3;

	// 是否第一次复活
	public static boolean firstRevive = true;
	// 是否第一次引导
	public static boolean firstGuide = true;
	// 是否启动每日登录
	public static boolean loginEnabled;

	static {
		// Slot 0 of each kind starts owned, so a new player has one character, gun and boat.
		player[0] = true;
		gun[0] = true;
		boat[0] = true;
	}

	public static void load() {
		PreferencesUtils.load(UserData.class);
	}

	public static void save() {
		PreferencesUtils.save(UserData.class);
	}
}
