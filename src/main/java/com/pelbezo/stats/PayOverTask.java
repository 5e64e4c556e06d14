/*
 * Background task that reports whether the current payment finished to the shared endpoint, along
 * with the order id and price read from JRStatsSDK when it runs. The response code is read but not
 * acted on.
 */
package com.pelbezo.stats;

import com.pelbezo.net.RequestBuilder;
import com.pelbezo.codec.HttpCodec;
import com.pelbezo.event.PayResultEvent;
import com.pelbezo.result.PayResultCode;

class PayOverTask implements Runnable{
	/**
	 * Result flag captured at the moment payOver was called.
	 */
	private final boolean finished;
	PayOverTask(boolean finished){
		this.finished = finished;
	}
	public void run() {
		PayResultEvent prEvent = new PayResultEvent();
		RequestFiller.fill(prEvent, JRStatsSDK.mAppCtx);
		prEvent.setPaid(finished);
		prEvent.setTransactionId(JRStatsSDK.mCurOrder);
		prEvent.setPayAmount(JRStatsSDK.mCurPrice);
		try {
			PayResultCode prCode = HttpCodec.send(RequestBuilder.build(JRStatsSDK.INIT_URL, prEvent),PayResultCode.class);
			prCode.getResultCode();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
