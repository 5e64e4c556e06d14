package com.pelbezo.result;

import com.pelbezo.codec.annotation.TLV;

/**
 * Answer to the JR_INIT event. Result code and orders use the tags of PayResultCode and of the
 * event payload; the other fields follow the event tags 1 to 17.
 */
public class InitResponse {

	/**
	 * 200 means success
	 */
	@TLV(tag = 99)
	private int code;

	/**
	 * order ids issued by the server, one TLV each
	 */
	@TLV(tag = 98)
	private String[] orders;

	@TLV(tag = 18)
	private boolean payConfirm;

	@TLV(tag = 19)
	private int payLevel;

	@TLV(tag = 20)
	private String paySdkName;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String[] getOrders() {
		return orders;
	}

	public void setOrders(String[] orders) {
		this.orders = orders;
	}

	public boolean isPayConfirm() {
		return payConfirm;
	}

	public void setPayConfirm(boolean payConfirm) {
		this.payConfirm = payConfirm;
	}

	public int getPayLevel() {
		return payLevel;
	}

	public void setPayLevel(int payLevel) {
		this.payLevel = payLevel;
	}

	public String getPaySdkName() {
		return paySdkName;
	}

	public void setPaySdkName(String paySdkName) {
		this.paySdkName = paySdkName;
	}
}
