/*
 * An EventMessage subtype named JR_ORDER through its annotation, which its constructor copies into
 * eventName, and which carries a payload string under tag 98.
 */
package com.pelbezo.event;

import com.pelbezo.annotation.AnoEventType;
import com.pelbezo.codec.annotation.TLV;

@AnoEventType(eventName = "JR_ORDER")
public class OrderEvent extends EventMessage {

	private static final long serialVersionUID = 2137642015348331699L;
	
	/**
	 * 具体的订单信息
	 */
	@TLV(tag = 98)
	String payload;
	

	public OrderEvent() {
		this.setEventName(this.getClass().getAnnotation(AnoEventType.class)
				.eventName());
	}

	public String getPayload() {
		return payload;
	}

	public void setPayload(String info) {
		this.payload = info;
	}

	@Override
	public String toString() {
		// Returns payload as is, so this gives null when payload is unset.
		return payload;
	}
}
