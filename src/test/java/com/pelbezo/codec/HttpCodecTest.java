/*
 * Round-trips HttpCodec's binary encoding for event and response classes, covering fields set in a
 * superclass, unset nulls, string arrays, floats, booleans and negative ints. One exact byte
 * layout is also checked.
 */
package com.pelbezo.codec;

import static org.junit.Assert.*;

import com.pelbezo.event.*;
import com.pelbezo.result.*;
import org.junit.Test;

public class HttpCodecTest {

	/**
	 * Encodes the object, then decodes those bytes as the given type.
	 */
	static <T> T trip(Object o, Class<T> type) throws Exception {
		return HttpCodec.decode(HttpCodec.encode(o), type);
	}

	/** Each event and response type decodes to what was encoded: inherited tags, nulls, arrays, all value kinds. */
	@Test
	public void roundTrip() throws Exception {
		InitEvent i = new InitEvent();
		// Non-ASCII characters test that multi-byte text survives the encoding.
		i.setAppId("jr_应用");
		i.setResultCode(-7);
		i.setPayload("p");
		InitEvent i2 = trip(i, InitEvent.class);
		assertEquals("JR_INIT", i2.getEventName());
		assertEquals("jr_应用", i2.getAppId());
		assertEquals(-7, i2.getResultCode());
		assertEquals("p", i2.getPayload());
		// A field never set decodes as null.
		assertNull(i2.getChannelId());
		// the server reads the name alone, skipping tags EventMessage lacks
		assertEquals("JR_INIT", HttpCodec.decode(HttpCodec.encode(i), EventMessage.class).getEventName());

		OrderEvent o = new OrderEvent();
		o.setPayload("q");
		o.setChannelId("c");
		OrderEvent o2 = trip(o, OrderEvent.class);
		// The three fields are joined so one assertion compares them all.
		assertEquals("JR_ORDER q c", o2.getEventName() + " " + o2.getPayload() + " " + o2.getChannelId());

		PayResultEvent p = new PayResultEvent();
		p.setTransactionId("T1");
		p.setPaid(true);
		p.setPayAmount(6.5f);
		p.setPayChannel(3);
		p.setNonce("n");
		PayResultEvent p2 = trip(p, PayResultEvent.class);
		// Relies on PayResultEvent.toString joining transaction id, paid, amount and channel with
		// '|'.
		assertEquals("T1|true|6.5|3 n JR_PAY_RESULT", p2 + " " + p2.getNonce() + " " + p2.getEventName());

		InitResponse r = new InitResponse();
		r.setCode(200);
		r.setOrders(new String[] { "a", "b" });
		r.setPayConfirm(true);
		r.setPayLevel(2);
		r.setPaySdkName("sdk");
		InitResponse r2 = trip(r, InitResponse.class);
		assertEquals(200, r2.getCode());
		assertArrayEquals(new String[] { "a", "b" }, r2.getOrders());
		assertTrue(r2.isPayConfirm());
		assertEquals(2, r2.getPayLevel());
		assertEquals("sdk", r2.getPaySdkName());

		OrderListResponse l = new OrderListResponse();
		l.setCode(200);
		l.setOrders(new String[] { "x", "y", "z" });
		OrderListResponse l2 = trip(l, OrderListResponse.class);
		assertEquals(200, l2.getCode());
		assertArrayEquals(l.getOrders(), l2.getOrders());
		// An unset array stays null after the round trip rather than becoming empty.
		assertNull(trip(new OrderListResponse(), OrderListResponse.class).getOrders());

		PayResultCode c = new PayResultCode();
		c.setResultCode(200);
		// tag 99, length 4, big-endian int
		assertArrayEquals(new byte[] { 0, 99, 0, 0, 0, 4, 0, 0, 0, (byte) 200 }, HttpCodec.encode(c));
		assertEquals(200, trip(c, PayResultCode.class).getResultCode());
	}
}
