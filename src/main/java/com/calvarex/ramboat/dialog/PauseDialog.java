/*
 * Pause overlay for the game screen: a dimming shadow plus the GamePause layout inside a root
 * group that scales in from 0.7 to full size over 0.3 seconds. Resume closes it by reversing those
 * animations, and backShop leaves for the shop through the Loading screen. GameScreen.paused is
 * shared state that the dialog sets after opening and clears on each way out.
 */
package com.calvarex.ramboat.dialog;

import com.badlogic.gdx.math.Interpolation;
import com.calvarex.gdx.game.scene2d.View;
import com.calvarex.gdx.game.scene2d.ViewGroup;
import com.calvarex.gdx.game.scene2d.events.InputEvent;
import com.calvarex.gdx.game.scene2d.listeners.ClickListener;
import com.calvarex.gdx.game.scene2d.ui.UiColorRegion;
import com.calvarex.gdx.game.scene2d.ui.UiParser;
import com.calvarex.gdx.game.scene2d.ui.UiWidget;
import com.calvarex.ramboat.ViewEffects;
import com.calvarex.ramboat.screen.GameScreen;
import com.calvarex.ramboat.screen.Loading;
import com.calvarex.ramboat.screen.ShopScreen;

public class PauseDialog extends ViewGroup {
    public PauseDialog(final GameScreen screen) {
        super(screen);
        UiColorRegion shadow = new UiColorRegion(screen);
        shadow.setName("shadow");
        // The shadow starts fully transparent and fades to 0.7 alpha in step with the root's
        // scale-in.
        shadow.setColor(0, 0, 0, 0);
        shadow.setSize(800, 480);
        shadow.addAction(action().alpha(0.7f, 0.3f));
        addView(shadow);

        String uiPath = "data/ui/GamePause.json";
        UiWidget widget = new UiParser(screen).parseWidgetByJson(uiPath);
        widget.setPosition(-400, -240);
        addView(widget);

        ViewGroup root = new ViewGroup(screen);
        root.setName("root");
        root.setAnchor(0.5f, 0.5f);
        root.setPosition(400, 240);
        // Root sits at the middle of the 800 by 480 shadow with a 0.5, 0.5 anchor and starts at
        // 0.7 scale for the swing-out grow.
        root.setScale(0.7f, 0.7f);
        root.addView(widget);
        root.addAction(action().scaleTo(1.0f, 1.0f, 0.3f, Interpolation.swingOut));
        addView(root);
        // The game stops once the open animation is over; closing or leaving starts it again.
        addAction(action().delay(0.3f, action().run(new Runnable() {
            @Override
            public void run() {
                GameScreen.paused = true;
            }
        })));

        ClickListener listener = new ClickListener() {
            @Override
            public void clicked(InputEvent event, View target, float x, float y) {
                String name = event.getTarget().getName();
                if ("resume".equals(name)) {
                    PauseDialog.this.remove();
                } else if ("backShop".equals(name)) {
                    // Drops the pause still pending while the dialog opens, so the game (and the
                    // Loading over it) keeps updating.
                    PauseDialog.this.clearActions();
                    GameScreen.paused = false;
                    Loading.gotoScreen(screen, screen, ShopScreen.class.getSimpleName());
                }
            }
        };

        findViewByName("resume").addListener(listener);
        findViewByName("backShop").addListener(listener);

        ViewEffects.effectClick(findViewByName("resume"));
        ViewEffects.effectClick(findViewByName("backShop"));
    }

    @Override
    public boolean remove() {
        GameScreen.paused = false;
        // While any action is still pending, the call only clears the pause flag and returns
        // false. Pending actions include the delayed pause during opening, which then sets the
        // flag again, and a close already under way. Repeated resume clicks therefore cannot start
        // a second close.
        if (hasActions()) {
            return false;
        }
        // Only after the close animation finishes does the runnable detach this group through the
        // parent's remove.
        remove(new Runnable() {
            @Override
            public void run() {
                PauseDialog.super.remove();
            }
        });
        return true;
    }

    public void remove(Runnable r) {
        // Shadow fade and root shrink both last 0.3 seconds, matching the delay before the group
        // is hidden and the runnable runs.
        findViewByName("shadow").addAction(action().alpha(0, 0.3f));
        findViewByName("root").addAction(action().scaleTo(0.7f, 0.7f, 0.3f, Interpolation.swingIn));
        addAction(action().sequence(action().delay(0.3f), action().hide(), action().delay(0), action().run(r)));
    }
}
