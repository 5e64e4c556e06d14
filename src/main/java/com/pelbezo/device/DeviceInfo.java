/*
 * Gathers device, SIM, network, memory and storage facts through static helpers. Each helper
 * queries an Android system service, a /proc file or the app's manifest metadata on its own. The
 * class keeps no state beyond constants, so every call reads fresh values. getDeviceUniqueId
 * chains the subscriber ID helpers: getSubscriberIdCompat first, then four reflective dual-SIM
 * lookups, then a random UUID. Several helpers swallow failures and return an empty string, null,
 * 0 or "unknow" instead of throwing.
 */
package com.pelbezo.device;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.UUID;

import org.apache.http.conn.util.InetAddressUtils;

public class DeviceInfo {
	
	/**
	 * Manifest meta-data key read by getAppId.
	 */
	public static final String APP_ID_KEY = "APPID";
	/**
	 * Manifest meta-data key read by getChannel.
	 */
	public static final String CHANNEL_KEY = "UMENG_CHANNEL";
	
	/**
	 * Tag for the Log.e calls made when the reflective SIM lookups fail.
	 */
	private static final String LOG_TAG = "lib";
	
	/**
     * 获取总内存
     * 
     * @return total memory (M)
     */
    public static int getTotalMemory(){
    	// Only the first line of this file is read, and its second whitespace-separated token is
    	// taken as the total in kilobytes.
    	String strTotal = "/proc/meminfo";
    	String strTotalLine;
    	int total = 0;
    	try{
    		FileReader fr  = new FileReader(strTotal);	
    		BufferedReader br = new BufferedReader(fr, 8192);
    		strTotalLine = br.readLine();
    		String[] items = strTotalLine.split("\\s+");
    		// Integer division turns kilobytes into megabytes and truncates, e.g. "MemTotal:
    		// 2048500 kB" splits into items[1] = "2048500", and 2048500 / 1024 = 2000.
    		total = Integer.valueOf(items[1]).intValue()/1024;
    		br.close();
    	}
    	catch (IOException e){
    	}
    	// Stays 0 when the file cannot be opened or read.
    	return total;
    }
    
    /**
     * 获取应用Id
     * 
     * @param context
     * @return appId
     */
    public static String getAppId(Context context) {
    	String appId = "";
    	try {
    		// Any exception, including a null metaData bundle when the manifest declares none,
    		// leaves appId as "".
    		ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			// A missing key makes Bundle.getString return null, so callers can get null as well as
			// "".
			appId = appInfo.metaData.getString(APP_ID_KEY);
		} 
    	catch (Exception e) {
		}
    	return appId;
    }
    
    /**
     * 获取运营商信息
     * 
     * @param imsi
     * @return carrierType
     */
    public static String getCarrierType(String imsi) {
    	// A null IMSI gets its own code "4", distinct from "0" for an IMSI whose prefix matches
    	// none below.
    	if (imsi == null) {
    		return "4";
    	}
    	// Matches on the first five digits, e.g. "460021234567890" starts with "46002" and returns
    	// "1".
    	if (imsi.startsWith("46000") || imsi.startsWith("46002")) {
    		// 中国移动  
    		return "1";
    	}
    	else if (imsi.startsWith("46001")) {
    		return "2";
    	}
    	else if (imsi.startsWith("46003")) {
    		return "3"; 
    	}
    	return "0";
    }
    
    /**
     * 获取可用内存
     * 
     * @param context
     * @return available memory (KB)
     */
    public static int getAvailableMemory(Context context) {
    	// Result is in kilobytes, e.g. availMem of 3,221,225,472 bytes / 1024 = 3,145,728.
    	ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    	ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
    	am.getMemoryInfo(mi);
    	return (int)(mi.availMem / 1024L);
    }
    
    /**
     * Same query as getAvailableMemory but returns raw bytes, and as an instance method it needs a
     * DeviceInfo object.
     */
    public long getAvailableMemoryBytes(Context context) {
    	ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    	ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
    	am.getMemoryInfo(mi);
    	return mi.availMem;
    }
    
    /**
     * 获取IP地址
     * 
     * WARNING
     * 
     * {@link NetworkInterface#getNetworkInterfaces}
     * is all network interfaces, not only active interfaces
     * 
     * @return IPv4 address. null if unknown
     * 
     */
    public static String getIpAddress() {
        String ip = null;
        try {
            // Interfaces are walked in enumeration order, inactive ones included, and the first
            // non-loopback address whose text is IPv4 wins, so IPv6 addresses are skipped; any
            // exception ends the search with null.
            Enumeration<?> en = NetworkInterface.getNetworkInterfaces();
            while (en.hasMoreElements()) {
                NetworkInterface nif = (NetworkInterface) en.nextElement();
                Enumeration<?> inet = nif.getInetAddresses();
                while (inet.hasMoreElements()) {
                    InetAddress ipAddress = (InetAddress) inet.nextElement();
                    if (!ipAddress.isLoopbackAddress()) {
                        ip = ipAddress.getHostAddress();
                        if (InetAddressUtils.isIPv4Address(ip)) {
                            return ip;
                        }
                    }
                }
            }
        } catch (Exception ex) {
        }
        return null;
    }
    
    /**
     * 获取CPU信息
     * 
     * @return
     */
	public static String getCpuInfo() {
		// Runs cat as a child process with stderr merged into stdout, so an error message would be
		// read as the first line.
		String[] args = { "/system/bin/cat", "/proc/cpuinfo" };
		String cpuInfo = "";
		Process process = null;
		try {
			ProcessBuilder cmd = new ProcessBuilder(args);
			cmd.directory(new File("/system/bin/"));
			cmd.redirectErrorStream(true);
			process = cmd.start();
			InputStream is = process.getInputStream();
			InputStreamReader isr = new InputStreamReader(is, "UTF-8");
			BufferedReader br = new BufferedReader(isr);
			String line = br.readLine();
			// Only the first line is used; the text after its first colon is trimmed, e.g.
			// "Processor\t: abc" gives "abc". On any exception the stack trace is printed and ""
			// is returned.
			cpuInfo = line.substring(line.indexOf(":") + 1).trim();
			br.close();
			isr.close();
			is.close();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			// Ends the child and closes its streams, also when reading failed.
			if (process != null) {
				process.destroy();
			}
		}
		return cpuInfo;
	}

	/**
	 * 获取Wifi的Mac地址
	 * 
	 * @param context
	 * @return
	 */
	public static String getWifiMacAddress(Context context) {
		String macWifi = "";
		WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		// "" comes back only when there is no connection info; otherwise getMacAddress's value is
		// passed through as is.
		WifiInfo info = wm.getConnectionInfo();
		if (info == null) {
			return macWifi;
		}
		macWifi = info.getMacAddress();
		return macWifi;
	}

	/**
	 * 获取当前渠道
	 * 
	 * @param context
	 * @return
	 */
	public static String getChannel(Context context) {
		String channel = "";
		try {
			// Same metadata lookup as getAppId, with the channel key and the same "" or null
			// outcomes.
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			channel = appInfo.metaData.getString(CHANNEL_KEY);
		}
		catch (Exception e) {
		}
		return channel;
	}

	/**
	 * 外部存储是否可用
	 * 
	 * @return 是否可用
	 */
	public static boolean isExternalStorageMounted() {
		// Only MEDIA_MOUNTED counts, so storage mounted read-only reports false.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			return true;
		}
		return false;
	}

	/**
	 * 获取外部存储空间可用容量
	 * 
	 * @return
	 */
	public static long getExternalStorageAvailable() {
		// Putting the constant first means a null state takes the 0 branch instead of throwing.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			File path = Environment.getExternalStorageDirectory();
			StatFs stat = new StatFs(path.getPath());
			// The block size is widened to long before the multiply, so large volumes do not
			// overflow int, e.g. 1,000,000 blocks × 4096 = 4,096,000,000 bytes.
			long blockSize = stat.getBlockSize();
			long availableBlocks = stat.getAvailableBlocks();
			return availableBlocks * blockSize;
		}
		return 0;
	}

	public static long getInternalStorageAvailable() {
		// Same block arithmetic for the data partition, with no mount check.
		File path = Environment.getDataDirectory();
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();
		long availableBlocks = stat.getAvailableBlocks();
		return availableBlocks * blockSize;
	}

	/*
	 * MTK双卡获取imsi
	 */
	public static String getMtkSubscriberId(Context c) {
		String imsi = "";
		try {
			TelephonyManager m = (TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE);
			// Reads the static slot constants from an internal class by reflection, then passes
			// each to the hidden getSubscriberIdGemini method.
			Class<?> c1 = Class.forName("com.android.internal.telephony.Phone");
			Field field1 = c1.getField("GEMINI_SIM_1");
			field1.setAccessible(true);
			int sim1 = (Integer) field1.get(null);
			Field field2 = c1.getField("GEMINI_SIM_2");
			field2.setAccessible(true);
			int sim2 = (Integer) field2.get(null);
			Method method = TelephonyManager.class.getDeclaredMethod("getSubscriberIdGemini", Integer.TYPE);
			String imsi1 = (String) method.invoke(m, sim1);
			String imsi2 = (String) method.invoke(m, sim2);
			// The first slot's IMSI is preferred; the second is used only when the first is null
			// or empty.
			if (!TextUtils.isEmpty(imsi1)) {
				imsi = imsi1;
			}
			else if (!TextUtils.isEmpty(imsi2)) {
				imsi = imsi2;
			}
			else {
				imsi = "";
			}
		}
		catch (Exception e) {
			// Any reflection or lookup failure is logged and "" is returned.
			Log.e(LOG_TAG, "initMtkDoubleSim" + e.getMessage());
		}
		return imsi;
	}

	/*
	 * 通用双卡方法
	 */
	public static String getDualSimSubscriberId(Context c) {
		String imsi = "";
		try {
			TelephonyManager m = (TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE);
			Class<?> c1 = Class.forName("com.android.internal.telephony.Phone");
			Field field1 = c1.getField("GEMINI_SIM_1");
			field1.setAccessible(true);
			int sim1 = (Integer) field1.get(null);
			Field field2 = c1.getField("GEMINI_SIM_2");
			field2.setAccessible(true);
			int sim2 = (Integer) field2.get(null);
			// getDefault(slot) yields a TelephonyManager per slot, whose public getSubscriberId is
			// then called.
			Method method = TelephonyManager.class.getMethod("getDefault", Integer.TYPE);
			TelephonyManager m2 = (TelephonyManager) method.invoke(m, sim1);
			TelephonyManager m3 = (TelephonyManager) method.invoke(m, sim2);
			String imsi1 = m2.getSubscriberId();
			String imsi2 = m3.getSubscriberId();
			if (!TextUtils.isEmpty(imsi1)) {
				imsi = imsi1;
			}
			else if (!TextUtils.isEmpty(imsi2)) {
				imsi = imsi2;
			}
			else {
				imsi = "";
			}
		}
		catch (Exception e) {
			Log.e(LOG_TAG, "err" + e.getMessage());
		}
		return imsi;
	}

	/*
	 * 展讯双卡
	 */
	public static String getSpreadtrumSubscriberId(Context c) {
		String imsi = "";
		try {
			Class<?> c1 = Class.forName("com.android.internal.telephony.PhoneFactory");
			Method method = c1.getMethod("getServiceName", String.class, int.class);
			// The returned name for phone index 1 is used as the system service name of the second
			// card's TelephonyManager; the default service's IMSI is preferred.
			String spreadTmServiceName = (String) method.invoke(c1, "phone", 1);
			TelephonyManager m1 = (TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE);
			String imsi1 = m1.getSubscriberId();
			TelephonyManager m = (TelephonyManager) c.getSystemService(spreadTmServiceName);
			String imsi2 = m.getSubscriberId();
			if (!TextUtils.isEmpty(imsi1)) {
				imsi = imsi1;
			}
			else if (!TextUtils.isEmpty(imsi2)) {
				imsi = imsi2;
			}
			else {
				imsi = "";
			}
		}
		catch (Exception e) {
			Log.e(LOG_TAG, "initSpreadDoubleSim" + e.getMessage());
		}
		return imsi;
	}

	/*
	 * 高通双卡
	 */
	public static String getQualcommSubscriberId(Context c) {
		String imsi = "";
		try {
			Class<?> c1 = Class.forName("android.telephony.MSimTelephonyManager");
			final Object msm = c.getSystemService("phone_msim");
			// 卡槽1为0，卡槽2为1
			Method getDeviceId = c1.getMethod("getDeviceId", Integer.TYPE);
			Method getSubscriberId = c1.getMethod("getSubscriberId", Integer.TYPE);
			// Slots are numbered 0 and 1 on the object returned by the "phone_msim" service.
			String imsi1 = (String) getSubscriberId.invoke(msm, 0);
			String imsi2 = (String) getSubscriberId.invoke(msm, 1);
			try {
				Method getDataState = c1.getMethod("getPreferredDataSubscription", Integer.TYPE);
				Method isMultiSimEnabled = c1.getMethod("isMultiSimEnabled", Integer.TYPE);
				int state = (Integer) getDataState.invoke(msm);
				boolean isOpenSecondCard = (Boolean) isMultiSimEnabled.invoke(msm);
			}
			catch (Exception e) {
			}
			// Slot 0 is preferred over slot 1, and "" results when both are empty.
			if (!TextUtils.isEmpty(imsi1)) {
				imsi = imsi1;
			}
			else if (!TextUtils.isEmpty(imsi2)) {
				imsi = imsi2;
			}
			else {
				imsi = "";
			}
		}
		catch (Exception e) {
			Log.e(LOG_TAG, "initQualcommDoubleSim" + e.getMessage());
		}
		return imsi;
	}

	/**
	 * 获取设备标识 策略：imsi > MTK双卡 > 通用双卡 > 展讯双卡 > 高通双卡 >
	 * 随机生成
	 * 
	 * @param context
	 * @return
	 */
	public static String getDeviceUniqueId(Context context) {
		// Only a null result triggers the fallbacks; an empty string from getSubscriberIdCompat is
		// returned as is.
		String deviceKey = DeviceInfo.getSubscriberIdCompat(context);
		if (deviceKey == null) {
			deviceKey = DeviceInfo.getMtkSubscriberId(context);
			if (TextUtils.isEmpty(deviceKey)) {
				deviceKey = DeviceInfo.getDualSimSubscriberId(context);
				if (TextUtils.isEmpty(deviceKey)) {
					deviceKey = DeviceInfo.getSpreadtrumSubscriberId(context);
					if (TextUtils.isEmpty(deviceKey)) {
						deviceKey = DeviceInfo.getQualcommSubscriberId(context);
						if (TextUtils.isEmpty(deviceKey)) {
							// A new random UUID is made on each call that finds nothing, so two
							// such calls return different IDs.
							deviceKey = UUID.randomUUID().toString();
						}
					}
				}
			}
		}
		return deviceKey;
	}

	public static String getSubscriberIdCompat(Context context) {
		String SIM_IMSI = null;
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// This call is outside the try, so an exception here propagates to the caller.
		SIM_IMSI = telephonyManager.getSubscriberId();

		if (null == SIM_IMSI) {
			Class<?> classType = telephonyManager.getClass();
			Method method;

			try {
				// When the default subscriber ID is null, the hidden per-slot method is tried with
				// slot 1 and then slot 0.
				method = classType.getMethod("getSubscriberIdGemini", int.class);

				if (null == method)
					return SIM_IMSI;

				SIM_IMSI = (String) method.invoke(telephonyManager, 1);

				if (null == SIM_IMSI)
					SIM_IMSI = (String) method.invoke(telephonyManager, 0);
			}
			catch (SecurityException e) {
				// Reflection errors are printed and the method falls through to return null.
				e.printStackTrace();
			}
			catch (NoSuchMethodException e) {
				e.printStackTrace();
			}
			catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
			catch (IllegalAccessException e) {
				e.printStackTrace();
			}
			catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}

		return SIM_IMSI;
	}

	/**
	 * 获取SIM卡的序列号
	 * 
	 * @param context
	 * @return SIM卡的序列号
	 */
	public static String getSimSerialNumber2(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// The platform value is returned without null or empty handling.
		return tm.getSimSerialNumber();
	}

	public static float getScreenDensity(Context context) {
		// Logical density scale taken from the current resources' display metrics.
		return context.getResources().getDisplayMetrics().density;
	}

	/**
	 * 获取IMEI，GSM为IMEI，CDMA为MEID设备识别
	 * 
	 * @param context
	 * @return IMEI，MEID 设备识别码
	 */
	public static String getDeviceId2(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getDeviceId();
	}

	public static String getNetworkType2(Context context) {
		// "unknow" is kept when there is no connectivity manager, no active network, a type other
		// than mobile or Wi-Fi, or a mobile code outside 0–10.
		String strNetworkType = "unknow";
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity == null) {
		}
		else {
			NetworkInfo networkInfo = connectivity.getActiveNetworkInfo();
			if (networkInfo == null) {
			}
			else {
				// For mobile networks the telephony network type code picks a label, e.g. code 3
				// gives "3g" and code 4 gives "2g".
				if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
					switch (((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkType()) {
					case 0:
						strNetworkType = "unknow";
						break;
					case 1:
						strNetworkType = "2g";
						break;
					case 2:
						strNetworkType = "2g";
						break;
					case 3:
						strNetworkType = "3g";
						break;
					case 4:
						strNetworkType = "2g";
						break;
					case 5:
						strNetworkType = "3g";
						break;
					case 6:
						strNetworkType = "3g";
						break;
					case 7:
						strNetworkType = "2g";
						break;
					case 8:
						strNetworkType = "3g";
						break;
					case 9:
						strNetworkType = "3g";
						break;
					case 10:
						strNetworkType = "3g";
						break;
					}
				}
				else if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
					strNetworkType = "wifi";
				}
			}
		}
		return strNetworkType;
	}

	/**
	 * 获取本机手机号码
	 * 
	 * @param context
	 * @return
	 */
	public static String getPhoneNumber(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String phoneNumber = tm.getLine1Number();
		// Both null and empty numbers become "".
		if (TextUtils.isEmpty(phoneNumber)) {
			return "";
		}
		return phoneNumber;
	}
}
