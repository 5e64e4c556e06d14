/*
 * Builds the 800x480 title screen from a JSON layout and loops two decorative animations. A tap on
 * the background starts a transition toward the shop through the Loading overlay. Meanwhile every
 * mp3 under data/sound is queued on the shared AssetManager, and updateScreen pumps that manager
 * each frame, storing whether everything has finished in finishLoading. When the overlay reports
 * it has closed, onLoadingClosed waits on that flag, gives each loaded sound to the game, and then
 * picks the next screen.
 */
package com.calvarex.ramboat.screen;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.calvarex.gdx.game.scene2d.Game;
import com.calvarex.gdx.game.scene2d.Screen;
import com.calvarex.gdx.game.scene2d.Touchable;
import com.calvarex.gdx.game.scene2d.View;
import com.calvarex.gdx.game.scene2d.actions.Action;
import com.calvarex.gdx.game.scene2d.events.InputEvent;
import com.calvarex.gdx.game.scene2d.listeners.ClickListener;
import com.calvarex.gdx.game.scene2d.ui.UiImageView;
import com.calvarex.gdx.game.scene2d.ui.UiParser;
import com.calvarex.gdx.game.scene2d.ui.UiWidget;
import com.calvarex.gdx.game.sdk.Sdk;
import com.calvarex.ramboat.Ramboat;
import com.calvarex.ramboat.UserData;

public class Welcome extends Screen implements Loading.Listener {
    /**
     * Static hooks shared by all instances. Each constructor reassigns showMoreGame and runs
     * initMoreGame, and tapping the corner button runs clickMoreGame; initMoreGame and
     * clickMoreGame are skipped when null.
     */
    public static Runnable showMoreGame, initMoreGame, clickMoreGame;

    /**
     * Last result of asset.update(), refreshed every frame by updateScreen; onLoadingClosed polls
     * it instead of blocking.
     */
    private boolean finishLoading;

    public Welcome(final Game game, boolean showLoading) {
        super(game);
        setViewportSize(800f, 480f);

        String uiPath = "data/ui/Welcome.json";
        UiWidget uiWidget = new UiParser(this).parseWidgetByJson(uiPath);
        addView(uiWidget);

        // light
        View light = findViewByName("light");
        // The start position is captured once so every loop returns to it: shown, slid 350 units
        // right in 0.5s, hidden, snapped back, then a 0.5s pause.
        float ox = light.getX(), oy = light.getY();
        light.addAction(action()
                .forever(action().sequence(action().show(),
                        action().moveTo(ox + 350, oy, 0.5f),
                        action().hide(),
                        action().moveTo(ox, oy),
                        action().delay(0.5f))));
        // eye
        View eye = findViewByName("lightEye");
        // Starts transparent so the first fadeIn shows; each cycle lasts 1.5s.
        eye.setAlpha(0);
        eye.addAction(action().forever(action().sequence(action().fadeIn(0.5f), action().fadeOut(0.5f), action().delay(0.5f))));

        // The background must accept touches for its listener to fire, so a tap anywhere on it
        // starts the transition to the name onLoadingClosed compares later.
        findViewByName("bg").setTouchable(Touchable.all);
        findViewByName("bg").addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, View target, float x, float y) {
                Loading.gotoScreen(Welcome.this, Welcome.this, ShopScreen.class.getSimpleName());
            }
        });

        if (showLoading) {
            Loading.finishCurrent(this, this, "loading");
        }
        playMusic(0, "data/music/menu.mp3");

        AssetManager asset = Ramboat.asset;
        // This only queues loads, and they progress in updateScreen; sounds that are already
        // loaded are skipped so reopening the screen does not queue them again.
        for (FileHandle file : Gdx.files.internal("data/sound").list(".mp3")) {
            String path = file.path();
            Gdx.app.log("loadSound", path);
            if (!asset.isLoaded(path, Sound.class)) {
                asset.load(path, Sound.class);
            }
        }

        showMoreGame = new Runnable() {
            @Override
            public void run() {
                UiImageView moreGame = new UiImageView(Welcome.this, "moreGame.png");
                moreGame.setX(800f - moreGame.getWidth());
                Welcome.this.addView(moreGame);
                moreGame.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, View target, float x, float y) {
                        if (clickMoreGame != null) {
                            clickMoreGame.run();
                        }
                    }
                });
            }
        };
        // showMoreGame is assigned just above, so a hook run here can already reach it.
        if (initMoreGame != null) {
            initMoreGame.run();
        }
    }

    @Override
    public void onLoadingAppear(String nextScreen) {

    }

    @Override
    public void onLoadingOpened(String nextScreen) {

    }

    @Override
    public void onLoadingClosed(final String nextScreen) {
        // The guard keeps repeated close notifications from stacking several polling actions on
        // the prompt root.
        if (!getPromptRoot().hasActions()) {
            getPromptRoot().addAction(new Action() {
                @Override
                public boolean update(float dt) {
                    if (Welcome.this.finishLoading) {
                        // register the loaded sounds with the game
                        AssetManager asset = Ramboat.asset;
                        for (FileHandle file : Gdx.files.internal("data/sound").list(".mp3")) {
                            String path = file.path();
                            if (asset.isLoaded(path, Sound.class)) {
                                Gdx.app.log("getSound", path);
                                Welcome.this.getGame().setAsset(asset.get(path, Sound.class), path, Sound.class, Files.FileType.Internal);
                            }
                        }
                        // Only the shop target switches screens: with UserData.firstGuide set the
                        // player goes straight into GameScreen, otherwise into ShopScreen. Any
                        // other name ends the wait without switching.
                        if (ShopScreen.class.getSimpleName().equals(nextScreen)) {
                            if (UserData.firstGuide) {
                                Welcome.this.setScreen(new GameScreen(Welcome.this.getGame()));
                            } else {
                                Welcome.this.setScreen(new ShopScreen(Welcome.this.getGame(), true));
                            }
                        }
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    @Override
    public void updateScreen(float dt) {
        super.updateScreen(dt);
        AssetManager asset = Ramboat.asset;
        // AssetManager.update() loads a step and returns true only once the whole queue is done.
        finishLoading = asset.update();
    }

    @Override
    public boolean keyBack() {
        View front = getDialogRoot().getFront();
        // Back is consumed while the loading overlay is frontmost, so the player cannot leave
        // mid-transition.
        if (front != null && front instanceof Loading) {
            return true;
        } else {
            return super.keyBack();
        }
    }

    @Override
    public boolean backable() {
        Sdk.ad.exitGame();
        return true;
    }

    @Override
    public void hide() {
        super.hide();
        // Disposed as soon as it is hidden, so showing the title again requires a new Welcome.
        dispose();
    }
}
