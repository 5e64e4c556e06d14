// The README's library example (not part of the app): runs JRStatsSDK.initJRStats in Robolectric
// against the stats server stand-in StatsServer, prints what the SDK took from the server's answer
// (pay confirm, pay level, SDK name) and two order ids, then reports a paid order with payOver and
// prints that report as the server received it. Needs the JVM setting that points INIT_URL here:
// -Dhttp.proxyHost=localhost -Dhttp.proxyPort=18001 (the server listens on that port).
package com.pelbezo.server;

import com.pelbezo.event.PayResultEvent;
import com.pelbezo.stats.JRStatsSDK;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

public class StatsExample {

	public static void main(String[] args) {
		Result result = JUnitCore.runClasses(Run.class);
		for (Failure f : result.getFailures())
			System.out.println(f.getTrace());
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@RunWith(RobolectricTestRunner.class)
	@Config(sdk = 35)
	public static class Run {

		@Test
		public void run() throws Exception {
			String sdkName = "jrpay";
			int payLevel = 2;
			StatsServer server = new StatsServer(Integer.getInteger("http.proxyPort", 18001), false, payLevel, sdkName);
			server.start();
			try {
				JRStatsSDK.initJRStats(RuntimeEnvironment.getApplication());
				// pay level and SDK name are the last things the init task takes from the answer
				long end = System.currentTimeMillis() + 10000;
				while (JRStatsSDK.getPayLevel() != payLevel || !sdkName.equals(JRStatsSDK.getPaySdkName())) {
					if (System.currentTimeMillis() > end)
						throw new AssertionError("no answer to JR_INIT (is -Dhttp.proxyHost=localhost set?)");
					Thread.sleep(20);
				}
				System.out.println("pay confirm: " + JRStatsSDK.getPayConfirm());
				System.out.println("pay level: " + JRStatsSDK.getPayLevel());
				System.out.println("pay SDK name: " + JRStatsSDK.getPaySdkName());
				System.out.println("order id: " + JRStatsSDK.getPayOrderId(6.0f));
				System.out.println("order id: " + JRStatsSDK.getPayOrderId(6.0f));
				JRStatsSDK.payOver(true);
				PayResultEvent report = server.nextPayResult(10);
				if (report == null)
					throw new AssertionError("no pay-over report reached the server");
				System.out.println("pay-over report received by the server: " + StatsServer.describe(report));
			} finally {
				server.stop();
			}
		}
	}
}
