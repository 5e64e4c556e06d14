/*
 * Receives a dialog after it has been dismissed.
 */
package com.pelbezo.widget;

public interface DismissCallback {

    void onDismissed(BaseDialog dialog);
}
