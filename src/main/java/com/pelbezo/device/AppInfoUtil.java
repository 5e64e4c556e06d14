/*
 * Reads facts about the running app from PackageManager, always for the package of the Context
 * passed in: its version code, version name, display label and two manifest meta-data values.
 * Every method is static and stateless and does its own lookup on each call. Several of them turn
 * a failed lookup into a fixed default instead of throwing.
 */
package com.pelbezo.device;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 获取APP信息
 */
public class AppInfoUtil {

	public static int getVersionCode(Context ctx) {
		// This default is returned when the lookup throws; any Exception is caught, so every
		// failure yields 1000.
		int versionCode = 1000;
		try {
			PackageInfo pkg = ctx.getPackageManager().getPackageInfo(
					ctx.getPackageName(), PackageManager.GET_CONFIGURATIONS);
			versionCode = pkg.versionCode;
 
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	public static String getVersionName(Context ctx) {
		// Only NameNotFoundException is caught here, so other exceptions reach the caller;
		// pkg.versionName can itself be null when the manifest sets no version name.
		String versionName = "1.0.00";
		try {
			PackageInfo pkg = ctx.getPackageManager().getPackageInfo(
					ctx.getPackageName(), PackageManager.GET_CONFIGURATIONS);
			versionName = pkg.versionName;

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}

	public static String getAppName(Context context) {
		PackageManager pm = null;
		ApplicationInfo info = null;
		try {
			pm = context.getApplicationContext().getPackageManager();
			info = pm.getApplicationInfo(context.getPackageName(),
					PackageManager.GET_CONFIGURATIONS);
		} catch (PackageManager.NameNotFoundException e) {
		}
		return (String) pm.getApplicationLabel(info);
	}

	/**
	 * These are the manifest meta-data names that the two key getters below read.
	 */
	public static final String META_KEY_UMENG = "UMENG_APPKEY";
	public static final String META_KEY_PAY_SDK = "PELBEZO_PAY_SDK";

	/**
	 * 得到友盟的Appkey
	 */
	public static String getUmengAppKey(Context ctx) {
		String appkey = "";
		try {
			ApplicationInfo ai = ctx.getPackageManager()
					.getApplicationInfo(ctx.getPackageName(),
							PackageManager.GET_META_DATA);
			// GET_META_DATA is needed for ai.metaData to be filled. With no meta-data entries it
			// is null, and the NullPointerException that follows is caught by the broad catch.
			appkey = ai.metaData.getString(META_KEY_UMENG);
		} catch (Exception e) {

		}
		return appkey;
	}

	/**
	 * 得到支付SDK版本号
	 */
	public static String getPaySdkKey(Context ctx) {
		// Same fallbacks as getUmengAppKey: "" when no meta-data is present, null when
		// PELBEZO_PAY_SDK is missing.
		String key = "";
		try {
			ApplicationInfo ai = ctx.getPackageManager()
					.getApplicationInfo(ctx.getPackageName(),
							PackageManager.GET_META_DATA);
			key = ai.metaData.getString(META_KEY_PAY_SDK);
		} catch (Exception e) {

		}
		return key;
	}


}
