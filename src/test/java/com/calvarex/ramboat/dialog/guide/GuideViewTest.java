/*
 * Plays the first-run guide from the Welcome tap to its end on a fresh phone, stepping each guide
 * dialog and item with taps, or with a held press on the control it points to. firstGuide is set
 * before the phone starts. At the end the test checks that the game controls are shown again and
 * that firstGuide is false, both in UserData and in the saved preferences.
 */
package com.calvarex.ramboat.dialog.guide;

import static org.junit.Assert.*;

import java.io.OutputStream;
import java.io.PrintStream;

import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.calvarex.gdx.game.scene2d.Screen;
import com.calvarex.ramboat.PhoneTest;
import com.calvarex.ramboat.UserData;
import com.calvarex.ramboat.screen.GameScreen;

import device.RamboatPhone;

/** The first run's guide, straight after the Welcome tap. */
public class GuideViewTest extends PhoneTest {
    /** Holds or taps at x, y until the front dialog is of the given kind (at most 20 s). */
    void until(Class<?> kind, float x, float y, boolean hold) {
        // A hold presses once and keeps the finger down through every pass of the wait; it is
        // released only at the end.
        if (hold) {
            phone.press(x, y);
        }
        for (int i = 0; i < 60 * 20 && !kind.isInstance(front()); i++) {
            // When tapping, every thirtieth pass taps instead of stepping a frame, so a step that
            // waits for a tap keeps getting one.
            if (!hold && i % 30 == 0) {
                phone.tap(x, y);
            } else {
                phone.frame();
            }
        }
        if (hold) {
            phone.release();
        }
        assertTrue(kind.getSimpleName(), kind.isInstance(front()));
        phone.frames(1);
    }

    @Test
    public void stepsInOrderThenControlsBackAndNotShownAgain() {
        // Set before the phone is built so this launch runs the guide; the phone is made directly
        // instead of through start(), so the rest of the user data is left as it was.
        UserData.firstGuide = true;
        UserData.missile = 3;
        phone = new RamboatPhone(new PrintStream(OutputStream.nullOutputStream()));
        phone.frames(1);
        phone.tap(400, 240);
        phone.frames(4);
        Screen game = phone.screen();
        assertTrue(game instanceof GameScreen);
        // The controls stay hidden while the guide runs.
        assertFalse(game.findViewByName("shoot").isVisible());
        until(GuideDialog.class, 400, 240, false); // 1: welcome
        phone.tap(400, 240);
        phone.frames(4);
        until(GuideDialog.class, 400, 240, false); // 2: the joystick
        phone.tap(400, 240);
        phone.frames(1);
        // Holds the joystick at 170, 55 until the first guide item shows; the tap at 400, 125 then
        // closes it.
        until(GuideItem1.class, 170, 55, true); // 3: move right to x 400
        phone.tap(400, 125);
        until(GuideDialog.class, 400, 240, false); // 5: three pawns
        phone.tap(400, 240);
        phone.frames(1);
        until(GuideItem2.class, 745, 60, true); // 6: shoot them all
        phone.tap(400, 125);
        until(GuideDialog.class, 400, 240, false); // 7: jump
        phone.tap(400, 240);
        phone.frames(1);
        until(GuideItem3.class, 650, 55, false); // 8: jump and shoot
        phone.tap(400, 125);
        until(GuideDialog.class, 400, 240, false); // 10: missile
        phone.tap(400, 240);
        phone.frames(1);
        until(GuideItem4.class, 560, 55, false); // 11: missile bomb
        // One tap loop at 570, 340 closes the missile item and waits for the last dialog.
        until(GuideDialog.class, 570, 340, false); // 12: closed, 13: the last
        phone.tap(400, 240);
        phone.frames(2);
        assertNull(front());
        for (String name : new String[] { "controller", "shoot", "jump", "missile" }) {
            assertTrue(name, game.findViewByName(name).isVisible());
        }
        assertFalse(UserData.firstGuide);
        // The stored preference reads "false" too, so the end of the guide is saved and not only
        // set in memory.
        assertEquals("false", Gdx.app.getPreferences(UserData.class.getName()).getString("firstGuide"));
    }
}
