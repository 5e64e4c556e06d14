/*
 * Builds the in-game HUD from a JSON layout and keeps it in step with play. The constructor looks
 * up named widgets under the top, center and bottom groups once. The game then calls the update
 * methods to refresh health, tokens, bullets and the combo banner. Touch and click listeners on
 * the bottom controls pass input to a UiCallBack, so the HUD itself holds no game logic. The combo
 * banner shares comboKills and comboDelay with one reusable action that slides the banner back out
 * when the delay runs out.
 */
package com.calvarex.ramboat.screen.game;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.utils.Array;
import com.calvarex.gdx.game.scene2d.Screen;
import com.calvarex.gdx.game.scene2d.View;
import com.calvarex.gdx.game.scene2d.ViewGroup;
import com.calvarex.gdx.game.scene2d.actions.Action;
import com.calvarex.gdx.game.scene2d.events.InputEvent;
import com.calvarex.gdx.game.scene2d.listeners.ClickListener;
import com.calvarex.gdx.game.scene2d.listeners.TouchListener;
import com.calvarex.gdx.game.scene2d.ui.UiImageView;
import com.calvarex.gdx.game.scene2d.ui.UiLabelAtlas;
import com.calvarex.gdx.game.scene2d.ui.UiLoadingBar;
import com.calvarex.gdx.game.scene2d.ui.UiParser;
import com.calvarex.gdx.game.scene2d.ui.UiWidget;
import com.calvarex.ramboat.UserData;
import com.calvarex.ramboat.ViewEffects;

public class UiManager extends ViewGroup {

    private final UiLoadingBar hp;
    private final UiLabelAtlas hpNum;
    private final UiLabelAtlas coinNum;
    private final UiLabelAtlas jewelNum;
    private final UiLabelAtlas bulletNum;
    private final UiImageView bulletInfinite;
    private final UiImageView combo;
    private final UiLabelAtlas comboNum;
    /**
     * Layout position of the combo banner, read after parsing; the banner slides between this
     * point and the same point shifted left by offset.
     */
    private final float comboX;
    private final float comboY;
    /**
     * Slide time and horizontal distance shared by the combo banner's in and out moves.
     */
    private final float duration = .35f;
    private final float offset = 220;
    private final ViewGroup screenTop;
    private final ViewGroup screenCenter;
    private final ViewGroup screenBottom;

    public UiManager(Screen screen, final UiCallBack callBack) {
        super(screen);
        String ui = "data/ui/GameScreen.json";
        UiParser parser = new UiParser(getScreen());
        UiWidget widget = parser.parseWidgetByJson(ui);
        addView(widget);

        screenTop = findViewByName("screenTop");
        screenCenter = findViewByName("screenCenter");
        screenBottom = findViewByName("screenBottom");

        hp = screenTop.findViewByName("hp");
        hpNum = screenTop.findViewByName("hpNum");
        coinNum = screenTop.findViewByName("coinNum");
        jewelNum = screenTop.findViewByName("jewelNum");
        bulletNum = screenTop.findViewByName("bulletNum");
        bulletInfinite = findViewByName("bulletInfinite");
        // Hidden until updateBullet receives a count of zero or more.
        bulletNum.setVisible(false);

        combo = screenCenter.findViewByName("combo");
        comboNum = combo.findViewByName("num");
        comboX = combo.getX();
        comboY = combo.getY();
        // Start the banner offset to the left of its layout spot, the same place comboCount moves
        // it back to when a streak ends.
        combo.setX(comboX - offset);

        missileNum = ((ViewGroup) screenBottom.findViewByName("missile")).findViewByName("num");

        {//player & gun
            // Show the sprites for the saved player and gun, then fill the token counters from
            // UserData.
            setPlayer(UserData.setPlayer);
            setGun(UserData.setGun);
        }
        updateToken();

        screenTop.findViewByName("pause").addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, View view, float x, float y) {
                callBack.pause();
            }
        });
        {//操作

            screenBottom.findViewByName("shoot").addListener(new TouchListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    callBack.shoot(true);
                    return true;
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    callBack.shoot(false);
                }
            });

            screenBottom.findViewByName("jump").addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, View view, float x, float y) {
                    callBack.jump();
                }
            });

            screenBottom.findViewByName("missile").addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, View view, float x, float y) {
                    callBack.missile();
                }
            });

            screenBottom.findViewByName("controller").addListener(new TouchListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    // Delegating to touchDragged makes the first touch move the slider and steer
                    // at once, without waiting for a drag.
                    touchDragged(event, x, y, pointer, button);
                    return true;
                }

                @Override
                public void touchDragged(InputEvent event, float x, float y, int pointer, int button) {
                    ViewGroup controller = (ViewGroup) event.getTarget();
                    View slider = controller.findViewByName("slider");
                    float width = controller.getWidth();
                    // Clamp to the controller's width so the slider stays inside the bar.
                    if (x < 0) {
                        x = 0;
                    } else if (x > width) {
                        x = width;
                    }
                    // The slider offset is measured from the controller's origin, and its sign
                    // becomes the direction: with an origin of 100 in a 200-wide bar, a touch at
                    // 250 clamps to 200, sets x to 100 and sends 1, while a touch at 30 sets -70
                    // and sends -1.
                    slider.setX(x - controller.getOriginX());
                    callBack.control((int) Math.signum(slider.getX()));
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    ViewGroup controller = (ViewGroup) event.getTarget();
                    // Releasing recenters the slider and stops steering.
                    controller.findViewByName("slider").setX(0);
                    callBack.control(0);
                }
            });
        }

        // Give the three action buttons the shared click effect.
        ViewEffects.effectClick(findViewByName("shoot"));
        ViewEffects.effectClick(findViewByName("jump"));
        ViewEffects.effectClick(findViewByName("missile"));

    }

    /**
     * Shows only the child of players at index and hides the rest; an index outside the children
     * hides them all.
     */
    public void setPlayer(int index) {
        ViewGroup players = findViewByName("players");
        Array<View> children = players.getChildren();
        int size = children.size;
        for (int i = 0; i < size; i++) {
            children.get(i).setVisible(index == i);
        }
    }

    /**
     * Same rule as setPlayer, applied to the guns group.
     */
    public void setGun(int index) {
        ViewGroup guns = findViewByName("guns");
        Array<View> children = guns.getChildren();
        int size = guns.getChildren().size;
        for (int i = 0; i < size; i++) {
            children.get(i).setVisible(index == i);
        }
    }

    public void updateHp(int value, int valueMax) {
        // Dropping an unfinished bar animation lets the newest value win; the bar then animates to
        // value/valueMax over 0.2, so 30 of 120 gives 0.25.
        hp.clearActions();
        float percent = value * 1.f / valueMax;
        hp.addAction(
                hp.obtainProgressTo(percent, .2f)
        );
        hpNum.setValue(value + " / " + valueMax);
    }

    /**
     * Reads the coin, jewel and missile counts straight from UserData, so call it after any of
     * them changes.
     */
    public void updateToken() {
        coinNum.setValue(UserData.coin);
        jewelNum.setValue(UserData.jewel);
        missileNum.setValue(UserData.missile);
    }

    /**
     * @param num -1为无限
     */
    public void updateBullet(int num) {
        bulletNum.setValue(num);
        // A negative count such as -1 hides the number and shows the infinite icon instead.
        bulletNum.setVisible(num >= 0);
        bulletInfinite.setVisible(!bulletNum.isVisible());
    }

    // counts down the combo delay and slides the combo banner out when it runs out
    private final Action comboCount = new Action() {
        @Override
        public boolean update(float delta) {
            boolean remove = false;
            // With no kills pending there is nothing to count, so the action reports done at once.
            if (comboKills > 0) {
                comboDelay -= delta;
                // Delay expired: reset the streak and slide the banner back out to its parked
                // position.
                if (comboDelay < 0) {
                    comboKills = 0;
                    comboDelay = 0;
                    combo.clearActions();
                    combo.addAction(action().moveTo(comboX - offset, comboY, duration, Interpolation.swingIn, combo));
                    remove = true;
                }
            } else {
                remove = true;
            }
            // True once the streak has ended or was already empty.
            return remove;
        }
    };
    private UiLabelAtlas missileNum;
    private float comboDelay;
    private int comboKills;

    /**
     * Records one kill in the streak and restarts the delay at 3. The label shows the count from
     * before the increment, and the slide-in runs only when comboKills is 1 on entry. Starting
     * from 0, the first call shows 0 and leaves the banner parked; the second call shows 1 and
     * slides it in.
     */
    public void combo() {
        if (comboKills == 1) {
            combo.clearActions();
            combo.addAction(action()
                    .moveTo(comboX, comboY, duration, Interpolation.swingOut, combo)
            );
        }
        // The hasAction guard keeps a single comboCount attached while a streak is running.
        if (!combo.hasAction(comboCount)) {
            combo.addAction(comboCount);
        }
        comboDelay = 3;
        comboNum.setValue(comboKills++);
    }

    /**
     * Receives input from the HUD controls; control gets -1, 0 or 1 from the sign of the slider
     * offset.
     */
    public interface UiCallBack {
        void shoot(boolean isShoot);

        void pause();

        void jump();

        void missile();

        void control(int walk);
    }

}
