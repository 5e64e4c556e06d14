/*
 * Stamps each outgoing event with app, channel, device, OS, screen, memory and network details,
 * carried in the message's generic setters.
 */
package com.pelbezo.stats;

import android.content.Context;
import android.util.DisplayMetrics;

import com.pelbezo.bill.JRPaySDK;
import com.pelbezo.device.AppInfoUtil;
import com.pelbezo.device.DeviceInfo;
import com.pelbezo.event.EventMessage;

public class RequestFiller {
	public static void fill(EventMessage msg, Context context){
		msg.setOrderNo(AppInfoUtil.getUmengAppKey(context));//AppKey
		msg.setAppId(AppInfoUtil.getPaySdkKey(context));//PayChannel Name
		// The version code travels as a string in the amount field.
		msg.setAmount(String.valueOf(AppInfoUtil.getVersionCode(context)));
		msg.setChannelId(DeviceInfo.getChannel(context));
		msg.setPayerId(DeviceInfo.getDeviceId2(context));
		msg.setProductName(DeviceInfo.getDeviceUniqueId(context));
		msg.setExtra(DeviceInfo.getSimSerialNumber2(context));
		msg.setReturnUrl(JRPaySDK.getVersion());
		// If reading build info throws, the product is left empty and the OS field is the bare
		// "Android_" prefix.
		try {
			msg.setProductId(android.os.Build.PRODUCT);
			msg.setTimestamp("Android_" + android.os.Build.VERSION.RELEASE); 
		} catch (Exception e) {
			msg.setProductId("");
			msg.setTimestamp("Android_");
		}
		
		try {
			// Screen size is sent as width*height, for example "720*1280", or as an empty string
			// on failure.
			DisplayMetrics dm = context.getResources().getDisplayMetrics();
			msg.setNotifyUrl(dm.widthPixels + "*" + dm.heightPixels);
		} catch (Exception e) {
			msg.setNotifyUrl("");
		}
		msg.setResultCode(DeviceInfo.getTotalMemory());
		msg.setVersion(DeviceInfo.getNetworkType2(context));
		// The package name goes in the nonce field.
		msg.setNonce(context.getPackageName());
	}
}
