/*
 * Drives the shop through taps on the phone and checks the static UserData and which views show
 * after each tap. Each test calls start(), changes UserData where it needs to, then calls shop().
 * Purchases, equips and upgrades are all made by tapping a card's button, and the result is read
 * back from UserData. v() reaches nested views by name, so a test can check which button a card
 * currently shows.
 */
package com.calvarex.ramboat.screen;

import org.junit.Test;

import com.calvarex.gdx.game.scene2d.View;
import com.calvarex.gdx.game.scene2d.ViewGroup;
import com.calvarex.ramboat.PhoneTest;
import com.calvarex.ramboat.UserData;
import com.calvarex.ramboat.dialog.PayDialog;

import static org.junit.Assert.*;

public class ShopScreenTest extends PhoneTest {
	/**
	 * PLAYERS, GUNS and BOATS are the x positions of the three tabs, all tapped at height TAB. Y
	 * is the height of the card buttons, tapped at x 170 for the first card and 400 for the
	 * second.
	 */
	static final int PLAYERS = 85, GUNS = 225, BOATS = 365, TAB = 396, Y = 147;

	/** The view at the end of the path of names, e.g. "gunView", "gun1", "upgrade". */
	View v(String... names) {
		// Each later name is looked up inside the view found so far, so every view before the last
		// must be a ViewGroup or the cast throws ClassCastException.
		View view = phone.screen().findViewByName(names[0]);
		for (int i = 1; i < names.length; i++) {
			view = ((ViewGroup) view).findViewByName(names[i]);
		}
		return view;
	}

	@Test
	public void tabsPagesAndEquip() {
		start();
		// Player 2 is already owned when the shop opens, so tapping its button equips it instead
		// of buying it.
		UserData.player[1] = true;
		shop();
		phone.tap(GUNS, TAB);
		assertTrue(v("gunView").isVisible());
		assertFalse(v("playerView").isVisible());
		phone.tap(BOATS, TAB);
		assertTrue(v("boatView").isVisible());
		assertFalse(v("gunView").isVisible());
		phone.tap(PLAYERS, TAB);
		phone.tap(400, Y); // "set" on player 2
		assertEquals(1, UserData.setPlayer);
		assertTrue(v("playerView", "player2", "setting").isVisible());
		assertTrue(v("playerView", "player1", "set").isVisible());
		// One second of frames lets the page change finish before the pages' visibility is
		// checked.
		phone.tap(765, 235); // arrowRight
		phone.frames(1);
		assertTrue(v("playerView", "player5").getParent().isVisible());
		assertFalse(v("playerView", "player1").getParent().isVisible());
	}

	/** Exactly the price buys; one short opens the pack's pay dialog and changes nothing. */
	@Test
	public void buyWithJewelsOrCoinsElsePayDialog() {
		start();
		// The jewels are the 188 for player 2 plus 187 left over, one short of the boat's 188, so
		// the first purchase succeeds and the second cannot.
		UserData.jewel = 188 + 187;
		// The coins are the 4000 for gun 2 plus 999 left over, one short of the 1000 upgrade.
		UserData.coin = 4000 + 999;
		shop();
		phone.tap(400, Y); // player 2 for 188 jewels
		assertTrue(UserData.player[1]);
		assertEquals(1, UserData.setPlayer);
		assertEquals(187, UserData.jewel);
		phone.tap(BOATS, TAB);
		phone.tap(400, Y); // boat 2 for 188 jewels
		assertTrue(front() instanceof PayDialog);
		assertFalse(UserData.boat[1]);
		assertEquals(187, UserData.jewel);
		// Half a second of frames on each side of the close tap lets the dialog finish opening and
		// then leave the front.
		phone.frames(0.5f);
		phone.tap(632, 382); // close
		phone.frames(0.5f);
		assertNull(front());
		phone.tap(GUNS, TAB);
		phone.tap(400, Y); // gun 2 for 4000 coins
		assertTrue(UserData.gun[1]);
		assertEquals(1, UserData.setGun);
		assertEquals(999, UserData.coin);
		phone.tap(400, Y); // upgrade gun 2 for 1000 coins
		assertTrue(front() instanceof PayDialog);
		assertEquals(0, UserData.gunLevel[1]);
		assertEquals(999, UserData.coin);
	}

	@Test
	public void upgradeUpToLevelFive() {
		start();
		UserData.gunLevel[0] = 4;
		// Going from level 4 to 5 costs 6000, leaving 14000. That is still enough for another
		// upgrade, so the second tap does nothing because of the level cap, not a lack of coins.
		UserData.coin = 6000 + 14000;
		shop();
		phone.tap(GUNS, TAB);
		phone.tap(170, Y); // upgrade gun 1 at level 4
		assertEquals(5, UserData.gunLevel[0]);
		assertEquals(14000, UserData.coin);
		assertFalse(v("gunView", "gun1", "upgrade").isVisible());
		assertTrue(v("gunView", "gun1", "setting").isVisible());
		phone.tap(170, Y);
		assertEquals(5, UserData.gunLevel[0]);
		assertEquals(14000, UserData.coin);
		assertNull(front());
	}
}
