/*
 * Checks the welcome screen. A tap brings Loading in front and leads to the shop, or to the game
 * with its guide on first run. A more-games button appears only when the SDK reports more games.
 * The back button either returns to Welcome or finishes the activity.
 */
package com.calvarex.ramboat.screen;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import com.android.jrKeHuSDK.JrKehuSDK;
import com.calvarex.gdx.game.scene2d.View;
import com.calvarex.ramboat.PhoneTest;
import com.calvarex.ramboat.UserData;

import static org.junit.Assert.*;

public class WelcomeTest extends PhoneTest {

	@Test
	public void tapClosesLoadingOverWelcomeThenShopOpens() {
		start();
		phone.tap(400, 240);
		assertTrue(front() instanceof Loading);
		phone.frames(0.5f);
		assertTrue(phone.screen() instanceof Welcome);
		until(ShopScreen.class);
		assertNull(front());
	}

	@Test
	public void firstRunOpensGameWithGuide() {
		start();
		UserData.firstGuide = true;
		phone.tap(400, 240);
		until(GameScreen.class);
		assertNotNull(phone.screen().findViewByName("guideRoot"));
	}

	@Test
	public void moreGamesShownOnlyWhenSdkHasThem() {
		JrKehuSDK.setHaveMoreGame(false);
		// The child count is taken with more games off, then the game is started again with it on,
		// so the single extra child is the button that peek() returns.
		int views = start().screen().getRoot().getChildren().size;
		JrKehuSDK.setHaveMoreGame(true);
		start();
		assertEquals(views + 1, phone.screen().getRoot().getChildren().size);
		View more = phone.screen().getRoot().getChildren().peek();
		// Taps the centre of the button; JrKehuSDK.ShowMoreGame shows the toast being checked.
		phone.tap(more.getX() + more.getWidth() / 2, more.getY() + more.getHeight() / 2);
		assertTrue(ShadowToast.showedToast("More games"));
	}

	@Test
	public void backExitsUnlessLoadingIsInFront() {
		start();
		shop();
		phone.back();
		phone.frames(1);
		assertTrue(phone.screen() instanceof Welcome);
		assertTrue(front() instanceof Loading);
		// This back comes while Loading is still in front and leaves the activity running. After
		// another second of frames, the next back finishes it.
		phone.back();
		assertFalse(phone.activity.isFinishing());
		phone.frames(1);
		phone.back();
		assertTrue(phone.activity.isFinishing());
	}
}
