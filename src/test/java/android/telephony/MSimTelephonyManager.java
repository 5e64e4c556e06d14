package android.telephony;

/**
 * Test double of a Qualcomm dual-SIM phone's MSimTelephonyManager, which DeviceInfo finds by name:
 * the IMSI in each slot, none unless a test sets one.
 */
public class MSimTelephonyManager {
	public static final String[] subscriberIds = new String[2];

	public static String getDeviceId(int slot) {
		return null;
	}

	public static String getSubscriberId(int slot) {
		return subscriberIds[slot];
	}
}
