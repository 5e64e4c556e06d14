/*
 * Guide item popup built from Item4.json that shows one pay button chosen by the SDK pay level. It
 * routes pay and close clicks to the clicked() and close() hooks. Both hooks are empty here, so
 * the close button does nothing unless a subclass overrides close().
 */
package com.calvarex.ramboat.dialog.guide;

import com.calvarex.gdx.game.scene2d.Screen;
import com.calvarex.gdx.game.scene2d.View;
import com.calvarex.gdx.game.scene2d.ViewGroup;
import com.calvarex.gdx.game.scene2d.events.InputEvent;
import com.calvarex.gdx.game.scene2d.listeners.ClickListener;
import com.calvarex.gdx.game.sdk.Sdk;
import com.calvarex.ramboat.template.dialog.EffectDialog1;

public class GuideItem4 extends EffectDialog1 {
    public GuideItem4(Screen screen) {
        super(screen, "data/guide/Item4.json");
        // Pay level clamped to 0 to 3 selects one child: level 2 shows pay2, and level 7 shows
        // pay3.
        final int pay = Math.max(0, Math.min(3, Sdk.pay.getPayLevel()));

        ViewGroup pays = findViewByName("pay");
        // Every child of the pay group is hidden first, so only the selected button remains
        // visible.
        for (View view : pays.getChildren()) {
            view.setVisible(false);
        }
        pays.findViewByName("pay" + pay).setVisible(true);

        findViewByName("pay").addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, View target, float x, float y) {
                GuideItem4.this.clicked();
            }
        });
        findViewByName("light").addAction(action().forever(action().rotateBy(360, 5)));

        // With any pay level above zero, the rmb view is dimmed to half alpha.
        if (Sdk.pay.getPayLevel() > 0) {
            findViewByName("rmb").setAlpha(0.5f);
        }

        findViewByName("close").addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, View target, float x, float y) {
                GuideItem4.this.close();
            }
        });
    }

    protected void clicked() {
    }

    protected void close() {
    }
}
