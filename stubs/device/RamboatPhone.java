// The phone (device stand-in, see Phone) running the game's launcher activity RamboatAndroid, and
// what it reports of the game: each screen change, each dialog opened or closed, on "look" the
// screen, its dialogs and every visible named view, and the saved user data.
package device;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.math.MathUtils;
import com.calvarex.gdx.game.scene2d.Game;
import com.calvarex.gdx.game.scene2d.Screen;
import com.calvarex.gdx.game.scene2d.View;
import com.calvarex.gdx.game.scene2d.ViewGroup;
import com.calvarex.ramboat.Ramboat;
import com.calvarex.ramboat.RamboatAndroid;
import com.calvarex.ramboat.UserData;

public class RamboatPhone extends Phone {
	Screen screen;
	final List<View> dialogs = new ArrayList<View>();

	public RamboatPhone(PrintStream out) {
		super(RamboatAndroid.class, out);
		afterFrame();
	}

	@Override
	protected AssetManager assets() {
		return Ramboat.asset;
	}

	public Game game() {
		return (Game) activity.getApplicationListener();
	}

	public Screen screen() {
		return game().getScreen();
	}

	@Override
	protected void afterFrame() {
		Screen now = screen();
		if (now != screen) {
			screen = now;
			out.println("screen: " + name(now));
		}
		List<View> open = new ArrayList<View>();
		if (now != null) {
			for (View dialog : now.getDialogRoot().getChildren()) {
				open.add(dialog);
			}
		}
		for (View dialog : dialogs) {
			if (!open.contains(dialog)) {
				out.println("dialog closed: " + name(dialog));
			}
		}
		for (View dialog : open) {
			if (!dialogs.contains(dialog)) {
				out.println("dialog opened: " + name(dialog));
			}
		}
		dialogs.clear();
		dialogs.addAll(open);
	}

	/** The screen, its open dialogs, then every visible named view with its box in game coordinates. */
	@Override
	protected void look() {
		out.println("  screen " + name(screen));
		for (View dialog : dialogs) {
			out.println("  dialog " + name(dialog));
		}
		if (screen != null) {
			look(screen.getRoot(), "  ");
			look(screen.getDialogRoot(), "  ");
			look(screen.getPromptRoot(), "  ");
		}
	}

	void look(View view, String indent) {
		if (!view.isVisible()) {
			return;
		}
		if (view.getName() != null) {
			float[] box = box(view);
			out.printf("%s%s %s x=%.0f y=%.0f w=%.0f h=%.0f%n", indent, view.getName(), name(view), box[0], box[1],
					box[2] - box[0], box[3] - box[1]);
			indent += "  ";
		}
		if (view instanceof ViewGroup) {
			for (View child : ((ViewGroup) view).getChildren()) {
				look(child, indent);
			}
		}
	}

	/** The view's bounds on the screen: min x, min y, max x, max y of its corners. */
	static float[] box(View view) {
		float[] box = { Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE };
		for (int corner = 0; corner < 4; corner++) {
			float x = corner % 2 * view.getWidth(), y = corner / 2 * view.getHeight();
			// local -> parent's child space -> parent's local, up to the root
			for (View v = view; v != null; v = v.getParent()) {
				float px = (x - v.getOriginX()) * v.getScaleX(), py = (y - v.getOriginY()) * v.getScaleY();
				float cos = MathUtils.cosDeg(v.getRotation()), sin = MathUtils.sinDeg(v.getRotation());
				x = px * cos - py * sin + v.getX();
				y = px * sin + py * cos + v.getY();
				if (v.getParent() != null) {
					x += v.getParent().getOriginX();
					y += v.getParent().getOriginY();
				}
			}
			box[0] = Math.min(box[0], x);
			box[1] = Math.min(box[1], y);
			box[2] = Math.max(box[2], x);
			box[3] = Math.max(box[3], y);
		}
		return box;
	}

	static String name(Object o) {
		if (o == null) {
			return "none";
		}
		Class<?> c = o.getClass();
		String name = c.getName().substring(c.getName().lastIndexOf('.') + 1);
		return c.isAnonymousClass() ? name + "(" + c.getSuperclass().getSimpleName() + ")" : name;
	}

	/** The libGDX preferences UserData saved, one key a line. */
	public void printUserData() {
		out.println("saved user data:");
		Map<String, ?> saved = new TreeMap<String, Object>(Gdx.app.getPreferences(UserData.class.getName()).get());
		for (Map.Entry<String, ?> e : saved.entrySet()) {
			out.println("  " + e.getKey() + " = " + e.getValue());
		}
	}
}
