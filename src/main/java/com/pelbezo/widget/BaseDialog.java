package com.pelbezo.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * Dialog that fades its content out on dismiss(). AnimationEndListener then hides the content and
 * posts a DismissTask: a fullscreen dialog also fades its window out (WindowFadeAnimation), any
 * other is dismissed at once. The DismissCallback hears of the real dismissal.
 */
public class BaseDialog extends Dialog {

    static final int FADE_DURATION = 150;

    View contentView;
    final boolean fullscreen;
    private DismissCallback dismissCallback;

    public BaseDialog(Context context, boolean fullscreen) {
        super(context, fullscreen ? android.R.style.Theme_Translucent_NoTitleBar_Fullscreen : 0);
        this.fullscreen = fullscreen;
    }

    public void setDismissCallback(DismissCallback dismissCallback) {
        this.dismissCallback = dismissCallback;
    }

    @Override
    public void dismiss() {
        contentView = getWindow().getDecorView().findViewById(android.R.id.content);
        Animation out = new AlphaAnimation(1, 0);
        out.setDuration(FADE_DURATION);
        out.setAnimationListener(new AnimationEndListener(this));
        contentView.startAnimation(out);
    }

    void dismissWindowAnimation() {
        Animation fade = new WindowFadeAnimation(this);
        fade.setDuration(FADE_DURATION);
        fade.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dismissImmediately();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // The content is GONE by now and a GONE view's animation never runs, so the fade runs on
        // its still visible parent.
        ((View) contentView.getParent()).startAnimation(fade);
    }

    /**
     * The real dismissal, without the fade of dismiss().
     */
    void dismissImmediately() {
        super.dismiss();
        if (dismissCallback != null)
            dismissCallback.onDismissed(this);
    }
}
