package com.calvarex.ramboat;

import java.util.Arrays;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.android.jrKeHuSDK.JrKehuSDK;
import com.calvarex.gdx.game.scene2d.View;
import com.calvarex.ramboat.screen.ShopScreen;

import device.RamboatPhone;

import static org.junit.Assert.assertTrue;

/** Starts the phone with known user data (a later run, no login offer unless a test asks). */
@RunWith(RobolectricTestRunner.class)
public abstract class PhoneTest {
	protected RamboatPhone phone;

	protected RamboatPhone start() {
		boolean[][] owned = { UserData.player, UserData.gun, UserData.boat };
		for (boolean[] a : owned) {
			Arrays.fill(a, false);
			a[0] = true;
		}
		Arrays.fill(UserData.gunLevel, 0);
		UserData.setPlayer = UserData.setGun = UserData.setBoat = 0;
		UserData.jewel = UserData.coin = UserData.loginItem = 0;
		UserData.loginDay = UserData.today;
		UserData.firstGuide = UserData.loginEnabled = false;
		JrKehuSDK.answerPaid(false);
		return phone = new RamboatPhone(System.out);
	}

	/** Welcome tap, then the shop once Loading has opened over it. */
	protected void shop() {
		phone.tap(400, 240);
		until(ShopScreen.class);
	}

	/** Frames until that screen shows (Welcome waits for the sounds loading in the background), then 1 s. */
	protected void until(Class<?> screen) {
		for (int i = 0; i < 1200 && !screen.isInstance(phone.screen()); i++) {
			phone.frame();
		}
		assertTrue(screen.isInstance(phone.screen()));
		phone.frames(1);
	}

	/** The front dialog, or null. */
	protected View front() {
		return phone.screen().getDialogRoot().getFront();
	}

	@After
	public void unpaid() {
		JrKehuSDK.answerPaid(false);
		JrKehuSDK.setHaveMoreGame(false);
	}
}
