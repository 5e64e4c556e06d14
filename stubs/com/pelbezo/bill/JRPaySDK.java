// Stand-in for the pelbezo billing entry com.pelbezo.bill.JRPaySDK (not available here). Only the
// members the project calls. Nothing here initializes that SDK, so getInstance() is null.
package com.pelbezo.bill;

public class JRPaySDK {

	private static JRPaySDK instance;

	public static JRPaySDK getInstance() {
		return instance;
	}

	public static String getVersion() {
		return "stand-in";
	}

	public int getUILevel() {
		return 0;
	}
}
