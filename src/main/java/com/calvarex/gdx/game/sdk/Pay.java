/*
 * Declares billing: a request describing one pay point is sent with a listener that is later told
 * of success or failure.
 */
package com.calvarex.gdx.game.sdk;

/**
 * 计费
 */
public interface Pay {
	void sendPayRequest(PayRequest payRequest, PayResponseListener payResponseListener);

	int getPayLevel();

	/**
	 * 计费点
	 */
	class PayRequest {
		public int index;
		public String name;
		public String description;
		public double rmb;
	}

	enum PayResponse {
		succeeded, failed
	}

	interface PayResponseListener {
		void handlePayResponse(PayResponse payResponse);
	}
}
