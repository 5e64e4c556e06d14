package com.calvarex.ramboat.dialog;

import org.junit.Test;

import com.calvarex.ramboat.PhoneTest;
import com.calvarex.ramboat.UserData;
import com.calvarex.ramboat.screen.GameScreen;
import com.calvarex.ramboat.screen.Loading;
import com.calvarex.ramboat.screen.ShopScreen;

import static org.junit.Assert.*;

public class PauseDialogTest extends PhoneTest {

	@Test
	public void backPausesResumeClosesBackShopLeavesThroughLoading() {
		start();
		shop();
		phone.tap(690, 55); // start
		until(GameScreen.class);
		phone.back();
		assertTrue(front() instanceof PauseDialog);
		phone.frames(0.5f);
		assertTrue(GameScreen.paused);
		phone.tap(400, 275); // resume
		phone.frames(0.5f);
		assertNull(front());
		assertFalse(GameScreen.paused);
		phone.back();
		UserData.loginDay = UserData.today - 1;
		phone.tap(400, 195); // backShop, while the dialog still opens
		assertTrue(front() instanceof Loading);
		until(ShopScreen.class);
		assertNull(front()); // the daily login is offered only on the way from Welcome
	}
}
