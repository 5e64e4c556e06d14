/*
 * Declares statistics hooks for item use, task start, finish and failure, payments and purchases.
 */
package com.calvarex.gdx.game.sdk;

/**
 * 统计
 */
public interface Stats {
	void use(String thingId, int number);

	void taskStart(String taskId);

	void taskFinished(String taskId);

	void taskFailed(String taskId, String reason);

	void pay(double rmb, String name);

	void buy(String thingId, int number, int unitPrice);
}
