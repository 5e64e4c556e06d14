/*
 * Fades a dialog's window by setting its alpha to 1 minus the interpolated time, from opaque at
 * the start to transparent at the end; halfway gives 0.5.
 */
package com.pelbezo.widget;

import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Transformation;

class WindowFadeAnimation extends Animation {

    final BaseDialog dialog;

    WindowFadeAnimation(BaseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.alpha = 1 - interpolatedTime;
        // The changed attributes are set back on the window so the new alpha takes effect.
        dialog.getWindow().setAttributes(lp);
    }
}
