package com.pelbezo.widget;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {
	final List<String> frames = new ArrayList<String>();

	@Test
	public void resourceIds() {
		Context app = RuntimeEnvironment.getApplication();
		int id = JRResource.getIdByName(app, "color", "success_stroke_color");
		assertEquals(com.jr.pltj.ydjd.R.color.success_stroke_color, id);
		assertEquals(0xffa5dc86, app.getResources().getColor(id));
		assertArrayEquals(com.jr.pltj.ydjd.R.styleable.ProgressWheel, JRResource.getIdsByName(app, "styleable", "ProgressWheel"));
		JRResource.setResourcePackageName("newplay.sdk.jr.pay");
		try {
			assertEquals(newplay.sdk.jr.pay.R.color.success_stroke_color, JRResource.getIdByName(app, "color", "success_stroke_color"));
		} finally {
			JRResource.setResourcePackageName(null);
		}
	}

	/** The tick: both strokes from nothing, the first drawn from the left for a while, ending at their rest lengths. */
	@Test
	public void tick() {
		Activity a = Robolectric.setupActivity(Activity.class);
		SuccessTickView v = new SuccessTickView(a);
		a.setContentView(v);
		v.draw(new android.graphics.Canvas());
		v.playTick();
		assertEquals(0, v.firstStrokeLength + v.secondStrokeLength, 0);
		// one 16 ms frame at a time, to see the states on the way
		Animation t = v.getAnimation();
		boolean left = false;
		for (long ms = 0; !t.hasEnded(); ms += 16) {
			t.getTransformation(ms, new Transformation());
			left |= v.drawFromLeft;
		}
		assertTrue(left);
		assertFalse(v.drawFromLeft);
		assertEquals(v.minLength, v.firstStrokeLength, 1e-4);
		assertEquals(v.maxLength, v.secondStrokeLength, 1e-4);
	}

	/** dismiss(): the content fades and hides, then a plain dialog closes at once, a fullscreen one after fading its window. */
	@Test
	public void dismiss() {
		Activity a = Robolectric.setupActivity(Activity.class);
		for (final boolean full : new boolean[] { false, true }) {
			final BaseDialog d = new BaseDialog(a, full);
			d.setContentView(new android.widget.TextView(a));
			d.show();
			ShadowLooper.idleMainLooper();
			// the window's params as the window manager has them
			final android.view.WindowManager.LayoutParams wm = d.getWindow().getDecorView().getViewRootImpl().mWindowAttributes;
			d.setDismissCallback(new DismissCallback() {
				public void onDismissed(BaseDialog dialog) {
					frames.add(dialog == d && !d.isShowing() ? d.findViewById(android.R.id.content).getVisibility() + " "
							+ wm.alpha : "?");
				}
			});
			d.dismiss();
			assertTrue(d.isShowing());
			ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS); // Robolectric runs view animations
		}
		assertEquals("[8 1.0, 8 0.0]", frames.toString());
	}
}
