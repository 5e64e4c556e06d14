/*
 * Checks what AppInfoUtil, DeviceInfo and NetworkController read from the app's manifest and from
 * Robolectric's telephony, connectivity and settings. The test changes those shadows between
 * assertions, so each result follows from the state set just before it. Dual-SIM subscriber ids
 * come from the static MSimTelephonyManager.subscriberIds array, which a test must put back.
 */
package com.pelbezo.device;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.MSimTelephonyManager;
import android.telephony.TelephonyManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** What the SDK reads of the app (manifest) and the device (Robolectric's phone). */
@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {
	/**
	 * The application context Robolectric provides, used for every lookup.
	 */
	Context app = RuntimeEnvironment.getApplication();

	@Test
	public void appInfoFromManifest() {
		// Every value here is read from the test app's manifest.
		assertEquals(1, AppInfoUtil.getVersionCode(app));
		assertEquals("1.0", AppInfoUtil.getVersionName(app));
		assertEquals("Ramboat", AppInfoUtil.getAppName(app));
		assertEquals("ramboat_umeng", AppInfoUtil.getUmengAppKey(app));
		assertEquals("jrkehu_pay", AppInfoUtil.getPaySdkKey(app));
		assertEquals("jr_channel", DeviceInfo.getChannel(app));
		assertEquals("ramboat_app", DeviceInfo.getAppId(app));
	}

	@Test
	public void deviceAnswers() {
		TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		// no IMSI and no card in either dual-SIM slot: a random id each time
		assertNotEquals(DeviceInfo.getDeviceUniqueId(app), DeviceInfo.getDeviceUniqueId(app));
		// Once the IMSI is set, it becomes the unique id and the IMEI is returned by getDeviceId2.
		shadowOf(tm).setSubscriberId("460030123");
		shadowOf(tm).setDeviceId("imei");
		assertEquals("460030123", DeviceInfo.getDeviceUniqueId(app));
		assertEquals("imei", DeviceInfo.getDeviceId2(app));
		// With no number set, an empty string is returned rather than null.
		assertEquals("", DeviceInfo.getPhoneNumber(app));
		// Traced: null gives 4; prefixes 46000 and 46002 give 1; 46001 gives 2; 46003 gives 3; any
		// other prefix gives 0.
		assertEquals("4 1 1 2 3 0", DeviceInfo.getCarrierType(null) + " " + DeviceInfo.getCarrierType("46000x") + " "
				+ DeviceInfo.getCarrierType("46002x") + " " + DeviceInfo.getCarrierType("46001x") + " "
				+ DeviceInfo.getCarrierType("46003x") + " " + DeviceInfo.getCarrierType("31000x"));
		// the active network: mobile by type code, then wifi
		assertEquals("unknow", DeviceInfo.getNetworkType2(app));
		// EDGE maps to "2g"; HSDPA and UMTS both map to "3g".
		shadowOf(tm).setNetworkType(TelephonyManager.NETWORK_TYPE_EDGE);
		assertEquals("2g", DeviceInfo.getNetworkType2(app));
		shadowOf(tm).setNetworkType(TelephonyManager.NETWORK_TYPE_HSDPA);
		assertEquals("3g", DeviceInfo.getNetworkType2(app));
		shadowOf(tm).setNetworkType(TelephonyManager.NETWORK_TYPE_UMTS);
		assertEquals("3g", DeviceInfo.getNetworkType2(app));
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkController net = new NetworkController(app);
		// Robolectric's default active network is mobile and connected.
		assertTrue(net.isNetworkConnected() && net.isMobileConnected() && !net.isWifiConnected());
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		// The wifi info is set both as the active network and as the TYPE_WIFI entry, so either
		// lookup sees wifi.
		shadowOf(cm).setActiveNetworkInfo(wifi);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
		assertEquals("wifi", DeviceInfo.getNetworkType2(app));
		assertTrue(net.isWifiConnected());
		// With no active network, the device counts as disconnected and the type falls back to
		// "unknow".
		shadowOf(cm).setActiveNetworkInfo(null);
		assertFalse(net.isNetworkConnected());
		assertEquals("unknow", DeviceInfo.getNetworkType2(app));
		assertFalse(net.isAirplaneModeOn());
		// setAirplaneMode writes 1 to Settings.Global AIRPLANE_MODE_ON, which the last assertion
		// reads back.
		net.setAirplaneMode(true);
		assertTrue(net.isAirplaneModeOn());
		assertEquals(1, Settings.Global.getInt(app.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0));
	}

	@Test
	public void dualSimIdFromTheSecondSlotWhenTheFirstIsEmpty() {
		// Only the second slot has an id, so the first slot's empty value must fall through to it.
		MSimTelephonyManager.subscriberIds[1] = "460011234";
		try {
			assertEquals("460011234", DeviceInfo.getDeviceUniqueId(app));
		} finally {
			// Clears the static slot again so later tests see no card.
			MSimTelephonyManager.subscriberIds[1] = null;
		}
	}
}
