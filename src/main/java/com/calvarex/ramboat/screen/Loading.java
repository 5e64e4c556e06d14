/*
 * Plays a two-panel curtain transition built from a JSON layout and reports its stages to a
 * Listener, passing along the given info string. The close type slides the left and right panels
 * to meet at x=400, then fades the logo in and scales it from 1.5 down to 1. It calls
 * onLoadingClosed and does not remove itself. The open type starts with the panels closed, fades
 * and enlarges the logo out, slides the panels apart, removes itself and calls onLoadingOpened.
 */
package com.calvarex.ramboat.screen;

import com.badlogic.gdx.math.Interpolation;
import com.calvarex.gdx.game.scene2d.Screen;
import com.calvarex.gdx.game.scene2d.View;
import com.calvarex.gdx.game.scene2d.ViewGroup;
import com.calvarex.gdx.game.scene2d.ui.UiParser;
import com.calvarex.gdx.game.scene2d.ui.UiWidget;

public class Loading extends ViewGroup {
    public Loading(final Screen screen, Type type, final Listener listener, final String info) {
        super(screen);
        setSize(800f,480f);
        String path = "data/ui/Loading.json";
        final UiWidget widget = new UiParser(screen).parseWidgetByJson(path);
        addView(widget);

        // Queued as an action instead of called here, so onLoadingAppear fires when the dialog
        // first updates, not inside the constructor.
        addAction(action().run(new Runnable() {
            @Override
            public void run() {
                listener.onLoadingAppear(info);
            }
        }));

        final View left = findViewByName("left");
        final View right = findViewByName("right");
        final View logo = findViewByName("logo");

        switch (type){
            case open:
                // Both panels start at x=400 so the curtain begins closed. They then move by -400
                // and +400, ending at 0 and 800.
                left.setX(400f);
                right.setX(400f);

                logo.setVisible(true);
                logo.addAction(action().fadeOut(0.300f));
                logo.addAction(action().scaleTo(1.5f,1.5f,0.300f, Interpolation.pow2Out));
                // The panels wait for the 0.3 s logo animation plus 0.05 s. With their 0.5 s
                // slide, onLoadingOpened fires about 0.85 s after start.
                logo.addAction(action().delay(0.300f + 0.05f, action().run(new Runnable() {
                    @Override
                    public void run() {
                        logo.setVisible(false);
                        left.addAction(action().moveBy(-400,0,0.5f,Interpolation.pow2Out));
                        right.addAction(action().moveBy(400,0,0.5f,Interpolation.pow2Out));
                        addAction(action().delay(0.5f,action().run(new Runnable() {
                            @Override
                            public void run() {
                                // Removal comes before the listener call, so anything the listener
                                // adds, such as GameScreen's guide, goes on after the curtain is
                                // gone.
                                remove();
                                listener.onLoadingOpened(info);
                            }
                        })));
                    }
                })));
                getSound("data/sound/loadingOpen.mp3");
                playSound("data/sound/loadingOpen.mp3");
                break;
            case close:
                // The panels start apart at 0 and 800, and each slides 400 toward the middle over
                // 0.5 s, closing the curtain.
                left.setX(0);
                right.setX(800f);
                left.addAction(action().moveBy(400f,0,0.5f,Interpolation.pow2In));
                right.addAction(action().moveBy(-400f,0,0.5f,Interpolation.pow2In));


                // The logo is prepared half transparent, at 1.5x scale and hidden, so that after
                // the panels close it fades in and shrinks back to normal size over 0.3 s.
                logo.setAlpha(0.5f);
                logo.setScale(1.5f);
                logo.setVisible(false);
                logo.addAction(action().delay(0.5f,action().run(new Runnable() {
                    @Override
                    public void run() {
                        logo.setVisible(true);
                        logo.addAction(action().fadeIn(0.300f));
                        logo.addAction(action().scaleTo(1f,1f,0.300f,Interpolation.pow2In));
                        // onLoadingClosed fires about 0.85 s after start: 0.5 s of panels, 0.3 s
                        // of logo and a 0.05 s margin.
                        logo.addAction(action().delay(0.300f + 0.05f,action().run(new Runnable() {
                            @Override
                            public void run() {
                                listener.onLoadingClosed(info);
                            }
                        })));
                    }
                })));
                getSound("data/sound/loadingClose.mp3");
                playSound("data/sound/loadingClose.mp3");
                break;
        }
    }

    public static void gotoScreen(Screen screen, Listener listener, String info){
        // gotoScreen plays the closing curtain and finishCurrent the opening one. Both add the
        // transition as a dialog on the given screen, where GameScreen.keyBack ignores back while
        // it is in front.
        screen.addDialog(new Loading(screen, Type.close,listener,info));
    }
    public static void finishCurrent(Screen screen, Listener listener, String info){
        screen.addDialog(new Loading(screen, Type.open,listener,info));
    }


    public enum Type{
        open,close
    }

    public static interface Listener{
        public void onLoadingAppear(String info);
        public void onLoadingOpened(String info);
        public void onLoadingClosed(String info);
    }
}
