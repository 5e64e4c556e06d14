/*
 * Runs the first-play tutorial as an overlay on the game screen. The constructor disables the
 * pause button and hides the four control views. A chain of private steps then shows guide
 * dialogs, puts a copy of one control at a time onto this group and spawns guide enemies. Each
 * dialog's click hands the next step to its remove as a callback. Each waiting step adds a polling
 * Action that starts the next step and returns true once its condition holds. Hint images live in
 * views and are dropped together by clearViews. The last step restores the real controls, clears
 * the first-guide flag and removes this group.
 */
package com.calvarex.ramboat.dialog.guide;

import com.badlogic.gdx.utils.Array;
import com.calvarex.gdx.game.scene2d.Touchable;
import com.calvarex.gdx.game.scene2d.View;
import com.calvarex.gdx.game.scene2d.ViewGroup;
import com.calvarex.gdx.game.scene2d.actions.Action;
import com.calvarex.gdx.game.scene2d.ui.UiImageView;
import com.calvarex.gdx.game.sdk.Pay;
import com.calvarex.gdx.game.sdk.Sdk;
import com.calvarex.ramboat.Define;
import com.calvarex.ramboat.UserData;
import com.calvarex.ramboat.screen.game.RamboatContext;
import com.calvarex.ramboat.screen.game.enemys.EnemyPawn;

public class GuideView extends ViewGroup {

    /**
     * Hint images of the current step (the pulsing circle, the moving finger). Only images go in
     * here, not the copied controls, so clearViews leaves those copies on screen.
     */
    Array<View> views = new Array<View>();
    RamboatContext mContext;

    public GuideView(RamboatContext context) {
        super(context.gameScreen);
        mContext = context;
        // The real controls are looked up on the whole screen through findView and stay hidden
        // until step13, while the guide shows copies of them one at a time.
        findView("pause").setTouchable(Touchable.none);
        findView("controller").setVisible(false);
        findView("shoot").setVisible(false);
        findView("jump").setVisible(false);
        findView("missile").setVisible(false);
        step1();
    }

    private void step1() {
        addDialog(new GuideDialog(mContext, 1){
            @Override
            protected void clicked() {
                remove(new Runnable() {
                    @Override
                    public void run() {
                        // The delayed step2 is scheduled on GuideView.this, not on the dialog
                        // being removed, so the 3-second wait runs on this group after the dialog
                        // is gone.
                        GuideView.this.addAction(action().delay(3,action().run(new Runnable() {
                            @Override
                            public void run() {
                                step2();
                            }
                        })));
                    }
                });
            }
        });
    }
//第二步 控制杆操作
    private void step2(){
        //复制触控区域
        View view = copyView(findView("controller"));
        // The copy gets the original's listeners (see copyView), so touching it is handled like
        // the real controller while only this one control is shown.
        addView(view);
        //初始化圈圈
        UiImageView image = new UiImageView(getScreen());
        image.setAnchorCenter();
        image.setImage("data/guide/quan.png");
        image.setPosition(400f,140f);
        // The circle pulses forever between 80% and full size, 0.8 s each way, so one cycle lasts
        // 1.6 s. It stays until clearViews runs at the end of step3.
        image.addAction(action().forever(action().sequence(action().scaleTo(0.8f,0.8f,0.8f),action().scaleTo(1f,1f,0.8f))));
        addView(image);
        views.add(image);
        //初始化对话框
        addDialog(new GuideDialog(mContext,2){
            @Override
            protected void clicked() {
                remove(new Runnable() {
                    @Override
                    public void run() {
                        step3();
                    }
                });
            }
        });
    }
//第三步 移动主角到x=400的位置
    private void step3(){
        //第一个图片手指
        UiImageView image = new UiImageView(getScreen());
        image.setImage("data/guide/finger.png");
        image.setAnchorX(0);
        image.setAnchorY(1);
        image.setPosition(150f,40f);
        // The finger loops from x=150 to x=250 over 1 s and then back to 150, along the controller
        // copy.
        image.addAction(action().forever(action().sequence(action().moveTo(250, 40, 1), action().moveTo(150, 40))));
        addView(image);
        views.add(image);

        // Polls every frame. Once the boat reaches x=400 it removes both the step2 circle and this
        // finger, starts step4 and returns true so the poll ends. Until then it returns false and
        // keeps polling.
        addAction(new Action() {
            @Override
            public boolean update(float delta) {
                if (mContext.boat.getX()>=400){
                    clearViews();
                    step4();
                    return true;
                } else {
                    return false;
                }
            }
        });

    }
//第四步
    private void step4(){
        addDialog(new GuideItem1(getScreen()){
            @Override
            protected void clicked() {
                remove(new Runnable() {
                    @Override
                    public void run() {
                        step5();
                    }
                });
            }
        });
    }
//第五步
    private void step5(){
        // Three guide parachute enemies are placed between x=550 and x=710, with the middle one
        // higher at y=430. step6 waits until the enemy manager reports none left.
        EnemyPawn pawn1 = mContext.enemyManager.newGuideEnemyParachute();
        EnemyPawn pawn2 = mContext.enemyManager.newGuideEnemyParachute();
        EnemyPawn pawn3 = mContext.enemyManager.newGuideEnemyParachute();
        pawn1.setPosition(550,380);
        pawn2.setPosition(630,430);
        pawn3.setPosition(710,380);
        // The shoot copy is added next to the controller copy, which stays on screen.
        View view = copyView(findView("shoot"));
        addView(view);
        addDialog(new GuideDialog(mContext,3){
            @Override
            protected void clicked() {
                remove(new Runnable() {
                    @Override
                    public void run() {
                        step6();
                    }
                });
            }
        });
        // This action never returns true. From here on, the boat's x is forced back to 400 on
        // every frame for as long as this group runs its actions, through all later steps.
        addAction(new Action() {
            @Override
            public boolean update(float delta) {
                mContext.boat.setX(400);
                return false;
            }
        });
    }
//第六步 指向枪位置
    private void step6(){
        //第一个图片手指
        UiImageView image = new UiImageView(getScreen());
        image.setImage("data/guide/finger.png");
        image.setFlipY(true);
        image.setPosition(720,50);
        // The flipped finger bobs diagonally between (720,50) and (750,80), 0.5 s each way,
        // pointing at the gun control as the step's own comment says.
        image.addAction(action().forever(action().sequence(action().moveTo(750, 80,0.5f), action().moveTo(720, 50,0.5f))));
        addView(image);
        views.add(image);

        addAction(new Action() {
            @Override
            public boolean update(float delta) {
                // Advances only when the enemy manager reports no enemies, so every pawn spawned
                // in step5 must be gone.
                if (mContext.enemyManager.isNoneEnemy()){
                    clearViews();
                    step6_2();
                    return true;
                } else {
                    return false;
                }
            }
        });

    }
    private void step6_2(){
        addDialog(new GuideItem2(getScreen()){
            @Override
            protected void clicked() {
                remove(new Runnable() {
                    @Override
                    public void run() {
                        step7();
                    }
                });
            }
        });
    }
//第七步 跳跃
    private void step7(){
        View view = copyView(findView("jump"));
        addView(view);
        EnemyPawn pawn1 = mContext.enemyManager.newGuideEnemyParachute();
        EnemyPawn pawn2 = mContext.enemyManager.newGuideEnemyParachute();
        EnemyPawn pawn3 = mContext.enemyManager.newGuideEnemyParachute();
        pawn1.setPosition(550,380);
        pawn2.setPosition(630,430);
        pawn3.setPosition(710,380);
        // This uses this group's own findViewByName, not findView, which searches the whole
        // screen. The shoot view it finds is made untouchable while the three new enemies are
        // faced by jumping.
        findViewByName("shoot").setTouchable(Touchable.none);
        addDialog(new GuideDialog(mContext,4){
            @Override
            protected void clicked() {
                remove(new Runnable() {
                    @Override
                    public void run() {
                        step8();
                    }
                });
            }
        });
    }
//第八部 跳跃接敌人
    private void step8(){
        //第一个图片手指
        UiImageView image = new UiImageView(getScreen());
        image.setImage("data/guide/finger.png");
        image.setFlipY(true);
        image.setPosition(620,40);
        // Same bobbing finger as in step6, moved 100 to the left: between (620,40) and (650,70).
        image.addAction(action().forever(action().sequence(action().moveTo(650, 70,0.5f), action().moveTo(620, 40,0.5f))));
        addView(image);
        views.add(image);

        addAction(new Action() {
            @Override
            public boolean update(float delta) {
                // Both conditions must hold: no enemies left and no actions still running on the
                // boat, so the step does not end while the boat still has actions in progress.
                if (mContext.enemyManager.isNoneEnemy()&&
                    !mContext.boat.hasActions()){
                    clearViews();
                    step9();
                    return true;
                } else {
                    return false;
                }
            }
        });

    }
    //第九步
    private void step9(){
        addDialog(new GuideItem3(getScreen()){
            @Override
            protected void clicked() {
                remove(new Runnable() {
                    @Override
                    public void run() {
                        step10();
                    }
                });
            }
        });
    }
//第十步
    private void step10(){
        View view = copyView(findView("missile"));
        addView(view);
        EnemyPawn pawn1 = mContext.enemyManager.newGuideEnemyParachute();
        EnemyPawn pawn2 = mContext.enemyManager.newGuideEnemyParachute();
        EnemyPawn pawn3 = mContext.enemyManager.newGuideEnemyParachute();
        EnemyPawn pawn4 = mContext.enemyManager.newGuideEnemyParachute();
        // Four enemies this time, spread from x=250 to x=550, with the two middle ones higher at
        // y=450.
        pawn1.setPosition(250,400);
        pawn2.setPosition(350,450);
        pawn3.setPosition(450,450);
        pawn4.setPosition(550,400);
        // As in step7, the previous step's control, here jump, is made untouchable so only the
        // missile copy responds.
        findViewByName("jump").setTouchable(Touchable.none);
        addDialog(new GuideDialog(mContext,5){
            @Override
            protected void clicked() {
                remove(new Runnable() {
                    @Override
                    public void run() {
                        step11();
                    }
                });
            }
        });
    }
//第十一步
    private void step11(){
        //第一个图片手指
        UiImageView image = new UiImageView(getScreen());
        image.setImage("data/guide/finger.png");
        image.setFlipY(true);
        image.setPosition(550,40);
        image.addAction(action().forever(action().sequence(action().moveTo(580, 70,0.5f), action().moveTo(550, 40,0.5f))));
        addView(image);
        views.add(image);

        addAction(new Action() {
            @Override
            public boolean update(float delta) {
                // Waits until every enemy spawned in step10 is gone.
                if (mContext.enemyManager.isNoneEnemy()){
                    clearViews();
                    step12();
                    return true;
                } else {
                    return false;
                }
            }
        });

    }
//第十二步
    private void step12(){
        // The purchase dialog can end two ways: a successful payment in clicked, or close. Both
        // remove it with an empty callback. The poll added below starts step13 as soon as the
        // dialog has no parent, so either path reaches step13 exactly once.
        final GuideItem4 item = new GuideItem4(getScreen()){
            @Override
            protected void clicked() {
                Sdk.pay.sendPayRequest(Define.pay8, new Pay.PayResponseListener() {
                    @Override
                    public void handlePayResponse(Pay.PayResponse payResponse) {
                        // Only a succeeded response grants the reward, refreshes the token display
                        // and saves. On any other response nothing is removed and the dialog stays
                        // open.
                        if (payResponse == Pay.PayResponse.succeeded) {
                            Define.pay8Get.run();
                            GuideView.this.mContext.uiManager.updateToken();
                            UserData.save();
                            Runnable runnable = new Runnable() {
                                @Override
                                public void run() {
                                    // step13 is started by the poll below once the dialog is gone.
                                }
                            };
                            remove(runnable);
                        }
                    }
                });
            }

            @Override
            protected void close() {
                remove(new Runnable() {
                    @Override
                    public void run() {
                        // step13 is started by the poll below once the dialog is gone.
                    }
                });
            }
        };
        addDialog(item);
        addAction(new Action() {
            @Override
            public boolean update(float delta) {
                // Returning true as soon as the dialog is detached ends the poll, so step13 is
                // started a single time.
                if (item.getParent()==null){
                    step13();
                    return true;
                }
                return false;
            }
        });
    }
//第十三步
    private void step13(){
        addDialog(new GuideDialog(mContext,6){
            @Override
            protected void clicked() {
                remove(new Runnable() {
                    @Override
                    public void run() {
                        // Restores the pause button and the real controls that the constructor
                        // disabled or hid.
                        GuideView.this.findView("pause").setTouchable(Touchable.all);
                        GuideView.this.findView("controller").setVisible(true);
                        GuideView.this.findView("shoot").setVisible(true);
                        GuideView.this.findView("jump").setVisible(true);
                        GuideView.this.findView("missile").setVisible(true);

                        // With the flag cleared and saved, GameScreen no longer adds the guide
                        // when loading opens.
                        UserData.firstGuide = false;
                        UserData.save();
                        GuideView.this.remove();
                    }
                });
            }
        });
    }

    /**
     * Detaches every tracked hint image and empties the list, so the next step starts with none.
     * On an empty list it does nothing.
     */
    private void clearViews(){
        for (View view:views){
            view.remove();
        }
        views.clear();
    }

    /**
     * Searches the whole screen rather than only this group, which is how the constructor reaches
     * the game's real control views. The generic return type lets callers assign the result
     * without a cast.
     */
    public <T extends View> T findView(String name){
        return getScreen().findViewByName(name);
    }

    @Override
    public void update(float delta) {
        super.update(delta);
        // Calls the level manager's delay on every frame while the guide is updating, after this
        // group's own actions have run.
        mContext.levelManager.delay();
    }

    /**
     * Copies the view and adds the original's listeners to the copy, so input on the copy reaches
     * the same handlers. It forces the copy visible because the originals are hidden by the
     * constructor.
     */
    public static View copyView(View view){
        View copy = view.copy();
        copy.getListeners().addAll(view.getListeners());
        copy.setVisible(true);
        return copy;
    }
}
