// Stand-in for the phone around a libGDX activity under Robolectric: the GL thread (the surface
// is created and sized, then one onDrawFrame per 1/60 s of simulated time, each with a delta of
// 1/60 s, as fast as the CPU allows; the AssetManager's loading thread finishes what a frame gave it
// before the next), the touch screen and back key (MotionEvents/KeyEvents on the GLSurfaceView), a
// media player that plays any file, a fixed random seed (one input gives one output) and, when the
// property phone.storage names a folder, storage that keeps the app's shared preferences there
// between starts. It reports toasts, Gdx.app log lines and the activity finishing; it decides
// nothing for the game.
package device;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import android.app.QueuedWork;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.badlogic.gdx.ApplicationLogger;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.async.AsyncExecutor;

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
	final Graphics fixedDelta;
	long frames, start;
	int toasts;
	long downTime;
	float pressX, pressY;
	boolean pressed, finished;

	/** Starts the activity as a launcher does, then plays the GL thread's first calls (create, resize). */
	public Phone(Class<? extends AndroidApplication> type, PrintStream out) {
		this.out = out;
		// the media player plays every file it is given, for a day: Robolectric's player doubles its
		// events each time a looping file ends, so no file ends within a start
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(24 * 3600 * 1000, 0));
		MathUtils.random.setSeed(1);
		copy(storage(), prefsDir());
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
		fixedDelta = (Graphics) Proxy.newProxyInstance(Graphics.class.getClassLoader(), new Class<?>[] { Graphics.class },
				(proxy, method, args) -> method.getName().equals("getDeltaTime") ? 1 / 60f : method.invoke(graphics, args));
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
		setLastFrameTime();
		if (Gdx.graphics == graphics) {
			Gdx.graphics = fixedDelta;
		}
		graphics.onDrawFrame(gl);
		letLoaderRun();
		reportToasts();
		if (activity.isFinishing() && !finished) {
			finished = true;
			out.println("activity finished");
		}
		afterFrame();
	}

	/**
	 * libGDX takes its delta from System.nanoTime(), the real clock: the backend's delta is about
	 * 1/60 s, and Gdx.graphics (fixedDelta) answers exactly 1/60 s.
	 */
	void setLastFrameTime() {
		try {
			Field f = AndroidGraphics.class.getDeclaredField("lastFrameTime");
			f.setAccessible(true);
			f.setLong(graphics, System.nanoTime() - FRAME_NANOS);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The AssetManager whose loading thread runs between frames (none here). */
	protected AssetManager assets() {
		return null;
	}

	/**
	 * As on a phone, where a frame takes 1/60 s, the loading thread finishes what the frame gave it
	 * (waits until its pool has no task queued or running and its thread is not RUNNABLE, at most 10 s).
	 */
	void letLoaderRun() {
		AssetManager assets = assets();
		if (assets == null) {
			return;
		}
		try {
			Field f = AssetManager.class.getDeclaredField("executor");
			f.setAccessible(true);
			Object executor = f.get(assets);
			f = AsyncExecutor.class.getDeclaredField("executor");
			f.setAccessible(true);
			ThreadPoolExecutor pool = (ThreadPoolExecutor) f.get(executor);
			for (long end = System.nanoTime() + 10000000000L; System.nanoTime() < end;) {
				if (pool.getQueue().isEmpty() && pool.getActiveCount() == 0 && !loaderRunnable()) {
					return;
				}
				LockSupport.parkNanos(20000);
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** libGDX's AssetManager runs its loading on threads named "AssetManager". */
	static boolean loaderRunnable() {
		Thread[] threads = new Thread[Thread.activeCount() + 16];
		int n = Thread.enumerate(threads);
		for (int i = 0; i < n; i++) {
			if (threads[i].getName().equals("AssetManager") && threads[i].getState() == Thread.State.RUNNABLE) {
				return true;
			}
		}
		return false;
	}

	/** The folder that keeps the app's storage between starts (the property phone.storage), or null. */
	static File storage() {
		String dir = System.getProperty("phone.storage");
		return dir == null ? null : new File(dir, "shared_prefs");
	}

	static File prefsDir() {
		return new File(RuntimeEnvironment.getApplication().getDataDir(), "shared_prefs");
	}

	/** Writes the app's shared preferences back to the storage folder, if there is one. */
	public void keepStorage() {
		QueuedWork.waitToFinish();
		copy(prefsDir(), storage());
	}

	static void copy(File from, File to) {
		if (from == null || to == null || !from.isDirectory()) {
			return;
		}
		try {
			Files.createDirectories(to.toPath());
			for (File file : from.listFiles()) {
				Files.copy(file.toPath(), new File(to, file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
			}
		} catch (IOException e) {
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
