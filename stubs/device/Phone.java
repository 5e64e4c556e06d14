// Stand-in for the phone around a libGDX activity under Robolectric: the GL thread (the surface
// is created and sized, then one onDrawFrame per 1/60 s of simulated time, at most 60 a real
// second), the touch screen and back key (MotionEvents/KeyEvents on the GLSurfaceView) and a media
// player that plays any file. It reports toasts, Gdx.app log lines and the activity finishing; it
// decides nothing for the game.
package device;

import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.badlogic.gdx.ApplicationLogger;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidGraphics;

import static org.robolectric.Shadows.shadowOf;

public class Phone {
	/** The game's coordinates that input lines use (x right, y up from the bottom-left corner). */
	public static final float GAME_WIDTH = 800, GAME_HEIGHT = 480;
	static final long FRAME_NANOS = 1000000000L / 60;

	public final AndroidApplication activity;
	public final AndroidGraphics graphics;
	public final View view;
	public final int width, height;
	public final PrintStream out;
	final GL10 gl;
	long frames, start, lastFrameNanos;
	int toasts;
	long downTime;
	float pressX, pressY;
	boolean pressed, finished;

	/** Starts the activity as a launcher does, then plays the GL thread's first calls (create, resize). */
	public Phone(Class<? extends AndroidApplication> type, PrintStream out) {
		this.out = out;
		// the media player plays every file it is given, for one second
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		activity = Robolectric.buildActivity(type).setup().get();
		activity.setApplicationLogger(new Logger());
		graphics = (AndroidGraphics) activity.getGraphics();
		view = graphics.getView();
		// the surface is the GLSurfaceView's size (robolectric.properties gives a landscape screen)
		width = view.getWidth();
		height = view.getHeight();
		gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
				(proxy, method, args) -> {
					if (method.getName().equals("glGetString")) {
						return (Integer) args[0] == GL10.GL_VERSION ? "OpenGL ES 2.0" : "";
					}
					Class<?> r = method.getReturnType();
					return r == int.class ? (Object) 0 : r == boolean.class ? (Object) false : null;
				});
		start = SystemClock.uptimeMillis();
		graphics.onSurfaceCreated(gl, null);
		graphics.onSurfaceChanged(gl, width, height);
		reportToasts();
	}

	/** One frame: 1/60 s of simulated time passes (main looper tasks run), then onDrawFrame. */
	public void frame() {
		frames++;
		long due = start + frames * 1000 / 60;
		long now = SystemClock.uptimeMillis();
		if (due > now) {
			ShadowLooper.idleMainLooper(due - now, TimeUnit.MILLISECONDS);
		}
		// as on a phone, frames come no faster than 60 a second, so background work (the
		// AssetManager's loading thread) gets the real time it would have
		long left = lastFrameNanos + FRAME_NANOS - System.nanoTime();
		if (left > 0) {
			LockSupport.parkNanos(left);
		}
		lastFrameNanos = System.nanoTime();
		setLastFrameTime();
		graphics.onDrawFrame(gl);
		reportToasts();
		if (activity.isFinishing() && !finished) {
			finished = true;
			out.println("activity finished");
		}
		afterFrame();
	}

	/** libGDX takes its delta from System.nanoTime(), the real clock: each frame's delta is 1/60 s. */
	void setLastFrameTime() {
		try {
			Field f = AndroidGraphics.class.getDeclaredField("lastFrameTime");
			f.setAccessible(true);
			f.setLong(graphics, System.nanoTime() - FRAME_NANOS);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Called after each frame, for what a subclass reports. */
	protected void afterFrame() {
	}

	/** Called by the input line "look". */
	protected void look() {
	}

	public void frames(float seconds) {
		for (int i = Math.round(seconds * 60); i > 0; i--) {
			frame();
		}
	}

	public void touch(int action, float x, float y) {
		long time = SystemClock.uptimeMillis();
		if (action == MotionEvent.ACTION_DOWN) {
			downTime = time;
		}
		MotionEvent event = MotionEvent.obtain(downTime, time, action, x * width / GAME_WIDTH,
				height - y * height / GAME_HEIGHT, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	public void press(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		pressX = x;
		pressY = y;
		pressed = true;
		frame();
	}

	public void release() {
		if (pressed) {
			touch(MotionEvent.ACTION_UP, pressX, pressY);
			pressed = false;
		}
		frame();
	}

	public void tap(float x, float y) {
		press(x, y);
		release();
	}

	/** Down at the start, a move every frame along the line, up at the end. */
	public void drag(float x1, float y1, float x2, float y2, float seconds) {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		frame();
		int n = Math.max(1, Math.round(seconds * 60));
		for (int i = 1; i <= n; i++) {
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / n, y1 + (y2 - y1) * i / n);
			frame();
		}
		touch(MotionEvent.ACTION_UP, x2, y2);
		frame();
	}

	public void back() {
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		frame();
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		frame();
	}

	/** Runs one input line (printed first): tap, drag, press, release, back, wait, look. */
	public void run(String line) {
		String[] w = line.trim().split("\\s+");
		if (w[0].isEmpty() || w[0].startsWith("#")) {
			return;
		}
		out.println("> " + line.trim());
		float[] a = new float[w.length - 1];
		for (int i = 1; i < w.length; i++) {
			a[i - 1] = Float.parseFloat(w[i]);
		}
		switch (w[0]) {
		case "tap":
			tap(a[0], a[1]);
			break;
		case "drag":
			drag(a[0], a[1], a[2], a[3], a[4]);
			break;
		case "press":
			press(a[0], a[1]);
			break;
		case "release":
			release();
			break;
		case "back":
			back();
			break;
		case "wait":
			frames(a[0]);
			break;
		case "look":
			look();
			break;
		default:
			throw new IllegalArgumentException("unknown input: " + line);
		}
	}

	void reportToasts() {
		List<Toast> shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
		for (; toasts < shown.size(); toasts++) {
			out.println("toast: " + textOf(shown.get(toasts)));
		}
	}

	static String textOf(Toast toast) {
		try {
			Field f = ShadowToast.class.getDeclaredField("text");
			f.setAccessible(true);
			return (String) f.get(Shadow.extract(toast));
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Gdx.app.log/error/debug lines. */
	class Logger implements ApplicationLogger {
		public void log(String tag, String message) {
			out.println("log " + tag + ": " + message);
		}

		public void log(String tag, String message, Throwable exception) {
			out.println("log " + tag + ": " + message + " " + exception);
		}

		public void error(String tag, String message) {
			out.println("error " + tag + ": " + message);
		}

		public void error(String tag, String message, Throwable exception) {
			out.println("error " + tag + ": " + message + " " + exception);
		}

		public void debug(String tag, String message) {
			out.println("debug " + tag + ": " + message);
		}

		public void debug(String tag, String message, Throwable exception) {
			out.println("debug " + tag + ": " + message + " " + exception);
		}
	}
}
