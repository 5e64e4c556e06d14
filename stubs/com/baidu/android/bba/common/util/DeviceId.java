// Stand-in for Baidu's device id helper com.baidu.android.bba.common.util.DeviceId (not available
// here). Only the member the project calls: it answers the device's ANDROID_ID.
package com.baidu.android.bba.common.util;

import android.content.Context;
import android.provider.Settings;

public class DeviceId {

	public static String getDeviceID(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
}
