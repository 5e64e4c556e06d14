// Stand-in for Umeng's game analytics com.umeng.analytics.game.UMGameAgent (not used here). Only
// the members the project calls; it keeps and prints what it is told and answers nothing of its own.
package com.umeng.analytics.game;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UMGameAgent {

	public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

	/**
	 * Only appends and prints each call; the real Umeng agent sends game events to its analytics
	 * service.
	 */
	private static void record(String call) {
		calls.add(call);
		System.out.println("[umeng] " + call);
	}

	public static void init(Context context) {
		record("init");
	}

	public static void updateOnlineConfig(Context context) {
		record("updateOnlineConfig");
	}

	/** No online config here: null for every key. */
	public static String getConfigParams(Context context, String key) {
		record("getConfigParams(" + key + ")");
		return null;
	}

	public static void bonus(double coin, int source) {
		record("bonus(" + coin + ", " + source + ")");
	}

	public static void bonus(String item, int amount, double price, int source) {
		record("bonus(" + item + ", " + amount + ", " + price + ", " + source + ")");
	}

	public static void buy(String item, int amount, double price) {
		record("buy(" + item + ", " + amount + ", " + price + ")");
	}

	public static void use(String item, int amount, double price) {
		record("use(" + item + ", " + amount + ", " + price + ")");
	}

	public static void pay(double coin, double bonusCoin, int channel) {
		record("pay(" + coin + ", " + bonusCoin + ", " + channel + ")");
	}

	public static void pay(double coin, String item, int amount, double price, int channel) {
		record("pay(" + coin + ", " + item + ", " + amount + ", " + price + ", " + channel + ")");
	}

	public static void startLevel(String level) {
		record("startLevel(" + level + ")");
	}

	public static void finishLevel(String level) {
		record("finishLevel(" + level + ")");
	}

	public static void failLevel(String level) {
		record("failLevel(" + level + ")");
	}

	public static void onEvent(Context context, String key, String value) {
		record("onEvent(" + key + ", " + value + ")");
	}

	public static void onPageStart(String page) {
		record("onPageStart(" + page + ")");
	}

	public static void onPageEnd(String page) {
		record("onPageEnd(" + page + ")");
	}

	public static void onResume(Context context) {
		record("onResume");
	}

	public static void onPause(Context context) {
		record("onPause");
	}
}
