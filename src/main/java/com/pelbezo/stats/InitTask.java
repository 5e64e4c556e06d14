/*
 * Wraps JRStatsSDK.doInit() in a Runnable so a thread or executor can run it.
 */
package com.pelbezo.stats;

class InitTask implements Runnable{
	public void run() {
		JRStatsSDK.doInit();
	}

}
