/*
 * Custom view that draws a check mark as two rounded bars on a canvas rotated 45 degrees.
 * TickAnimation writes the bar lengths and the drawFromLeft flag on each frame. playTick zeroes
 * both bars and starts that animation, and draw reads the current values to place the bars.
 */
package com.pelbezo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;

public class SuccessTickView extends View {

	/**
	 * -1 marks density as not yet read; dipToPx loads it lazily because the field initializers
	 * below call it.
	 */
	private float density = -1;
	private final float strokeRadius = dipToPx(1.2f);
	private final float strokeWidth = dipToPx(3f);
	float tickWidth;
	final float minLength = dipToPx(15);
	final float maxLength = dipToPx(25);
	final float minStrokeLength = dipToPx(3.3f);
	final float strokeMaxLength = maxLength + dipToPx(6.7f);
	float firstStrokeLength, secondStrokeLength;
	boolean drawFromLeft;

	private Paint strokePaint;

	private Context context;

	public SuccessTickView(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public SuccessTickView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	private void initView() {
		strokePaint = new Paint();
		// The color id comes from JRResource, so the host package must define a color named
		// success_stroke_color.
		strokePaint.setColor(getResources().getColor(JRResource.getIdByName(context,"color","success_stroke_color")));
		firstStrokeLength = minLength;
		secondStrokeLength = maxLength;
		drawFromLeft = false;
	}

	public float dipToPx(float dp) {
		if (density == -1)
			density = getResources().getDisplayMetrics().density;

		// Adds 0.5 for rounding; for example, density 2 and 3 dp gives 6.5.
		return (density * dp) + 0.5f;
	}

	/**
	 * Both bars start empty; the animation runs for 750 ms after a 100 ms delay.
	 */
	public void playTick() {
		firstStrokeLength = 0;
		secondStrokeLength = 0;
		invalidate();
		Animation a = new TickAnimation(this);
		a.setDuration(750);
		a.setStartOffset(100);
		startAnimation(a);
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		int width = getWidth();
		int height = getHeight();

		// Rotate the canvas so the tick is drawn at 45 degrees
		canvas.rotate(45, width / 2, height / 2);

		// Draw the stroke
		int largestWidth = (int) (width / 1.2);
		int largestHeight = (int) (height / 1.4);

		// Kept so TickAnimation can scale the short bar to it; it equals the short bar's right
		// edge when the bar is anchored on the right.
		tickWidth = ((largestWidth + minLength) / 2) + strokeWidth - 1;

		RectF rect1 = new RectF();

		// When drawing from the left, the short bar grows rightward from x = 0; otherwise it is
		// anchored at its right end, so shrinking pulls it toward the long bar.
		if (drawFromLeft) {
			rect1.left = (0);
			rect1.right = (rect1.left + firstStrokeLength);
			rect1.top = (largestHeight + maxLength) / 2;
			rect1.bottom = rect1.top + strokeWidth;
		} else {
			rect1.right = (largestWidth + minLength) / 2 + strokeWidth - 1;
			rect1.left = rect1.right - firstStrokeLength;
			rect1.top = (largestHeight + maxLength) / 2;
			rect1.bottom = rect1.top + strokeWidth;
		}

		canvas.drawRoundRect(rect1, strokeRadius, strokeRadius, strokePaint);

		RectF rect2 = new RectF();
		// The long bar is anchored at its bottom and grows upward by secondStrokeLength.
		rect2.bottom = (((largestHeight + maxLength) / 2) + strokeWidth) - 1;
		rect2.left = ((largestWidth + minLength) / 2);
		rect2.right = rect2.left + strokeWidth;
		rect2.top = rect2.bottom - secondStrokeLength;

		canvas.drawRoundRect(rect2, strokeRadius, strokeRadius, strokePaint);

	}
}
