package com.calvarex.ramboat.template.dialog;

import com.badlogic.gdx.math.Interpolation;
import com.calvarex.gdx.game.scene2d.Screen;
import com.calvarex.gdx.game.scene2d.ViewGroup;
import com.calvarex.gdx.game.scene2d.ui.UiColorRegion;
import com.calvarex.gdx.game.scene2d.ui.UiParser;
import com.calvarex.gdx.game.scene2d.ui.UiWidget;

/**
 * Modal dialog built from a JSON layout, with the same effect as PauseDialog: a full-screen shadow
 * fades in to 0.7 alpha while the layout grows from 0.7 to full scale in 0.3 s. remove() plays it
 * backwards before the real removal.
 */
public class EffectDialog1 extends ViewGroup {
    /** The parsed layout. */
    protected UiWidget mWidget;
    /** The object handed to the constructor, set before the layout is parsed. */
    protected Object mObject;

    private final UiColorRegion shadow;
    private final ViewGroup root;
    private boolean closing;

    public EffectDialog1(Screen screen, String uiJson) {
        this(screen, uiJson, null);
    }

    public EffectDialog1(Screen screen, String uiJson, Object object) {
        super(screen);
        mObject = object;
        // Covers the whole 800x480 screen, so touches do not reach the views below and a click
        // anywhere reaches listeners on the dialog.
        shadow = new UiColorRegion(screen);
        shadow.setColor(0, 0, 0, 0);
        shadow.setSize(800, 480);
        shadow.addAction(action().alpha(0.7f, 0.3f));
        addView(shadow);

        // Subclasses may swap the parser, and theirs may read mObject while parsing.
        mWidget = getUiParser().parseWidgetByJson(uiJson);
        // The offset cancels root's 400,240 position, so the widget keeps its layout coordinates
        // while root scales around the centre.
        mWidget.setPosition(-400, -240);

        root = new ViewGroup(screen);
        root.setAnchor(0.5f, 0.5f);
        root.setPosition(400, 240);
        root.setScale(0.7f, 0.7f);
        root.addView(mWidget);
        root.addAction(action().scaleTo(1.0f, 1.0f, 0.3f, Interpolation.swingOut));
        addView(root);
    }

    protected UiParser getUiParser() {
        return new UiParser(getScreen());
    }

    /**
     * Refuses while the open or close animation is still running (the shadow's fade marks both;
     * the layout's own endless actions do not count).
     */
    @Override
    public boolean remove() {
        if (closing || shadow.hasActions()) {
            return false;
        }
        remove(null);
        return true;
    }

    /**
     * Plays the close animation, removes the dialog, then runs r (if any). Ignored while the open
     * or close animation is still running.
     */
    public void remove(final Runnable r) {
        if (closing || shadow.hasActions()) {
            return;
        }
        closing = true;
        shadow.addAction(action().alpha(0, 0.3f));
        root.addAction(action().scaleTo(0.7f, 0.7f, 0.3f, Interpolation.swingIn));
        addAction(action().sequence(action().delay(0.3f), action().hide(), action().delay(0), action().run(new Runnable() {
            @Override
            public void run() {
                EffectDialog1.super.remove();
                if (r != null) {
                    r.run();
                }
            }
        })));
    }
}
