package com.calvarex.ramboat;

import org.junit.Test;

import static org.junit.Assert.*;

public class UserDataTest extends PhoneTest {

	/** What the GL thread runs on pause saves; the next launch loads it. */
	@Test
	public void savedOnPauseLoadedByNextLaunch() {
		start();
		UserData.coin = 1234;
		UserData.gun[3] = true;
		UserData.gunLevel[3] = 2;
		UserData.loginEnabled = true;
		phone.game().pause();
		start();
		assertEquals(1234, UserData.coin);
		assertTrue(UserData.gun[3]);
		assertEquals(2, UserData.gunLevel[3]);
		assertTrue(UserData.loginEnabled);
		assertFalse(UserData.gun[2]);
		shop();
	}
}
