/*
 * A holder for a single int result code under @TLV tag 99, marked with the same JR_PAY_RESULT
 * event name as PayResultEvent.
 */
package com.pelbezo.result;

import com.pelbezo.annotation.AnoEventType;
import com.pelbezo.codec.annotation.TLV;

/**
 * 支付结果(0,1101不会做检验)
 */
@AnoEventType(eventName = "JR_PAY_RESULT")
public class PayResultCode {

	@TLV(tag = 99)
	private int resultCode;

	public int getResultCode() {
		return resultCode;
	}

	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		// The text is just the decimal code; for example, 1101 gives "1101".
		sb.append(resultCode);
		return sb.toString();
	}
}
