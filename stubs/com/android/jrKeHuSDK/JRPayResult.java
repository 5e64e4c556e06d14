// Stand-in for the billing SDK's pay result callback com.android.jrKeHuSDK.JRPayResult (the real
// SDK is not available here). Only the members the project calls.
package com.android.jrKeHuSDK;

public interface JRPayResult {

	void onFailed(int code, String errStr);

	void onSuccess();
}
