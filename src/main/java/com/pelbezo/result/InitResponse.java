package com.pelbezo.result;

import com.pelbezo.codec.annotation.TLV;

/**
 * Answer to the JR_INIT event: the code and orders of OrderListResponse, plus the fields below,
 * which follow the event tags 1 to 17.
 */
public class InitResponse extends OrderListResponse {

	@TLV(tag = 18)
	private boolean payConfirm;

	@TLV(tag = 19)
	private int payLevel;

	@TLV(tag = 20)
	private String paySdkName;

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
