/*
 * Starts the real game on a RamboatPhone and checks, through the call lists the SDK test doubles
 * record, that the start reports the stats key and version. It also checks that a jewel pack
 * bought through Sdk.pay is answered on the GL thread, and that it grants jewels and shows a toast
 * only when the SDK answers paid. The answers list collects each pay response in order, with a
 * flag for whether it arrived inside onDrawFrame.
 */
package com.calvarex.ramboat;

import static org.junit.Assert.*;

import com.android.jrKeHuSDK.JrKehuSDK;
import com.baidu.mtjstatsdk.StatSDKService;
import com.baidu.mtjstatsdk.game.BDGameSDK;
import com.calvarex.gdx.game.sdk.Pay;
import com.calvarex.gdx.game.sdk.Sdk;
import device.RamboatPhone;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** RamboatAndroid's wiring of the SDKs into Sdk.pay/stats/utils, through the real start. */
@RunWith(RobolectricTestRunner.class)
public class RamboatAndroidTest {
	final List<String> answers = new ArrayList<String>();

	@After
	public void unpaid() {
		JrKehuSDK.answerPaid(false);
	}

	/** Sends pay4 (jewel pack) as the shop does; the answer is noted with whether it came inside a GL frame. */
	void pay4() {
		Sdk.pay.sendPayRequest(Define.pay4, new Pay.PayResponseListener() {
			public void handlePayResponse(Pay.PayResponse r) {
				boolean gl = false;
				// Walks the current stack: the flag is true if any frame is onDrawFrame, the GL
				// render callback.
				for (StackTraceElement e : new Throwable().getStackTrace())
					gl |= e.getMethodName().equals("onDrawFrame");
				answers.add(r + " " + gl);
				if (r == Pay.PayResponse.succeeded)
					Define.pay4Get.run();
			}
		});
	}

	@Test
	public void payToastsAndStats() {
		BDGameSDK.calls.clear();
		StatSDKService.calls.clear();
		RamboatPhone phone = new RamboatPhone(System.out);
		phone.frames(0.5f);
		assertTrue(BDGameSDK.calls.contains("initGame(YOUR_BAIDU_STATS_APP_KEY)"));
		assertTrue(StatSDKService.calls.contains("setAppVersionName(Ramboat1.0, YOUR_BAIDU_STATS_APP_KEY)"));
		assertTrue(StatSDKService.calls.contains("onResume(YOUR_BAIDU_STATS_APP_KEY)"));
		int jewel = UserData.jewel;

		int before = answers.size();
		pay4();
		assertEquals(before, answers.size()); // answered later, on the GL thread
		// The answer arrives during the next phone frame.
		phone.frame();
		assertEquals("[failed true]", answers.toString());
		assertEquals(jewel, UserData.jewel);

		JrKehuSDK.answerPaid(true);
		BDGameSDK.calls.clear();
		pay4();
		phone.frame();
		assertEquals("[failed true, succeeded true]", answers.toString());
		// Paid: pay4Get adds 400 jewels. calls.get(1) is the second call recorded after the clear,
		// the recharge report, whose first number varies.
		assertEquals(jewel + 400, UserData.jewel);
		assertEquals("获得钻石400枚", ShadowToast.getTextOfLatestToast());
		assertTrue(BDGameSDK.calls.toString(), BDGameSDK.calls.get(1).matches("onRechargeRequest\\(\\d+, 钻石礼包, 10.0, 1, 7, YOUR_BAIDU_STATS_APP_KEY\\)"));

		BDGameSDK.calls.clear();
		Sdk.stats.use("u", 2);
		Sdk.stats.buy("b", 3, 4);
		Sdk.stats.taskStart("s");
		Sdk.stats.taskFinished("f");
		Sdk.stats.taskFailed("x", "why");
		// After one frame the five stats calls appear in the order they were made.
		phone.frame();
		assertEquals("[onUse(u, 2, K), onPurchase(b, 3, 4, K), onTaskStart(s, K), onTaskFinished(f, K), onTaskFailed(x, why, K)]",
				BDGameSDK.calls.toString().replace("YOUR_BAIDU_STATS_APP_KEY", "K"));
	}
}
