/*
 * Robolectric tests that pin down the framework behaviour the game depends on, each run against a
 * fresh RamboatPhone whose printing is thrown away. Views are built on the phone's current screen
 * and driven either directly through updateScreen or through the phone's taps, drags, back presses
 * and frames, so time is counted in updates and hits in screen coordinates. The runs counter is
 * shared by the Runnables and overrides within one test, and it starts at zero in each test
 * because JUnit 4 makes a new instance per test method.
 */
package com.calvarex.gdx;

import static org.junit.Assert.*;

import java.io.OutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Color;
import com.calvarex.gdx.game.scene2d.Screen;
import com.calvarex.gdx.game.scene2d.Touchable;
import com.calvarex.gdx.game.scene2d.View;
import com.calvarex.gdx.game.scene2d.ViewGroup;
import com.calvarex.gdx.game.scene2d.actions.Action;
import com.calvarex.gdx.game.scene2d.actions.ActionBuilder;
import com.calvarex.gdx.game.scene2d.events.InputEvent;
import com.calvarex.gdx.game.scene2d.listeners.ClickListener;
import com.calvarex.gdx.utils.CsvSheet;
import com.calvarex.ramboat.UserData;

import device.RamboatPhone;

/** The framework's rules the game rests on, on the running game's screen. */
@RunWith(RobolectricTestRunner.class)
public class FrameworkTest {
	RamboatPhone phone;
	Screen screen;
	/**
	 * Counts Runnable runs and backable calls; the expected totals in a test build up across its
	 * steps.
	 */
	int runs;

	@Before
	public void start() {
		phone = new RamboatPhone(new PrintStream(OutputStream.nullOutputStream()));
		screen = phone.screen();
	}

	/**
	 * Adds a view with these bounds to parent and returns it, so x and y are local to parent.
	 */
	View view(ViewGroup parent, float x, float y, float w, float h) {
		View v = new View(screen);
		v.setPosition(x, y);
		v.setSize(w, h);
		parent.addView(v);
		return v;
	}

	/**
	 * Runs times updates of delta seconds each; the timing checks below count in these updates.
	 */
	void update(int times, float delta) {
		while (times-- > 0) {
			screen.updateScreen(delta);
		}
	}

	@Test
	public void actionsTimeAndSequence() {
		ActionBuilder a = screen.action();
		View v = view(screen.getRoot(), 0, 0, 10, 10);
		Runnable r = () -> runs++;
		// PauseDialog's close: wait, hide, one more frame, then run
		v.addAction(a.sequence(a.delay(0.5f), a.hide(), a.delay(0), a.run(r)));
		// The expected updates: the 0.5 s delay ends by the second, the view is hidden by the
		// third, delay(0) keeps runs at 0 through the fourth, and the run fires in the fifth.
		update(1, 0.25f);
		assertTrue(v.isVisible());
		update(2, 0.25f);
		assertFalse(v.isVisible());
		update(1, 0.25f);
		assertEquals(0, runs);
		update(1, 0.25f);
		assertEquals(1, runs);
		assertFalse(v.hasActions());
		// Loading: delay(d, run) fires in the update that reaches d; actions on one view run together
		v.addAction(a.delay(0.5f, a.run(r)));
		v.addAction(a.moveBy(100, 0, 0.5f));
		update(1, 0.25f);
		assertEquals(1, runs);
		assertEquals(50, v.getX(), 1e-4);
		update(1, 0.25f);
		assertEquals(2, runs);
		assertEquals(100, v.getX(), 1e-4);
		assertFalse(v.hasActions());
		// repeat runs its child count times; forever restarts a sequence after each pass
		v.addAction(a.repeat(a.run(r), 3));
		// Three runs are spread over the five updates, taking runs from 2 to 5.
		update(5, 0.25f);
		assertEquals(5, runs);
		// Nine quarter-second updates give three passes, three updates each, so runs goes from 5
		// to 8 and x from 100 to 130, and forever is still attached afterwards.
		v.addAction(a.forever(a.sequence(a.moveBy(10, 0, 0.5f), a.run(r))));
		update(9, 0.25f);
		assertEquals(8, runs);
		assertEquals(130, v.getX(), 1e-4);
		assertTrue(v.hasActions());
		v.clearActions();
		// a completed temporal action stays complete until restarted (EnemyHelicopter's sight)
		Action move = a.moveBy(10, 0, 0.5f);
		// The second slot holds the same move, already finished, so only 10 is added: x goes from
		// 130 to 140.
		v.addAction(a.sequence(move, move));
		update(3, 0.5f);
		assertEquals(140, v.getX(), 1e-4);
		assertFalse(v.hasActions());
		// restart resets the move so it runs again: 5 is added after a quarter-second, and it is
		// done after the second.
		move.restart();
		v.addAction(move);
		update(1, 0.25f);
		assertEquals(145, v.getX(), 1e-4);
		update(1, 0.25f);
		assertFalse(v.hasActions());
		// an action that clears its view's actions and adds one (UiManager's combo): the cleared
		// ones do not run, the added one runs from the next update
		v.addAction(new Action() {
			@Override
			public boolean update(float delta) {
				v.clearActions();
				v.addAction(a.moveBy(10, 0, 0));
				// Returning true ends this action; the run(r) added after it is cleared before it
				// can fire, so runs stays at 8.
				return true;
			}
		});
		v.addAction(a.run(r));
		update(1, 0.25f);
		assertEquals(8, runs);
		assertEquals(150, v.getX(), 1e-4);
		update(1, 0.25f);
		assertEquals(160, v.getX(), 1e-4);
		assertFalse(v.hasActions());
		// no target: the host; an explicit target is kept (Boat's hurt flash on a detached host)
		View host = new View(screen), boat = view(screen.getRoot(), 0, 0, 1, 1);
		host.addAction(a.sequence(a.color(Color.RED, 0.1f, boat), a.moveBy(0, 7, 0)));
		// The 0.1 s colour change finishes in the first update and the zero-length move in the
		// second; only boat turns red and only host moves.
		host.update(0.1f);
		host.update(0.1f);
		assertEquals(Color.RED, boat.getColor(new Color()));
		assertEquals(Color.WHITE, host.getColor(new Color()));
		assertEquals(7, host.getY(), 0);
		assertEquals(0, boat.getY(), 0);
	}

	@Test
	public void touchesHitVisibleTouchableViewsAndDragIsNoClick() {
		List<String> clicks = new ArrayList<String>();
		// A full-size group on the prompt root takes every tap no child takes, so "back" shows the
		// misses.
		ViewGroup back = new ViewGroup(screen);
		back.setSize(800, 480);
		screen.getPromptRoot().addView(back);
		View a = view(back, 100, 100, 100, 100), none = view(back, 500, 100, 100, 100);
		// a hidden group hides its children from touches too (the shop's page views)
		ViewGroup hidden = new ViewGroup(screen);
		hidden.setPosition(300, 100);
		back.addView(hidden);
		view(hidden, 0, 0, 100, 100).addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, View target, float x, float y) {
				clicks.add("in hidden");
			}
		});
		hidden.setVisible(false);
		none.setTouchable(Touchable.none);
		ViewGroup group = new ViewGroup(screen);
		group.setPosition(100, 300);
		group.setSize(200, 100);
		// With Touchable.children the group itself takes no hit; only its children can.
		group.setTouchable(Touchable.children);
		back.addView(group);
		View child = view(group, 0, 0, 50, 50);
		for (View v : new View[] { back, a, hidden, none, group, child }) {
			v.setName(v == back ? "back" : v == a ? "a" : v == hidden ? "hidden" : v == none ? "none"
					: v == group ? "group" : "child");
			v.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, View target, float x, float y) {
					// Each listener reports the view it sits on; the child also reports its local
					// coordinates divided by ten, so a tap 10 right and 20 up from its corner
					// reads 1,2.
					clicks.add(target.getName() + (target == child ? " " + Math.round(x / 10) + "," + Math.round(y / 10) : ""));
				}
			});
		}
		// Clicks bubble from the hit view up through its parents, innermost first.
		phone.tap(150, 150);
		assertEquals("[a, back]", clicks.toString());
		clicks.clear();
		// 350,150 falls inside the hidden group's child, 550,150 inside the untouchable view, and
		// 250,350 inside group but outside its 50 by 50 child; each lands on back.
		phone.tap(350, 150);
		phone.tap(550, 150);
		phone.tap(250, 350);
		assertEquals("[back, back, back]", clicks.toString());
		clicks.clear();
		// The child is hit at local 10,20; group's own listener still fires as the click bubbles,
		// though group itself cannot be hit.
		phone.tap(110, 320);
		assertEquals("[child 1,2, group, back]", clicks.toString());
		clicks.clear();
		// A drag of 80 px in each axis cancels the click; a drag of 5 and 2 px still clicks.
		phone.drag(110, 110, 190, 190, 0.1f);
		assertEquals("[]", clicks.toString());
		phone.drag(110, 110, 115, 112, 0.05f);
		assertEquals("[a, back]", clicks.toString());
	}

	@Test
	public void backKeyClosesFrontDialogThenAsksScreen() {
		View first = new View(screen), second = new View(screen);
		screen.addDialog(first);
		screen.addDialog(second);
		// Dialogs close front first: the one added last goes on the first back.
		phone.back();
		assertFalse(second.hasParent());
		assertTrue(first.hasParent());
		phone.back();
		assertFalse(first.hasParent());
		Screen plain = new Screen(phone.game()) {
			@Override
			public boolean backable() {
				runs++;
				return true;
			}
		};
		phone.game().setScreen(plain);
		// A frame is needed before the screen set on the game becomes current.
		phone.frame();
		View dialog = new View(plain);
		plain.addDialog(dialog);
		// With a dialog open, back only closes it and does not ask the screen.
		phone.back();
		assertEquals(0, runs);
		assertFalse(dialog.hasParent());
		// With no dialog left, back asks backable; after it returns true the activity is not
		// finishing.
		phone.back();
		assertEquals(1, runs);
		assertFalse(phone.activity.isFinishing());
	}

	@Test
	public void setScreenInUpdateSwitchesAfterTheFrame() {
		// One-element array so the anonymous subclass can count its hide calls.
		int[] hidden = new int[1];
		Screen old = new Screen(phone.game()) {
			@Override
			public void hide() {
				super.hide();
				hidden[0]++;
			}
		}, next = new Screen(phone.game());
		phone.game().setScreen(old);
		assertSame(screen, phone.screen());
		// setScreen on the game takes effect only on the next frame.
		phone.frame();
		assertSame(old, phone.screen());
		List<Object> seen = new ArrayList<Object>();
		ActionBuilder a = old.action();
		// Inside the frame setScreen does not swap yet: phone.screen() still returns old, and the
		// dialog root, updated after the root, still runs in the same frame.
		old.getRoot().addAction(a.run(() -> {
			old.setScreen(next);
			seen.add(phone.screen());
		}));
		old.getDialogRoot().addAction(a.forever(a.run(() -> seen.add("dialogs"))));
		phone.frame();
		assertEquals("[" + old + ", dialogs]", seen.toString());
		assertSame(next, phone.screen());
		// The switch hides old once; the next frame updates only next, so the forever action on
		// old's dialog root adds nothing more.
		assertEquals(1, hidden[0]);
		phone.frame();
		assertEquals(2, seen.size());
	}

	@Test
	public void userDataRoundTripsThroughPreferences() {
		// UserData is static state shared by every test, so the originals are kept here and put
		// back in finally.
		boolean[] player = UserData.player;
		int[] levels = UserData.gunLevel;
		int coin = UserData.coin, missile = UserData.missile;
		boolean guide = UserData.firstGuide;
		try {
			UserData.player = new boolean[] { true, false, true, false, true };
			UserData.gunLevel = new int[] { 5, 0, 3, 1, 2 };
			UserData.coin = 1234;
			UserData.firstGuide = false;
			UserData.missile = 9;
			UserData.save();
			UserData.player = new boolean[5];
			UserData.gunLevel = new int[0];
			UserData.coin = 0;
			UserData.firstGuide = true;
			UserData.missile = 4;
			// Preferences are stored under UserData's class name; missile is removed so load finds
			// no value for it.
			Preferences saved = Gdx.app.getPreferences(UserData.class.getName());
			saved.remove("missile");
			saved.flush();
			UserData.load();
			assertArrayEquals(new boolean[] { true, false, true, false, true }, UserData.player);
			assertArrayEquals(new int[] { 5, 0, 3, 1, 2 }, UserData.gunLevel);
			assertEquals(1234, UserData.coin);
			assertFalse(UserData.firstGuide);
			// A key missing from the preferences leaves the field as it was before load: 4, not
			// the saved 9.
			assertEquals(4, UserData.missile);
		} finally {
			UserData.player = player;
			UserData.gunLevel = levels;
			UserData.coin = coin;
			UserData.missile = missile;
			UserData.firstGuide = guide;
		}
	}

	@Test
	public void csvSheetReadsLevelsAndQuotedCells() {
		// Cells are addressed column first, then row: 11 columns are 0 to 10 and 17 rows are 0 to
		// 16.
		CsvSheet level = new CsvSheet("data/config/level.csv");
		assertEquals(17, level.getHeight());
		assertEquals(11, level.getWidth());
		assertEquals("pawn1;pawn2;pawn3", level.getCell(1, 1));
		assertEquals("1;2", level.getCell(2, 5));
		assertEquals(1f, level.getFloat(1, 10), 0);
		assertEquals("5;9", level.getString(2, 11));
		assertEquals("box=2", level.getString(10, 16));
		// Blank lines, whether CRLF or LF, are dropped; the width is that of the widest row; a
		// quoted cell keeps its comma and turns each doubled quote into one, and spaces around
		// cells are trimmed.
		CsvSheet sheet = new CsvSheet(new StringReader("a, \"b,\"\"c\"\"\" \r\n\r\n\n x ,\n7"));
		assertEquals(3, sheet.getHeight());
		assertEquals(2, sheet.getWidth());
		assertEquals("b,\"c\"", sheet.getCell(1, 0));
		assertEquals("x", sheet.getCell(0, 1));
		assertEquals("", sheet.getCell(1, 1));
		assertEquals(7, sheet.getInteger(0, 2));
		// A cell past the end of a shorter row reads as 0.
		assertEquals(0, sheet.getInteger(1, 2));
	}
}
