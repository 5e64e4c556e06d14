/*
 * Animation that does not transform the view; instead it writes bar lengths into SuccessTickView
 * on each frame and invalidates it, in three phases of normalized time.
 */
package com.pelbezo.widget;

import android.view.animation.Animation;
import android.view.animation.Transformation;

class TickAnimation extends Animation {

	final SuccessTickView tickView;

	TickAnimation(SuccessTickView tickView) {
		this.tickView = tickView;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		super.applyTransformation(interpolatedTime, t);

		// Phase 0.54–0.7: the short bar grows from the left to the full tickWidth, and from 0.65
		// the long bar starts growing. For example, at 0.62 the short bar is half of tickWidth.
		if (interpolatedTime > 0.54 && interpolatedTime <= 0.7) {
			tickView.drawFromLeft = true;
			tickView.firstStrokeLength = (tickView.tickWidth * ((interpolatedTime - 0.54f) / 0.16f));

			if (interpolatedTime > 0.65)
				tickView.secondStrokeLength = (tickView.strokeMaxLength * ((interpolatedTime - 0.65f) / 0.19f));

			tickView.invalidate();
		} else if (interpolatedTime > 0.7 && interpolatedTime <= 0.84) {
			tickView.drawFromLeft = false;
			tickView.firstStrokeLength = tickView.tickWidth * (1 - ((interpolatedTime - 0.7f) / 0.14f));

			if (tickView.firstStrokeLength < tickView.minStrokeLength)
				tickView.firstStrokeLength = tickView.minStrokeLength;

			tickView.secondStrokeLength = (tickView.strokeMaxLength * ((interpolatedTime - 0.65f) / 0.19f));

			tickView.invalidate();
		} else if (interpolatedTime > 0.84 && interpolatedTime <= 1) {
			tickView.drawFromLeft = false;
			tickView.firstStrokeLength = tickView.minStrokeLength + (tickView.minLength - tickView.minStrokeLength) * ((interpolatedTime - 0.84f) / 0.16f);
			tickView.secondStrokeLength = tickView.maxLength + (tickView.strokeMaxLength - tickView.maxLength) * (1 - ((interpolatedTime - 0.84f) / 0.16f));
			tickView.invalidate();
		}
	}
}
