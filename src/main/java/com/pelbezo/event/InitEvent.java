/*
 * An EventMessage subtype whose constructor stamps eventName with its own @AnoEventType value,
 * JR_INIT, and which adds a payload string under tag 98.
 */
package com.pelbezo.event;

import com.pelbezo.annotation.AnoEventType;
import com.pelbezo.codec.annotation.TLV;

/**
 * 初始化支付请求
 * 客户端支付前生成订单
 * 请求参数，对应OrderEvent
 */
@AnoEventType(eventName = "JR_INIT")
public class InitEvent extends EventMessage {

	private static final long serialVersionUID = 390651478357515L;

	/**
	 * 具体的订单信息
	 */
	@TLV(tag = 98)
	String payload;

	public InitEvent() {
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
		// Appending "" turns a null payload into the text "null" instead of returning null.
		return payload + "";
	}
}
