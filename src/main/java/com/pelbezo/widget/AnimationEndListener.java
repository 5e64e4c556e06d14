/*
 * When a dialog's exit animation ends, hides the dialog's content view and posts a DismissTask to
 * that view's message queue, so dismissal runs after this callback returns.
 */
package com.pelbezo.widget;

import android.view.View;
import android.view.animation.Animation;

class AnimationEndListener implements Animation.AnimationListener {

    final BaseDialog dialog;

    AnimationEndListener(BaseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(final Animation animation) {
        dialog.contentView.setVisibility(View.GONE);
        dialog.contentView.post(new DismissTask(this));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
