/*
 * Payment dialog for one Pay.PayRequest whose layout images depend on the request: files named
 * text or price are swapped for per-index versions while the layout is parsed. The visible pay
 * button and price labels depend on the SDK pay level. Clicking the pay group calls the pay() hook
 * and close calls close(). Here pay() is empty and close() only removes the dialog, so subclasses
 * supply the payment itself.
 */
package com.calvarex.ramboat.dialog;

import com.badlogic.gdx.files.FileHandle;
import com.calvarex.gdx.game.scene2d.Screen;
import com.calvarex.gdx.game.scene2d.Touchable;
import com.calvarex.gdx.game.scene2d.View;
import com.calvarex.gdx.game.scene2d.ViewGroup;
import com.calvarex.gdx.game.scene2d.events.InputEvent;
import com.calvarex.gdx.game.scene2d.listeners.ClickListener;
import com.calvarex.gdx.game.scene2d.ui.UiImageView;
import com.calvarex.gdx.game.scene2d.ui.UiParser;
import com.calvarex.gdx.game.scene2d.views.ParticleView;
import com.calvarex.gdx.game.sdk.Pay;
import com.calvarex.gdx.game.sdk.Sdk;
import com.calvarex.gdx.graphics.g2d.Drawable;
import com.calvarex.ramboat.ViewEffects;
import com.calvarex.ramboat.template.dialog.EffectDialog1;

public class PayDialog extends EffectDialog1 {

    public PayDialog(Screen screen, Pay.PayRequest request) {
        super(screen, "data/ui/PayDialog.json", request);
        UiImageView tip;
        // For request index 7 at any pay level above zero, a tip image is placed at 400, 30 and
        // bobs 10 units down and back every second. It ignores touches, so touches pass to the
        // views beneath.
        if (Sdk.pay.getPayLevel() > 0 && request.index == 7) {
            tip = new UiImageView(getScreen());
            tip.setImage("data/tip.png");
            tip.setWidth(tip.getImage().getWidth());
            tip.setHeight(tip.getImage().getHeight());
            tip.setPosition(400, 30);
            tip.setTouchable(Touchable.none);
            tip.addAction(action().forever(action().sequence(action().moveBy(0, -10, 0.5f), action().moveBy(0, 10, 0.5f))));
            mWidget.addView(tip);
        }

        findViewByName("close").addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, View target, float x, float y) {
                PayDialog.this.close();
            }
        });

        ViewGroup pays = findViewByName("pay");
        // Pay level clamped into 0 to 3 picks the single visible button. Level 5 shows pay3, and a
        // negative level shows pay0.
        final int pay = Math.max(0, Math.min(3, Sdk.pay.getPayLevel()));
        for (int i = 0; i < 4; i++) {
            pays.findViewByName("pay" + i).setVisible(pay == i);
        }
        pays.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, View target, float x, float y) {
                PayDialog.this.pay();
            }
        });

        ViewEffects.effectClick(findViewByName("pay"));
        ViewEffects.effectClick(findViewByName("close"));

        // All rmb children are hidden at half alpha, then one is shown. With a pay level above
        // zero it is the label named rmb plus the whole-number amount (rmb 6.0 gives rmb6), and
        // the separate price view is hidden. Otherwise it is the generic rmb label.
        ViewGroup rmbs = findViewGroupByName("rmbs");
        rmbs.setAlpha(0.5f);
        for (View view : rmbs.getChildren()) {
            view.setVisible(false);
        }

        if (Sdk.pay.getPayLevel() > 0) {
            rmbs.findViewByName("rmb" + (int) request.rmb).setVisible(true);
            findViewByName("price").setVisible(false);
        } else {
            rmbs.findViewByName("rmb").setVisible(true);
        }

        pays = findViewByName("pay");
        ParticleView view = new ParticleView(getScreen());
        view.play("data/tip1.p");
        pays.addView(view);
    }

    @Override
    protected UiParser getUiParser() {
        return new UiParser(getScreen()) {
            @Override
            protected Drawable getDrawable(FileHandle file, String tag) {
                Pay.PayRequest request = (Pay.PayRequest) PayDialog.this.mObject;
                // For request index 3, any file whose name starts with text becomes text3.png in
                // the same folder, and price files become price3.png. Other files load unchanged.
                if (file.name().startsWith("text")) {
                    file = file.parent().child("text?.png".replace("?", String.valueOf(request.index)));
                } else if (file.name().startsWith("price")) {
                    file = file.parent().child("price?.png".replace("?", String.valueOf(request.index)));
                }
                return super.getDrawable(file, tag);
            }
        };
    }

    /**
     * Default close just removes the dialog; subclasses override it to react to cancellation.
     */
    protected void close() {
        remove();
    }

    /**
     * Hook run when the pay group is clicked. It is empty here, so pressing pay does nothing
     * unless a subclass fills it in.
     */
    protected void pay() {
    }
}
