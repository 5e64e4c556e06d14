package com.calvarex.ramboat.dialog;

import org.junit.Test;

import com.android.jrKeHuSDK.JrKehuSDK;
import com.calvarex.gdx.game.scene2d.ViewGroup;
import com.calvarex.ramboat.PhoneTest;
import com.calvarex.ramboat.UserData;

import static org.junit.Assert.*;

public class PayDialogTest extends PhoneTest {

	/** Opens the pay dialog and taps its pay button once it has opened. */
	void pay() {
		phone.frames(0.5f);
		phone.tap(400, 140);
		phone.frames(0.5f);
	}

	@Test
	public void paidItemGrantedOnlyWhenSdkAnswersPaid() {
		start();
		shop();
		phone.tap(765, 235); // arrowRight
		phone.frames(1);
		phone.tap(400, 147); // pay on player 5 (pay3)
		assertTrue(front() instanceof PayDialog);
		pay();
		assertTrue(front() instanceof PayDialog);
		assertFalse(UserData.player[4]);
		assertEquals(0, UserData.setPlayer);
		JrKehuSDK.answerPaid(true);
		phone.tap(400, 140);
		phone.frames(0.5f);
		assertTrue(UserData.player[4]);
		assertEquals(4, UserData.setPlayer);
		assertNull(front());
	}

	/** Short of jewels: the paid pack's 400 jewels come first, then the boat's price is taken. */
	@Test
	public void jewelPackPaysForTheBoat() {
		start();
		JrKehuSDK.answerPaid(true);
		shop();
		phone.tap(365, 396); // boats
		phone.tap(400, 147); // buy boat 2 for 188 jewels
		pay();
		assertTrue(UserData.boat[1]);
		assertEquals(1, UserData.setBoat);
		assertEquals(400 - 188, UserData.jewel);
		assertNull(front());
	}

	@Test
	public void loginRewardNeedsActivationAndIsClaimedOncePerDay() {
		start();
		UserData.loginDay = UserData.today - 1;
		shop();
		assertTrue(front() instanceof LoginDialog);
		phone.tap(400, 85); // confirm: not activated, offers pay1
		assertTrue(front() instanceof PayDialog);
		pay(); // unpaid: both dialogs close
		phone.frames(0.5f);
		assertNull(front());
		assertFalse(UserData.loginEnabled);
		assertEquals(0, UserData.coin);
		phone.back(); // to Welcome and back to the shop: offered again
		phone.frames(2);
		shop();
		phone.tap(400, 85);
		JrKehuSDK.answerPaid(true);
		pay();
		assertTrue(UserData.loginEnabled);
		assertTrue(front() instanceof LoginDialog);
		phone.tap(400, 85); // claim day 1
		phone.frames(0.5f);
		assertEquals(500, UserData.coin);
		assertEquals(1, UserData.loginItem);
		assertEquals(UserData.today, UserData.loginDay);
		assertNull(front());
	}

	/** Day ten of the cycle: days one to nine show claimed, the tenth gives 25 jewels. */
	@Test
	public void tenthLoginDayGivesJewels() {
		start();
		UserData.loginEnabled = true;
		UserData.loginItem = 9;
		UserData.loginDay = UserData.today - 1;
		shop();
		ViewGroup days = (ViewGroup) front();
		assertTrue(days.<ViewGroup>findViewByName("select9").findViewByName("getted").isVisible());
		assertTrue(days.<ViewGroup>findViewByName("select10").findViewByName("select").isVisible());
		phone.tap(400, 85);
		assertEquals(25, UserData.jewel);
		assertEquals(0, UserData.coin);
		assertEquals(10, UserData.loginItem);
	}
}
