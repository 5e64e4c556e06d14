/*
 * Plays the real game under Robolectric through RamboatPhone. Each test reaches GameScreen by the
 * welcome tap and the shop's start button, then drives objects through the runtime's managers.
 * before() resets the static UserData so each test starts with no money, the first boat, gun and
 * player, no guide and 3 missiles. Tests that need other values set them before start(). HUD
 * labels and private fields are read by reflection through field(). after() puts billing back to
 * unpaid, so a paid answer cannot carry into the next test.
 */
package com.calvarex.ramboat.screen.game;

import static org.junit.Assert.*;

import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;

import org.junit.After;
import com.badlogic.gdx.math.Vector2;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.android.jrKeHuSDK.JrKehuSDK;
import com.calvarex.gdx.game.scene2d.View;
import com.calvarex.gdx.game.scene2d.ViewGroup;
import com.calvarex.ramboat.Define;
import com.calvarex.ramboat.UserData;
import com.calvarex.ramboat.dialog.PayDialog;
import com.calvarex.ramboat.screen.GameScreen;
import com.calvarex.ramboat.screen.ShopScreen;
import com.calvarex.ramboat.screen.game.enemys.EnemyPawn;
import com.calvarex.ramboat.screen.game.player.PlayerShooters;
import com.calvarex.ramboat.screen.game.player.Player.PlayerState;

import device.RamboatPhone;

/** The game, started from the shop, and the rules it rests on. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
    RamboatPhone phone;
    RamboatContext game;

    @Before
    public void before() {
        UserData.firstGuide = false;
        UserData.loginDay = UserData.today;
        UserData.coin = UserData.jewel = UserData.setBoat = UserData.setGun = UserData.setPlayer = 0;
        // A fresh array of five zeros, so gun levels set by another test do not carry over.
        UserData.gunLevel = new int[5];
        UserData.missile = 3;
    }

    @After
    public void after() {
        JrKehuSDK.answerPaid(false);
    }

    /** Welcome tap, then the shop's start button; the game runs past its intro. */
    void start() {
        // The phone's log goes to a stream that discards everything.
        phone = new RamboatPhone(new PrintStream(OutputStream.nullOutputStream()));
        phone.frames(1);
        // Tap to leave Welcome, wait 4 seconds for the shop, tap its start button at (690, 55),
        // then run 5 seconds past the game's intro.
        phone.tap(400, 240);
        phone.frames(4);
        phone.tap(690, 55);
        phone.frames(5);
        game = ((GameScreen) phone.screen()).getRuntime();
    }

    static Object field(Object o, String name) {
        // Walks from the runtime class up through its superclasses until one declares the field,
        // then reads it even if it is private. If no class declares the name, the walk goes past
        // Object, c becomes null and a NullPointerException follows.
        for (Class<?> c = o.getClass(); ; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException e) {
                continue;
            } catch (IllegalAccessException e) {
                // Any access failure becomes an AssertionError, so the test fails instead of
                // needing to declare the checked exception.
                throw new AssertionError(e);
            }
        }
    }

    String shown(String name) {
        // The HUD labels keep their text in a field named "value", so the label is read directly.
        return (String) field(phone.screen().findViewByName(name), "value");
    }

    String missiles() {
        // The missile count label is looked up inside the "missile" group as "num".
        ViewGroup missile = phone.screen().findViewByName("missile");
        return (String) field(missile.findViewByName("num"), "value");
    }

    /** Index of the pay request the front dialog offers, or -1 without a pay dialog. */
    int payOffered() {
        View front = phone.screen().getDialogRoot().getFront();
        // The dialog's mObject is the PayRequest it was opened for; its index identifies which
        // purchase is offered.
        return front instanceof PayDialog ? ((com.calvarex.gdx.game.sdk.Pay.PayRequest) field(front, "mObject")).index : -1;
    }

    @Test
    public void hudShowsHpAndTokens() {
        UserData.coin = 123;
        UserData.jewel = 45;
        UserData.missile = 2;
        start();
        assertTrue(phone.screen() instanceof GameScreen);
        // Player 0 is the default set in before(), and at full health the label shows its max
        // twice, as "hp / hp".
        int hp = Define.playerHpNumber[0];
        assertEquals(hp + " / " + hp, shown("hpNum"));
        assertEquals("123", shown("coinNum"));
        assertEquals("45", shown("jewelNum"));
        assertEquals("2", missiles());
        // the player's own gun: unlimited
        assertTrue(phone.screen().findViewByName("bulletInfinite").isVisible());
    }

    @Test
    public void playJoystickJumpFireKillsAndLevels() {
        start();
        float x = game.boat.getX();
        // Drags the joystick from (120, 55) to (220, 55) over one second; the right-hand drag
        // moves the boat right.
        phone.drag(120, 55, 220, 55, 1);
        assertTrue(game.boat.getX() > x);
        float y = game.boat.getY();
        phone.tap(650, 55);
        phone.frames(0.2f);
        assertTrue(game.boat.getY() > y);
        int scene = game.sceneManager.getCurrentIndex();
        assertEquals(3, scene); // the scene the game opens on
        // Hold fire: auto-aim picks the nearest pawn of level 1's wave.
        phone.press(745, 60);
        for (int i = 0; i < 60 * 60 && game.enemyManager.pawn < 2; i++) {
            phone.frame();
        }
        phone.release();
        phone.frames(1); // the aim swings back to 0, then the player idles
        assertEquals(PlayerState.idle, game.player.getPlayerStatus());
        assertEquals(1, game.getLevel());
        assertNotEquals(scene, game.sceneManager.getCurrentIndex());
        assertEquals(2, game.enemyManager.pawn);
        assertTrue(game.itemManager.getChildren().size > 0);
    }

    @Test
    public void homingMissileAndHelicopterTurnTowardTheirTargets() {
        start();
        game.enemyManager.newGuideEnemyParachute().setPosition(500, 250);
        // heading 10 degrees, the pawn at about 345: clockwise across 0
        game.bulletManager.newPlayerHomingMissileBullet(350, 300, new Vector2(1, 0).rotate(10), 1);
        View missile = game.bulletManager.getChildren().peek();
        phone.frames(0.05f);
        // After 0.05 s the heading has dropped from 10 to about 4, so it turned clockwise across 0
        // rather than the long way round.
        assertEquals(4, missile.getRotation(), 0.1f);
        game.enemyManager.newEnemyHelicopter();
        // The helicopter is read from a private field of the enemy manager.
        View helicopter = (View) field(game.enemyManager, "enemyHelicopter");
        phone.frames(3);
        // aiming: tilts toward the boat and closes in to 500 from it
        assertTrue(helicopter.getRotation() < -1);
        // The helicopter holds about 500 to the right of the boat, within 20 either way.
        assertEquals(game.boat.getX() + 500, helicopter.getX(), 20);
    }

    @Test
    public void missileBombOnceInItsTimeThenOffersPay8() {
        UserData.missile = 2;
        start();
        int kills = game.enemyManager.pawn;
        game.enemyManager.newGuideEnemyParachute().setPosition(300, 330);
        game.enemyManager.newGuideEnemyParachute().setPosition(500, 330);
        // (560, 55) is the missile button. The first tap spends one missile and switches the
        // player's shooter to NB.
        phone.tap(560, 55);
        assertEquals(1, UserData.missile);
        assertEquals("1", missiles());
        assertTrue(game.player.getShooter() instanceof PlayerShooters.NB);
        // its homing bombs kill both: two kills in a row show the combo
        for (int i = 0; i < 60 * 5 && game.enemyManager.pawn < kills + 2; i++) {
            phone.frame();
        }
        phone.frames(0.5f);
        assertEquals(20, phone.screen().findViewByName("combo").getX(), 0.1f);
        // A second tap while the bomb is still running spends nothing.
        phone.tap(560, 55);
        assertEquals(1, UserData.missile);
        UserData.missile = 0;
        // With no missiles left, the tap opens the pay dialog for request 8. The billing SDK
        // answers unpaid, so the tap at (400, 140) changes nothing and the same offer stays in
        // front.
        phone.tap(560, 55);
        phone.frames(1);
        assertEquals(8, payOffered());
        phone.tap(400, 140); // unpaid: nothing changes
        phone.frames(1);
        assertEquals(0, UserData.missile);
        assertEquals(8, payOffered());
    }

    @Test
    public void hurtDeathReviveThenShop() {
        start();
        int max = Define.playerHpNumber[0];
        // An enemy bullet of damage 100 is placed 30 above the boat, falling; after 0.2 s the HUD
        // shows max minus 100, e.g. 300 becomes "200 / 300".
        game.bulletManager.newEnemyPawnBullet(game.boat.getX(), game.boat.getY() + 30, new Vector2(0, -1), 100);
        phone.frames(0.2f);
        assertEquals((max - 100) + " / " + max, shown("hpNum"));
        game.onPlayerHurt(1, 100); // still in its hurt state: ignored
        assertEquals((max - 100) + " / " + max, shown("hpNum"));
        // Three seconds lets the hurt state end, so the next hit counts; damage equal to max kills
        // the player.
        phone.frames(3);
        game.onPlayerHurt(1, max);
        assertTrue(game.isDeath());
        phone.frames(1);
        assertEquals(7, payOffered());
        // Paid is answered only for this one tap on the revive offer, request 7, then set back to
        // unpaid.
        JrKehuSDK.answerPaid(true);
        phone.tap(400, 140);
        JrKehuSDK.answerPaid(false);
        phone.frames(1);
        assertFalse(game.isDeath());
        assertEquals(max + " / " + max, shown("hpNum"));
        game.onPlayerHurt(1, max); // revived: bomb time, hits ignored
        assertFalse(game.isDeath());
        // 10.1 s outlasts the revive's bomb time, so this hit kills. The death then offers request
        // 6, whose close at (630, 380) leads back to the shop after 4 s.
        phone.frames(10.1f);
        game.onPlayerHurt(1, max);
        phone.frames(1);
        assertEquals(6, payOffered());
        phone.tap(630, 380);
        phone.frames(4);
        assertTrue(phone.screen() instanceof ShopScreen);
    }

    @Test
    public void coinsCountDoubleOnYacht() {
        UserData.setBoat = 3;
        start();
        game.itemManager.newCoin(6, game.boat.getX(), game.boat.getY() - 10);
        phone.frames(0.1f);
        // UserData.coin was 0 from before(), so all 12 comes from this one pickup on boat 3.
        assertEquals(12, UserData.coin); // money 5 + coin 1, doubled
    }

    @Test
    public void gunPickupChangesShooterUntilItsMagazineIsEmpty() {
        start();
        // The gun2 item is dropped just under the boat, so it is picked up at once; the player
        // then holds gun index 1.
        game.itemManager.newItem(ItemManager.ItemType.gun2, game.boat.getX(), game.boat.getY() - 10);
        phone.frames(0.1f);
        PlayerShooters.BulletShooter gun = (PlayerShooters.BulletShooter) game.player.getShooter();
        assertEquals(1, gun.gun);
        assertEquals(String.valueOf(gun.count), shown("bulletNum"));
        EnemyPawn pawn = game.enemyManager.newGuideEnemyParachute();
        pawn.setPosition(game.boat.getX() + 100, 300);
        // The pawn's huge health keeps it alive as a target, so firing continues until the
        // magazine runs out; the loop stops there or after 1800 frames.
        pawn.setHealthPoint(1000000);
        phone.press(745, 60);
        for (int i = 0; i < 60 * 30 && game.player.getShooter() == gun; i++) {
            phone.frame();
        }
        phone.release();
        assertEquals(0, ((PlayerShooters.BulletShooter) game.player.getShooter()).gun);
        assertTrue(phone.screen().findViewByName("bulletInfinite").isVisible());
    }
}
