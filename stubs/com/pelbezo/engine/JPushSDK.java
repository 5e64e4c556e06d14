// Stand-in for the push engine com.pelbezo.engine.JPushSDK (not available here). Only the members
// the project calls; it keeps and prints what it is told.
package com.pelbezo.engine;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class JPushSDK {

	public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

	public static void startWork(Context ctx, String packageName, String channelId, int flag) {
		String call = "startWork(" + packageName + ", " + channelId + ", " + flag + ")";
		calls.add(call);
		System.out.println("[push] " + call);
	}
}
