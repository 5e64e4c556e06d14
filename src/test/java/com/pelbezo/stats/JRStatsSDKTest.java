package com.pelbezo.stats;

import static org.junit.Assert.*;

import android.content.Context;
import com.pelbezo.event.*;
import com.pelbezo.server.StatsServer;
import com.umeng.analytics.game.UMGameAgent;
import java.util.concurrent.TimeUnit;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** JRStatsSDK against the stats server stand-in (http:// goes to it through the surefire proxy setting). */
@RunWith(RobolectricTestRunner.class)
public class JRStatsSDKTest {
	StatsServer server;
	Context app = RuntimeEnvironment.getApplication();

	@Before
	public void up() throws Exception {
		server = new StatsServer(18001, false, 2, "jrpay");
		server.start();
		JRStatsSDK.payOrders.clear();
		JRStatsSDK.mAppCtx = app;
	}

	@After
	public void down() throws Exception {
		server.stop();
	}

	EventMessage next() throws Exception {
		return server.received.poll(10, TimeUnit.SECONDS);
	}

	/** Waits (bounded) for the order fetches the SDK started to land. */
	void orders(int n) throws Exception {
		for (int i = 0; i < 500 && JRStatsSDK.payOrders.size() < n; i++)
			Thread.sleep(20);
		assertEquals(n, JRStatsSDK.payOrders.size());
	}

	@Test
	public void initOrdersPayOver() throws Exception {
		UMGameAgent.calls.clear();
		com.pelbezo.engine.JPushSDK.calls.clear();
		JRStatsSDK.initJRStats(app);
		assertEquals("[startWork(com.jr.pltj.ydjd, jr_channel, 0)]", com.pelbezo.engine.JPushSDK.calls.toString());
		EventMessage init = next();
		assertEquals("JR_INIT from com.jr.pltj.ydjd (appId jrkehu_pay, channel jr_channel)", StatsServer.describe(init));
		assertEquals("[init, updateOnlineConfig]", UMGameAgent.calls.toString());
		for (int i = 0; i < 500 && !"jrpay".equals(JRStatsSDK.getPaySdkName()); i++)
			Thread.sleep(20);
		assertEquals("jrpay", JRStatsSDK.getPaySdkName());
		assertEquals(0, JRStatsSDK.getPayConfirm());
		assertEquals(2, JRStatsSDK.getPayLevel());
		orders(3);
		assertEquals("SV00000001", JRStatsSDK.getPayOrderId(6f));
		assertEquals("SV00000002", JRStatsSDK.getPayOrderId(6f));
		// fewer than 3 left: each call asked for more, under the server's SDK name
		assertEquals("JR_ORDER", next().getEventName());
		EventMessage order = next();
		assertEquals("jrpay", order.getAppId());
		orders(7);
		JRStatsSDK.payOver(true);
		PayResultEvent report = server.nextPayResult(10);
		assertEquals("SV00000002|true|6.0|0", report.toString());
		assertEquals("jr_channel", report.getChannelId());
	}

	/** An id made here, once the order fetch it starts has landed (then dropped). */
	String id() throws Exception {
		String id = JRStatsSDK.getPayOrderId(app);
		orders(3);
		JRStatsSDK.payOrders.clear();
		return id;
	}

	/** Without server orders: Lenovo takes channel + uptime, others 8 digits + ('a' + index of '_') + channel without '_'. */
	@Test
	public void payOrderIdWithoutServerOrders() throws Exception {
		assertTrue(id().matches("\\d{8}cjrchannel"));
		android.os.Bundle meta = shadowOf(app.getPackageManager())
				.getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
		meta.putString("UMENG_CHANNEL", "plain");
		try {
			assertTrue(id().matches("\\d{8}aplain"));
			meta.putString("PELBEZO_PAY_SDK", "lenovo");
			assertEquals("plain" + android.os.SystemClock.elapsedRealtime(), id());
		} finally {
			meta.putString("UMENG_CHANNEL", "jr_channel");
			meta.putString("PELBEZO_PAY_SDK", "jrkehu_pay");
		}
	}

	/** A refused event is an IOException to the caller; with no server, init fails and keeps what it had (SDK name from meta-data). */
	@Test
	public void serverErrors() throws Exception {
		EventMessage e = new EventMessage();
		RequestFiller.fill(e, app);
		e.setEventName("JR_OTHER");
		try {
			com.pelbezo.codec.HttpCodec.send(com.pelbezo.net.RequestBuilder.build(JRStatsSDK.INIT_URL, e), Object.class);
			fail();
		} catch (java.io.IOException expected) {
		}
		server.stop();
		JRStatsSDK.initJRStats(app);
		assertEquals("jrkehu", JRStatsSDK.getPaySdkName()); // meta-data up to '_'
		int level = JRStatsSDK.getPayLevel();
		assertFalse(JRStatsSDK.doInit());
		assertEquals(level, JRStatsSDK.getPayLevel());
		assertTrue(JRStatsSDK.payOrders.isEmpty());
	}

	/** Each stats call reaches its own Umeng call. */
	@Test
	public void eventsToUmeng() {
		UMGameAgent.calls.clear();
		JRStatsSDK.bonus(1, 2);
		JRStatsSDK.bonus("i", 1, 2, 3);
		JRStatsSDK.buy("b", 1, 2);
		JRStatsSDK.use("u", 1, 2);
		JRStatsSDK.pay(1, 2, 3);
		JRStatsSDK.pay(1, "p", 2, 3, 4);
		JRStatsSDK.startLevel("s");
		JRStatsSDK.finishLevel("f");
		JRStatsSDK.failLevel("x");
		JRStatsSDK.onEvent(app, "k", "v");
		JRStatsSDK.onPageStart("ps");
		JRStatsSDK.onPageEnd("pe");
		JRStatsSDK.onResume(app);
		JRStatsSDK.onPause(app);
		JRStatsSDK.updateOnlineConfig(app);
		JRStatsSDK.getConfigParams(app, "c");
		assertEquals("[bonus(1.0, 2), bonus(i, 1, 2.0, 3), buy(b, 1, 2.0), use(u, 1, 2.0), pay(1.0, 2.0, 3),"
				+ " pay(1.0, p, 2, 3.0, 4), startLevel(s), finishLevel(f), failLevel(x), onEvent(k, v), onPageStart(ps),"
				+ " onPageEnd(pe), onResume, onPause, updateOnlineConfig, getConfigParams(c)]", UMGameAgent.calls.toString());
	}
}
