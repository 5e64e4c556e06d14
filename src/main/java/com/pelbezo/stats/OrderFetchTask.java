/*
 * Background task that requests more order ids from the init endpoint, tagged with the trimmed pay
 * SDK name. On code 200 it appends any returned ids to the shared queue; failures are only
 * printed.
 */
package com.pelbezo.stats;

import com.pelbezo.net.RequestBuilder;
import com.pelbezo.codec.HttpCodec;
import com.pelbezo.event.OrderEvent;
import com.pelbezo.result.OrderListResponse;

class OrderFetchTask implements Runnable{
	public void run() {
		OrderEvent oEvent = new OrderEvent();
		RequestFiller.fill(oEvent, JRStatsSDK.mAppCtx);
		// Replaces the full pay SDK key that fill set with the name trimmed by initJRStats.
		oEvent.setAppId(JRStatsSDK.paySDKName);
		try {
			OrderListResponse oResp = HttpCodec.send(RequestBuilder.build(JRStatsSDK.INIT_URL, oEvent),OrderListResponse.class);
			if(oResp.getCode() == 200){
				if(oResp.getOrders() != null){
					for(int i = 0; i < oResp.getOrders().length; i ++)
						JRStatsSDK.payOrders.add(oResp.getOrders()[i]);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
