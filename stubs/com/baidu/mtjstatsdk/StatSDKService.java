// Stand-in for Baidu's stats SDK com.baidu.mtjstatsdk.StatSDKService (not available here). Only
// the members the project calls; it keeps and prints what it is told.
package com.baidu.mtjstatsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StatSDKService {

	public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

	/**
	 * Only appends and prints each call, where the real Baidu SDK acts on it, for example by
	 * sending events to its service.
	 */
	private static void record(String call) {
		calls.add(call);
		System.out.println("[baidu stats] " + call);
	}

	public static void setAppChannel(Context context, String channel, boolean withPermission, String appKey) {
		record("setAppChannel(" + channel + ", " + withPermission + ", " + appKey + ")");
	}

	public static void setDebugOn(boolean on, String appKey) {
		record("setDebugOn(" + on + ", " + appKey + ")");
	}

	public static void setAppVersionName(String versionName, String appKey) {
		record("setAppVersionName(" + versionName + ", " + appKey + ")");
	}

	public static void onEvent(Context context, String id, String label, String appKey) {
		record("onEvent(" + id + ", " + label + ", " + appKey + ")");
	}

	public static void onResume(Context context, String appKey) {
		record("onResume(" + appKey + ")");
	}

	public static void onPause(Context context, String appKey) {
		record("onPause(" + appKey + ")");
	}
}
