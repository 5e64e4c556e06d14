/*
 * Callback that receives a progress value as a float.
 */
package com.pelbezo.widget;

public interface ProgressListener {

	public void onProgress(float progress);
}
