/*
 * Finishes a dialog's dismissal after its content animation: fullscreen dialogs go through
 * dismissWindowAnimation, others through dismissImmediately.
 */
package com.pelbezo.widget;

class DismissTask implements Runnable {

    final AnimationEndListener listener;

    DismissTask(AnimationEndListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener.dialog.fullscreen) {
            listener.dialog.dismissWindowAnimation();
        } else {
            listener.dialog.dismissImmediately();
        }
    }
}
