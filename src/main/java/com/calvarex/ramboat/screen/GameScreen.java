/*
 * Main play screen holding the RamboatContext view. When the opening transition finishes it starts
 * the level music and, on a first play, adds the guide. After a closing transition tagged with
 * ShopScreen's name it switches to the shop. Each frame it skips all updates while paused, and
 * during a slow-motion phase it advances the scene by a fixed small step.
 */
package com.calvarex.ramboat.screen;

import com.calvarex.gdx.game.scene2d.Game;
import com.calvarex.gdx.game.scene2d.Screen;
import com.calvarex.gdx.game.scene2d.View;
import com.calvarex.ramboat.UserData;
import com.calvarex.ramboat.dialog.PauseDialog;
import com.calvarex.ramboat.dialog.PayDialog;
import com.calvarex.ramboat.dialog.guide.GuideView;
import com.calvarex.ramboat.screen.game.RamboatContext;
import com.calvarex.ramboat.screen.game.boat.Boat;
import com.calvarex.ramboat.screen.game.enemys.Enemy;

public class GameScreen extends Screen implements Loading.Listener{
    /**
     * Static, so the pause state is shared across all code that reads it. The constructor resets
     * it so a new game screen does not start paused.
     */
    public  static boolean paused = false;

    private final RamboatContext mContext;

    public GameScreen(Game game) {
        super(game);
        setViewportSize(800f,480f);
        paused = false;
        mContext = new RamboatContext(this);
        addView(mContext);
    }

    @Override
    public void onLoadingAppear(String info) {

    }

    @Override
    public void onLoadingOpened(String info) {
        playMusic(0,"data/music/level.mp3");

        // The guide is added only once the opening Loading transition has finished and removed
        // itself.
        if (UserData.firstGuide){
            addView(new GuideView(mContext));
        }
    }

    @Override
    public void onLoadingClosed(String info) {
        // info is the tag passed through Loading. Only ShopScreen's simple name is handled here.
        if (ShopScreen.class.getSimpleName().equals(info)){
            setScreen(new ShopScreen(getGame(),false));
        }
    }

    /**
     * Seconds of real time left in slow motion. Zero or less means normal speed.
     */
    private float slowMotion;
    @Override
    public void updateScreen(float delta) {
        if (!paused) {
            // norDelta always receives the real frame time, even when the scene is advanced by the
            // slowed step below.
            mContext.norDelta = delta;
            if (slowMotion>0){
                slowMotion -= delta;
                Boat boat = mContext.boat;
                // Slow motion ends early when the enemy manager returns no nearest enemy for the
                // boat's position.
                Enemy enemy = mContext.enemyManager.popNearestEnemy(boat.getX(), boat.getY());
                if (enemy==null){
                    slowMotion = 0;
                }
                // During slow motion the scene advances by a fixed 0.005 s per frame. At 60 fps
                // (delta about 0.0167) the 2 s phase lasts about 120 frames and moves the game
                // about 0.6 s, roughly 0.3 times normal speed.
                super.updateScreen(0.005f);
            } else {
                super.updateScreen(delta);
            }
        }
    }

    public void slowMotion(){
        // Starts, or restarts, a 2-second slow-motion phase counted in real frame time by
        // updateScreen.
        slowMotion = 2f;
    }

    public RamboatContext getRuntime(){
        return mContext;
    }


    @Override
    public void hide() {
        super.hide();
        // Hiding also disposes the screen, which in turn disposes the context.
        dispose();
    }

    @Override
    public boolean keyBack() {
        View view = getDialogRoot().getFront();
        // Back is consumed and ignored while a Loading transition or a PayDialog is the front
        // dialog. In every other case the default handling runs.
        if (view != null && view instanceof Loading) {

        } else if (view != null && view instanceof PayDialog) {

        } else {
            return super.keyBack();
        }
        return true;
    }


    @Override
    public boolean backable() {
        addDialog(new PauseDialog(this));
        return true;
    }


    @Override
    public void dispose() {
        super.dispose();
        mContext.dispose();
    }
}
