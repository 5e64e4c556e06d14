package com.pelbezo.result;

import com.pelbezo.codec.annotation.TLV;

/**
 * Answer to the JR_ORDER event. Result code and orders use the tags of PayResultCode and of the
 * event payload; InitResponse adds its own fields to these.
 */
public class OrderListResponse {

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
}
