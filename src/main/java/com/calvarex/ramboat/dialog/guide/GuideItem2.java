/*
 * Guide item popup built from Item2.json. Its pay button calls the clicked() hook, which is empty
 * here for a subclass to handle.
 */
package com.calvarex.ramboat.dialog.guide;

import com.calvarex.gdx.game.scene2d.Screen;
import com.calvarex.gdx.game.scene2d.View;
import com.calvarex.gdx.game.scene2d.events.InputEvent;
import com.calvarex.gdx.game.scene2d.listeners.ClickListener;
import com.calvarex.ramboat.template.dialog.EffectDialog1;

public class GuideItem2 extends EffectDialog1 {
    public GuideItem2(Screen screen) {
        super(screen, "data/guide/Item2.json");
        findViewByName("pay").addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, View target, float x, float y) {
                GuideItem2.this.clicked();
            }
        });
        // The light view turns a full 360 degrees every 5 seconds, repeating without end.
        findViewByName("light").addAction(action().forever(action().rotateBy(360, 5)));
    }

    protected void clicked() {
    }
}
