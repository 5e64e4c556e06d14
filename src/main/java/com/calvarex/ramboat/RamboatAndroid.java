/*
 * Android launcher that plugs platform services into the shared Sdk hooks before starting the
 * game: JRPay handles payments, more-games and exit, BaiduStats records usage, tasks and payments,
 * and Android toasts show messages. Most hooks move their SDK call onto the Android UI thread with
 * runOnUiThread, and payment results return to the libGDX thread through postRunnable. Activity
 * pause and resume are passed on to both SDKs.
 */
package com.calvarex.ramboat;

import android.os.Bundle;
import android.widget.Toast;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.calvarex.gdx.game.sdk.Ad;
import com.calvarex.gdx.game.sdk.Pay;
import com.calvarex.gdx.game.sdk.Sdk;
import com.calvarex.gdx.game.sdk.Stats;
import com.calvarex.gdx.game.sdk.Utils;
import com.calvarex.ramboat.screen.Welcome;
import com.calvarex.sdk.baidu.stats.BaiduStats;

import newplay.sdk.jr.pay.JRPay;

public class RamboatAndroid extends AndroidApplication {
	
	BaiduStats baiduStats;
	JRPay jrPay;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Both SDK objects are built before any hook that calls them is installed.
		jrPay = new JRPay(this);
		
		baiduStats = new BaiduStats(this,"YOUR_BAIDU_STATS_APP_KEY","JrKehuSDK");

		// 有更多游戏时显示更多游戏入口
		Welcome.initMoreGame = new Runnable() {
			@Override
			public void run() {
				if (jrPay.hasMoreGame()) {
					Welcome.showMoreGame.run();
				}
			}
		};
		// 用户点击更多游戏按钮时调用
		Welcome.clickMoreGame = new Runnable() {
			@Override
			public void run() {
				// Posts the JRPay call to the Android UI thread instead of running it on the
				// calling thread.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						jrPay.moreGame();
					}
				});
			}
		};

		Sdk.ad = new Ad() {
			@Override
			public boolean moreGame() {
				// Unlike the Welcome click handler, this calls JRPay on the calling thread and
				// always returns false.
				jrPay.moreGame();
				return false;
			}

			@Override
			public boolean exitGame() {
				// Returns true after asking JRPay to exit.
				jrPay.exitGame();
				return true;
			}
		};
		Sdk.pay = new Pay() {
			@Override
			public void sendPayRequest(final PayRequest payRequest, final PayResponseListener payResponseListener) {
				runOnUiThread(new Runnable() {
					public void run() {
						// Pay indexes are one-based and JRPay's are zero-based, so pay4 (index 4)
						// buys JRPay item 3.
						jrPay.sendPayRequest(payRequest.index - 1, new JRPay.JrPayResponseListener() {
							@Override
							public void handlePayResponse(final JRPay.JrPayResponse jrPayResponse) {
								// postRunnable queues the mapping onto the libGDX render thread,
								// so the game's listener runs there and not on the SDK's callback
								// thread.
								postRunnable(new Runnable() {
									@Override
									public void run() {
										switch (jrPayResponse) {
										case succeeded:
											payResponseListener.handlePayResponse(PayResponse.succeeded);
											break;
										case failed:
											payResponseListener.handlePayResponse(PayResponse.failed);
											break;
										// Any other JRPay response is dropped, so the listener is
										// not called for it.
										default:
											break;
										}
									}
								});
								// Recorded straight from the SDK callback, outside postRunnable,
								// and only on success, using the request's rmb price and name.
								if (jrPayResponse == JRPay.JrPayResponse.succeeded) {
									baiduStats.pay(payRequest.rmb, payRequest.name);
								}
							}
						});
					}
				});
			}

			@Override
			public int getPayLevel() {
				// Collapses JRPay's level to two values: 0 stays 0, and any other value becomes 3.
				return jrPay.getPayLevel() == 0 ? 0 : 3;
			}
		};
		// Each stats method captures its arguments in a Runnable and forwards them unchanged to
		// BaiduStats on the UI thread.
		Sdk.stats = new Stats() {
			
			@Override
			public void use(final String thingId,final int number) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						baiduStats.use(thingId, number);
					}
				});
			}
			
			@Override
			public void taskStart(final String taskId) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						baiduStats.taskStart(taskId);
					}
				});
			}
			
			@Override
			public void taskFinished(final String taskId) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						baiduStats.taskFinished(taskId);
					}
				});
			}
			
			@Override
			public void taskFailed(final String taskId,final String reason) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						baiduStats.taskFailed(taskId,reason);
					}
				});
			}
			
			@Override
			public void pay(final double rmb,final String name) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						baiduStats.pay(rmb,name);
					}
				});
			}
			
			@Override
			public void buy(final String thingId,final int number,final int unitPrice) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						baiduStats.buy(thingId,number,unitPrice);
					}
				});
			}
		};
		Sdk.utils = new Utils() {
			@Override
			public void toast(final String text) {
				show(text);
			}

			// An Android toast is shown on the UI thread with the application context; toast
			// simply delegates here.
			public void show(final String text) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT).show();
					}
				});
			}
			
			// Does nothing, so printed text is discarded.
			@Override
			public void print(String text) {
			
			}
		};
		
		// Starts the game only after every Sdk hook is set, so Ramboat.create and the first screen
		// can use them.
		initialize(new Ramboat());
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Lifecycle pauses and resumes reach both SDKs after the libGDX backend has handled them.
		baiduStats.onPause();
		jrPay.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		baiduStats.onResume();
		jrPay.onResume();
	}
}
