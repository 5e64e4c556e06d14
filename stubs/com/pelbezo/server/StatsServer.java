// Stand-in for the pelbezo stats server behind JRStatsSDK.INIT_URL
// (http://stats.example:18001/clienteventlv): a JDK HttpServer on this machine that decodes each
// request with the project's own codec (HttpCodec), keeps and prints it, and answers by event name:
//   JR_INIT       -> InitResponse: code 200, the pay confirm, pay level and SDK name it was given,
//                    ORDERS_PER_ANSWER new order ids
//   JR_ORDER      -> OrderListResponse: code 200, ORDERS_PER_ANSWER new order ids
//   JR_PAY_RESULT -> PayResultCode 200
// Anything else gets HTTP 400. INIT_URL is pointed here by a JVM setting, not a code change:
// -Dhttp.proxyHost=localhost -Dhttp.proxyPort=<the port given here>.
package com.pelbezo.server;

import com.pelbezo.codec.HttpCodec;
import com.pelbezo.event.EventMessage;
import com.pelbezo.event.InitEvent;
import com.pelbezo.event.OrderEvent;
import com.pelbezo.event.PayResultEvent;
import com.pelbezo.result.InitResponse;
import com.pelbezo.result.OrderListResponse;
import com.pelbezo.result.PayResultCode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class StatsServer implements HttpHandler {

	public static final String PATH = "/clienteventlv";
	public static final int ORDERS_PER_ANSWER = 3;

	/** Every event received, decoded, in order of arrival. */
	public final BlockingQueue<EventMessage> received = new LinkedBlockingQueue<EventMessage>();

	private final HttpServer server;
	private final boolean payConfirm;
	private final int payLevel;
	private final String paySdkName;
	private int orderCount;

	public StatsServer(int port, boolean payConfirm, int payLevel, String paySdkName) throws IOException {
		this.payConfirm = payConfirm;
		this.payLevel = payLevel;
		this.paySdkName = paySdkName;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext(PATH, this);
	}

	public void start() {
		server.start();
		System.out.println("[stats server] listening on " + server.getAddress());
	}

	public void stop() {
		server.stop(1);
	}

	/** The next pay result received, waiting up to the given seconds; null if none came. */
	public PayResultEvent nextPayResult(int seconds) throws InterruptedException {
		long end = System.currentTimeMillis() + seconds * 1000L;
		EventMessage e;
		while ((e = received.poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS)) != null) {
			if (e instanceof PayResultEvent)
				return (PayResultEvent) e;
		}
		return null;
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		try {
			byte[] body = exchange.getRequestBody().readAllBytes();
			String name = HttpCodec.decode(body, EventMessage.class).getEventName();
			EventMessage event;
			Object answer;
			if ("JR_INIT".equals(name)) {
				event = HttpCodec.decode(body, InitEvent.class);
				InitResponse r = new InitResponse();
				r.setCode(200);
				r.setPayConfirm(payConfirm);
				r.setPayLevel(payLevel);
				r.setPaySdkName(paySdkName);
				r.setOrders(newOrders());
				answer = r;
			} else if ("JR_ORDER".equals(name)) {
				event = HttpCodec.decode(body, OrderEvent.class);
				OrderListResponse r = new OrderListResponse();
				r.setCode(200);
				r.setOrders(newOrders());
				answer = r;
			} else if ("JR_PAY_RESULT".equals(name)) {
				event = HttpCodec.decode(body, PayResultEvent.class);
				PayResultCode r = new PayResultCode();
				r.setResultCode(200);
				answer = r;
			} else {
				System.out.println("[stats server] unknown event " + name + " -> HTTP 400");
				exchange.sendResponseHeaders(400, -1);
				return;
			}
			byte[] out = HttpCodec.encode(answer);
			System.out.println("[stats server] " + describe(event) + " -> " + describe(answer));
			received.add(event);
			exchange.sendResponseHeaders(200, out.length);
			OutputStream os = exchange.getResponseBody();
			os.write(out);
			os.close();
		} catch (ReflectiveOperationException | RuntimeException e) {
			System.out.println("[stats server] bad request: " + e + " -> HTTP 400");
			exchange.sendResponseHeaders(400, -1);
		} finally {
			exchange.close();
		}
	}

	private synchronized String[] newOrders() {
		String[] orders = new String[ORDERS_PER_ANSWER];
		for (int i = 0; i < orders.length; i++)
			orders[i] = String.format("SV%08d", ++orderCount);
		return orders;
	}

	/** The event's name, sender and, for a pay result, the report. */
	public static String describe(EventMessage e) {
		String s = e.getEventName() + " from " + e.getNonce() + " (appId " + e.getAppId() + ", channel " + e.getChannelId() + ")";
		if (e instanceof PayResultEvent) {
			PayResultEvent p = (PayResultEvent) e;
			s += ": order " + p.getTransactionId() + ", paid " + p.isPaid() + ", amount " + p.getPayAmount()
					+ ", payChannel " + p.getPayChannel();
		}
		return s;
	}

	private static String describe(Object answer) {
		if (answer instanceof InitResponse) {
			InitResponse r = (InitResponse) answer;
			return "code " + r.getCode() + ", payConfirm " + r.isPayConfirm() + ", payLevel " + r.getPayLevel()
					+ ", paySdkName " + r.getPaySdkName() + ", orders " + String.join(",", r.getOrders());
		}
		if (answer instanceof OrderListResponse) {
			OrderListResponse r = (OrderListResponse) answer;
			return "code " + r.getCode() + ", orders " + String.join(",", r.getOrders());
		}
		return "resultCode " + answer;
	}
}
