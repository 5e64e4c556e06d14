// Stand-in for Baidu's game stats SDK com.baidu.mtjstatsdk.game.BDGameSDK (not available here).
// Only the members the project calls; it keeps and prints what it is told.
package com.baidu.mtjstatsdk.game;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BDGameSDK {

	public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

	/**
	 * Unlike Baidu's game SDK, which reports these calls to its statistics service, this stub only
	 * appends each call to calls and prints it.
	 */
	private static void record(String call) {
		calls.add(call);
		System.out.println("[baidu game] " + call);
	}

	public static void initGame(Context context, String appKey) {
		record("initGame(" + appKey + ")");
	}

	public static void setOn(Context context, int flag, String appKey) {
		record("setOn(" + flag + ", " + appKey + ")");
	}

	public static void setAccount(Context context, String account, String appKey) {
		record("setAccount(" + account + ", " + appKey + ")");
	}

	public static void setServer(Context context, String server, String appKey) {
		record("setServer(" + server + ", " + appKey + ")");
	}

	public static void onRechargeRequest(String orderId, String item, double price, int count, int operator, String appKey) {
		record("onRechargeRequest(" + orderId + ", " + item + ", " + price + ", " + count + ", " + operator + ", " + appKey + ")");
	}

	public static void onRechargeSuccess(String orderId, String appKey) {
		record("onRechargeSuccess(" + orderId + ", " + appKey + ")");
	}

	public static void onUse(String id, int count, String appKey) {
		record("onUse(" + id + ", " + count + ", " + appKey + ")");
	}

	public static void onPurchase(String id, int count, int unitPrice, String appKey) {
		record("onPurchase(" + id + ", " + count + ", " + unitPrice + ", " + appKey + ")");
	}

	public static void onTaskStart(String task, String appKey) {
		record("onTaskStart(" + task + ", " + appKey + ")");
	}

	public static void onTaskFinished(String task, String appKey) {
		record("onTaskFinished(" + task + ", " + appKey + ")");
	}

	public static void onTaskFailed(String task, String reason, String appKey) {
		record("onTaskFailed(" + task + ", " + reason + ", " + appKey + ")");
	}
}
