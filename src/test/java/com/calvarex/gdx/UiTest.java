/*
 * Tests that the JSON layouts parse into the named, typed and nested views the screens look up,
 * and that the widgets render and move as the screens expect. Each layout is parsed by UiParser
 * from data/<name>.json on the phone's current screen. check walks each lookup string, from
 * LAYOUTS or from built specs, through findViewByName, then tests its type, child count and hit
 * test using centre. Rendering is checked through Drawn, an ImageRenderer that records each draw
 * instead of painting it, and paging is checked through the phone's drags and page.
 */
package com.calvarex.gdx;

import static org.junit.Assert.*;

import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.badlogic.gdx.graphics.Texture;
import com.calvarex.gdx.game.scene2d.Screen;
import com.calvarex.gdx.game.scene2d.View;
import com.calvarex.gdx.game.scene2d.ViewGroup;
import com.calvarex.gdx.game.scene2d.ui.*;
import com.calvarex.gdx.graphics.g2d.ImageRenderer;

import device.RamboatPhone;

/** The parser and the widgets as the screens use them, on the running game's screen. */
@RunWith(RobolectricTestRunner.class)
public class UiTest {
	/** Layout, then lookups: a>b is b found inside a; a type letter after ':'; '!' the view itself ('?' it or a child) takes a touch at its centre in the view before it. */
	static final String[] LAYOUTS = { "ui/Welcome bg light lightEye", "ui/Loading left right logo",
			"ui/ShopScreen coinNum:A jewelNum:A text:B playerView:P boatView:P gunView:P selectPlayer:C! selectBoat:C! selectGun:C! arrowLeft! arrowRight! back! start:G",
			"ui/DailyReward close? confirm?", "ui/GamePause resume! backShop!",
			"ui/PayDialog close? pay:G? rmbs:G rmbs>rmb rmbs>rmb0 rmbs>rmb1 rmbs>rmb10 rmbs>rmb15 price",
			"ui/GameScreen screenTop:G screenTop>hp:L screenTop>hpNum:A screenTop>coinNum:A screenTop>jewelNum:A screenTop>bulletNum:A screenTop>pause! bulletInfinite:I screenCenter:G screenCenter>combo:I combo>num:A screenBottom:G screenBottom>missile:G missile>num:A screenBottom>shoot! screenBottom>jump! screenBottom>controller:G! controller>slider players:G5 guns:G5",
			"guide/Dialog texts:G", "guide/Item1 pay? light", "guide/Item2 pay? light", "guide/Item3 pay? light",
			"guide/Item4 pay:G? light rmb close?" };
	static final Class<?>[] TYPES = { UiLabelAtlas.class, UiLabelBMFont.class, UiCheckBox.class, ViewGroup.class,
			UiImageView.class, UiLoadingBar.class, UiPageView.class, UiButton.class, UiWidget.class };

	RamboatPhone phone;
	Screen screen;

	@Before
	public void start() {
		phone = new RamboatPhone(new PrintStream(OutputStream.nullOutputStream()));
		screen = phone.screen();
	}

	/**
	 * Parses data/<layout>.json with a new UiParser on the current screen.
	 */
	UiWidget parse(String layout) {
		return new UiParser(screen).parseWidgetByJson("data/" + layout + ".json");
	}

	/** The view's centre (or a point dx across it) in the root's local coordinates. */
	static float[] centre(View v, View root, float dx) {
		float x = v.getWidth() * (0.5f + dx), y = v.getHeight() / 2;
		for (View p = v; p != root; p = p.getParent()) {
			// Each step maps the point from p's space into its parent's: measured from p's origin,
			// scaled, then placed at p's position plus the parent's origin. For width 100, originX
			// 50, scaleX 2, x 20 and a parent originX of 0, the centre 50 maps to 20, and dx -0.3
			// (point 20) maps to -40.
			x = (x - p.getOriginX()) * p.getScaleX() + p.getX() + p.getParent().getOriginX();
			y = (y - p.getOriginY()) * p.getScaleY() + p.getY() + p.getParent().getOriginY();
		}
		return new float[] { x, y };
	}

	@Test
	public void layoutsHoldTheNamesTypesAndNestingTheScreensUse() {
		List<String> specs = new ArrayList<String>();
		// Every shop panel: player panels are plain widgets, gun and boat panels groups; each has
		// a bg button that takes a touch, the fifth player and boat panels have a pay group, and
		// gun panels add an upgrade price and the two star bars.
		for (String kind : new String[] { "player", "gun", "boat" }) {
			for (int n = 1; n <= 5; n++) {
				String panel = kind + "View>" + kind + n;
				specs.add("ui/ShopScreen " + panel + (kind == "player" ? ":W " : ":G ") + panel + ">bg:U! " + panel
						+ ">set:G " + panel + ">buy:G " + panel + ">buy>price:A " + panel + ">setting:G"
						+ (n == 5 && kind != "gun" ? " " + panel + ">pay:G" : "")
						+ (kind == "gun" ? " " + panel + ">upgrade:G " + panel + ">upgrade>price:A " + panel + ">star:L "
								+ panel + ">starBg:L" : ""));
			}
		}
		for (int n = 1; n <= 10; n++) {
			specs.add("ui/DailyReward select" + n + ":G select" + n + ">select select" + n + ">getted");
		}
		// pay0 to pay3 inside pay, in both the pay dialog and the fourth guide item.
		for (int n = 0; n < 4; n++) {
			specs.add("ui/PayDialog pay>pay" + n + " guide/Item4 pay>pay" + n);
		}
		for (int n = 1; n <= 6; n++) {
			specs.add("guide/Dialog texts>" + n);
		}
		for (String s : LAYOUTS) {
			specs.add(s);
		}
		Map<String, UiWidget> roots = new HashMap<String, UiWidget>();
		for (String spec : specs) {
			UiWidget root = null;
			for (String w : spec.split(" ")) {
				// A word with a slash names a layout and becomes the root for the lookups after
				// it; computeIfAbsent parses each layout only once across all specs.
				if (w.contains("/")) {
					root = roots.computeIfAbsent(w, this::parse);
				} else {
					check(root, w, spec);
				}
			}
		}
		// Exactly the twelve layouts named in LAYOUTS; a layout path in a spec that is not among
		// them would raise the count.
		assertEquals(12, roots.size());
	}

	void check(UiWidget root, String lookup, String spec) {
		String[] part = lookup.split(":");
		// parent ends as the group the last name was found in, which the touch check hits through.
		View v = root, parent = root;
		// Each name is looked up inside the view found so far, with the marks stripped first;
		// every view searched must be a ViewGroup.
		for (String name : part[0].replaceAll("[!?]", "").split(">")) {
			assertTrue(spec + ": " + lookup, v instanceof ViewGroup);
			parent = v;
			v = ((ViewGroup) v).findViewByName(name);
			assertNotNull(spec + ": " + lookup, v);
		}
		String type = part.length > 1 ? part[1].replaceAll("[!?]", "") : "";
		if (!type.isEmpty()) {
			assertTrue(lookup, TYPES["ABCGILPUW".indexOf(type.charAt(0))].isInstance(v));
		}
		// A number after the letter is a child count: ":G5" requires a ViewGroup with exactly five
		// children.
		if (type.length() > 1) {
			assertEquals(lookup, Integer.parseInt(type.substring(1)), ((ViewGroup) v).getChildren().size);
		}
		// '!' requires a hit at v's centre, taken in parent, to land on v itself; '?' climbs from
		// the hit view through its parents and passes once it reaches v.
		if (lookup.endsWith("!") || lookup.endsWith("?")) {
			float[] c = centre(v, parent, 0);
			View hit = parent.hit(c[0], c[1]);
			while (lookup.endsWith("?") && hit != v && hit != null) {
				hit = hit.getParent();
			}
			assertSame(lookup, v, hit);
		}
	}

	/** Records what the widgets draw. */
	static class Drawn extends ImageRenderer {
		final List<float[]> draws = new ArrayList<float[]>();
		final List<Texture> textures = new ArrayList<Texture>();

		@Override
		public void draw(Texture texture, float x, float y, float originX, float originY, float width, float height,
				float scaleX, float scaleY, float rotation, int srcX, int srcY, int srcWidth, int srcHeight,
				boolean flipX, boolean flipY) {
			// Only x, width, source x and source width are kept, enough to check placement and
			// which part of the texture is drawn.
			draws.add(new float[] { x, width, srcX, srcWidth });
			textures.add(texture);
		}
	}

	@Test
	public void widgetsShowNumbersProgressChecksAndPages() {
		UiWidget hud = parse("ui/GameScreen");
		Drawn drawn = new Drawn();
		UiLabelAtlas coins = hud.findViewByName("coinNum");
		// 1204 is drawn as four digits from one strip, and draw 2 is the 0. Each digit is its
		// source x minus the 0's, divided by the source width, so the 1, one width past the 0,
		// reads 1. Each digit is drawn at its source width, one width after the previous.
		coins.setValue(1204);
		coins.render(drawn, 1);
		assertEquals(4, drawn.draws.size());
		float[] zero = drawn.draws.get(2);
		String shown = "";
		for (float[] d : drawn.draws) {
			shown += (int) ((d[2] - zero[2]) / d[3]);
			assertEquals(d[1], d[3], 0);
			assertEquals(zero[0] + (drawn.draws.indexOf(d) - 2) * d[3], d[0], 1e-3);
		}
		assertEquals("1204", shown);
		// UiManager's hp bar: from its progress to the new one in 0.2 s, drawn that part of its width
		UiLoadingBar hp = hud.findViewByName("hp");
		hp.clearActions();
		// The asserts fix the path: 0.75 after 0.1 s, 0.5 after 0.2 s, then the action is gone;
		// rendered, the bar draws half its width.
		hp.addAction(hp.obtainProgressTo(0.5f, 0.2f));
		hp.update(0.1f);
		assertEquals(0.75f, hp.getProgress(), 1e-5);
		hp.update(0.1f);
		assertEquals(0.5f, hp.getProgress(), 1e-5);
		assertFalse(hp.hasActions());
		drawn.draws.clear();
		hp.render(drawn, 1);
		assertEquals(hp.getWidth() / 2, drawn.draws.get(0)[1], 1e-3);
		// a gun's stars fill from the left, their background from the right
		UiWidget shop = parse("ui/ShopScreen");
		UiLoadingBar star = shop.findViewByName("star"), starBg = shop.findViewByName("starBg");
		star.setProgress(0.4f);
		starBg.setProgress(1 - star.getProgress());
		drawn.draws.clear();
		star.render(drawn, 1);
		starBg.render(drawn, 1);
		// x minus originX is the bar's left edge: the star's fill starts there, and the
		// background's starts 0.4 of the width in.
		assertEquals(star.getX() - star.getOriginX(), drawn.draws.get(0)[0], 1e-3);
		assertEquals(starBg.getX() - starBg.getOriginX() + starBg.getWidth() * 0.4f, drawn.draws.get(1)[0], 1e-3);
		// a check box draws its other image once checked
		UiCheckBox tab = shop.findViewByName("selectGun");
		tab.setChecked(false);
		tab.render(drawn, 1);
		tab.setChecked(true);
		tab.render(drawn, 1);
		assertTrue(tab.isChecked());
		// The last two recorded textures are the unchecked image and the checked one.
		int n = drawn.textures.size();
		assertNotSame(drawn.textures.get(n - 2), drawn.textures.get(n - 1));
		// pages: moveByPage stays within the pages, a swipe turns one
		UiPageView players = shop.findViewByName("playerView");
		// Only playerView stays visible, so the drags reach it and not the other two page views.
		shop.findViewByName("gunView").setVisible(false);
		shop.findViewByName("boatView").setVisible(false);
		// Added to the prompt root so the phone's drags reach the shop.
		screen.getPromptRoot().addView(shop);
		// Page moves clamp at both ends: page 1 is the last, and -5 from it gives 0.
		assertEquals(0, page(players, -1));
		assertEquals(1, page(players, 1));
		assertEquals(1, page(players, 1));
		assertEquals(0, page(players, -5));
		// A drag from 0.3 of the width right of centre to 0.3 left, 60% of the width in 0.2 s,
		// turns to page 1; a 50 px drag back in 0.1 s leaves it there.
		float[] from = centre(players, shop, 0.3f), to = centre(players, shop, -0.3f);
		phone.drag(from[0], from[1], to[0], to[1], 0.2f);
		assertEquals(1, page(players, 0));
		phone.drag(to[0], to[1], to[0] + 50, to[1], 0.1f);
		assertEquals(1, page(players, 0));
	}

	/** Turns by delta, lets the pages settle, and returns the one page in view. */
	int page(UiPageView pages, int delta) {
		// Two 0.1 s updates let the page move finish; the loop then requires exactly one visible
		// child, and that child at x 0.
		pages.moveByPage(delta);
		screen.updateScreen(0.1f);
		screen.updateScreen(0.1f);
		int shown = -1;
		for (int i = 0; i < pages.getChildren().size; i++) {
			View page = pages.getChildren().get(i);
			if (page.isVisible()) {
				assertEquals(-1, shown);
				assertEquals(0, page.getX(), 0);
				shown = i;
			}
		}
		return shown;
	}
}
