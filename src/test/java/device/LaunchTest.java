/*
 * Clears the four static Sdk slots, launches RamboatPhone, and after one second of frames expects
 * Welcome on screen with every slot filled.
 */
package device;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.calvarex.gdx.game.sdk.Sdk;
import com.calvarex.ramboat.screen.Welcome;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
	/** RamboatAndroid, started as the start starts it, wires the SDKs and shows Welcome. */
	@Test
	public void launchShowsWelcome() {
		// Clearing the slots first means the non-null checks prove this launch set them.
		Sdk.ad = null;
		Sdk.pay = null;
		Sdk.stats = null;
		Sdk.utils = null;
		RamboatPhone phone = new RamboatPhone(System.out);
		phone.frames(1);
		assertTrue(phone.screen() instanceof Welcome);
		assertNotNull(Sdk.ad);
		assertNotNull(Sdk.pay);
		assertNotNull(Sdk.stats);
		assertNotNull(Sdk.utils);
	}
}
