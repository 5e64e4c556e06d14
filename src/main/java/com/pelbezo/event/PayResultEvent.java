/*
 * The JR_PAY_RESULT event, which adds a transaction id, a paid flag, an amount and a channel
 * number to the base message under tags 300 to 303.
 */
package com.pelbezo.event;

import com.pelbezo.annotation.AnoEventType;
import com.pelbezo.codec.annotation.TLV;

/**
 * 支付结果返回事件，开发者监听
 */
@AnoEventType(eventName = "JR_PAY_RESULT")
public class PayResultEvent extends EventMessage {

	private static final long serialVersionUID = 8268483852727968769L;
	/**
	 * The annotation sits before the doc comment but still applies to transactionId; tags 300 to
	 * 303 stay clear of the base class's 1 to 17.
	 */
	@TLV(tag = 300)
	/**
	 * 此交易由第三方交易系统产生的交易流水号，（用户看不到的流水号）
	 */
	String transactionId;
	/**
	 * 支付是否成功
	 */
	@TLV(tag = 301)
	boolean paid;
	/**
	 * 支付金额
	 */
	@TLV(tag = 302)
	float payAmount;

	@TLV(tag = 303)
	/**
	 * 渠道：通常为 0
	 */
	int payChannel;

	/**
	 * The name comes from this class's annotation, so it reads JR_PAY_RESULT.
	 */
	public PayResultEvent() {
		this.setEventName(this.getClass().getAnnotation(AnoEventType.class)
				.eventName());
	}

	public String getTransactionId() {
		return transactionId;
	}

	public void setPayAmount(float payAmount) {
		this.payAmount = payAmount;
	}

	public void setTransactionId(String transactionId) {
		this.transactionId = transactionId;
	}

	public void setPaid(boolean paid) {
		this.paid = paid;
	}

	public void setPayChannel(int payChannel) {
		this.payChannel = payChannel;
	}

	public boolean isPaid() {
		return paid;
	}

	public float getPayAmount() {
		return payAmount;
	}

	public int getPayChannel() {
		return payChannel;
	}

	@Override
	public String toString() {
		// A freshly built event prints "null|false|0.0|0", because the fields hold Java defaults
		// until they are set.
		return transactionId + "|" + paid + "|" + payAmount + "|" + payChannel;
	}

}
