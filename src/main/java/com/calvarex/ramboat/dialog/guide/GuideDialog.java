/*
 * Guide popup that shows one of six text panels and reports any click on the dialog through the
 * clicked() hook, which is empty here for subclasses to fill.
 */
package com.calvarex.ramboat.dialog.guide;

import com.calvarex.gdx.game.scene2d.View;
import com.calvarex.gdx.game.scene2d.ViewGroup;
import com.calvarex.gdx.game.scene2d.events.InputEvent;
import com.calvarex.gdx.game.scene2d.listeners.ClickListener;
import com.calvarex.ramboat.screen.game.RamboatContext;
import com.calvarex.ramboat.template.dialog.EffectDialog1;

public class GuideDialog extends EffectDialog1 {

    public GuideDialog(RamboatContext context, int id) {
        super(context.gameScreen, "data/guide/Dialog.json");

        // Id is clamped into 1 to 6, so id 0 shows panel 1 and id 9 shows panel 6, after every
        // other text child is hidden.
        final int tag = Math.max(1, Math.min(6, id));
        ViewGroup texts = findViewByName("texts");
        for (View view : texts.getChildren()) {
            view.setVisible(false);
        }
        texts.findViewByName(String.valueOf(tag)).setVisible(true);

        addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, View target, float x, float y) {
                GuideDialog.this.clicked();
            }
        });
    }

    protected void clicked() {
    }
}
