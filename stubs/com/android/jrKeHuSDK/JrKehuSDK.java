// Stand-in for the billing SDK com.android.jrKeHuSDK.JrKehuSDK (the real SDK is not available
// here). Only the members the project calls. Every pay is answered unpaid through onFailed unless a
// test calls answerPaid(true); there are no more games unless a test calls setHaveMoreGame(true).
// Each billing request and its answer is printed to stdout.
package com.android.jrKeHuSDK;

import android.content.Context;
import android.widget.Toast;

public class JrKehuSDK {

	/** Code passed to onFailed for an unpaid answer. */
	public static final int UNPAID = 1;

	private static JrKehuSDK instance;
	private static boolean paid;
	private static boolean haveMoreGame;
	private Context context;
	private JRPayResult payResult;

	public static synchronized JrKehuSDK getInstance() {
		if (instance == null)
			instance = new JrKehuSDK();
		return instance;
	}

	/** Test hook: whether the following pays are answered paid. */
	public static void answerPaid(boolean paid) {
		JrKehuSDK.paid = paid;
	}

	/** Test hook: whether the SDK says there are more games. */
	public static void setHaveMoreGame(boolean haveMoreGame) {
		JrKehuSDK.haveMoreGame = haveMoreGame;
	}

	public void initSDK(Context context, JRPayResult payResult) {
		this.context = context;
		this.payResult = payResult;
		System.out.println("[billing] initSDK");
	}

	public static void updateOnlineConfig(Context context) {
		System.out.println("[billing] updateOnlineConfig");
	}

	public void pay(int index) {
		if (paid) {
			System.out.println("[billing] pay " + index + " -> paid (onSuccess)");
			payResult.onSuccess();
		} else {
			System.out.println("[billing] pay " + index + " -> unpaid (onFailed " + UNPAID + ")");
			payResult.onFailed(UNPAID, "not paid");
		}
	}

	public int getUILevel() {
		return 0;
	}

	public void onPause() {
	}

	public void onResume() {
	}

	public static int IsMusicOpen() {
		return 1;
	}

	/** 0: the SDK shows no exit UI of its own, the game exits itself. */
	public static int exit() {
		System.out.println("[billing] exit -> 0 (the game exits itself)");
		return 0;
	}

	public static boolean isHaveMoreGame() {
		System.out.println("[billing] isHaveMoreGame -> " + haveMoreGame);
		return haveMoreGame;
	}

	public static void ShowMoreGame() {
		System.out.println("[billing] ShowMoreGame");
		Toast.makeText(getInstance().context, "More games", Toast.LENGTH_SHORT).show();
	}

	/** No online config here: null for every key. */
	public static String getConfigParams(Context context, String key) {
		System.out.println("[billing] getConfigParams " + key + " -> null");
		return null;
	}
}
