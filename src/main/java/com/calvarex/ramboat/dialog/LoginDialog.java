/*
 * Shows a ten-slot daily login reward board and grants the current slot's reward when confirm is
 * pressed. The slot comes from UserData.loginItem modulo 10, so the board cycles every ten claims.
 * When UserData.loginEnabled is false, confirm opens a PayDialog for Define.pay1 instead, and that
 * payment's result decides whether the login dialog closes too. A granted reward advances
 * loginItem, stamps loginDay with today, and has the screen validate before the dialog removes
 * itself.
 */
package com.calvarex.ramboat.dialog;

import com.calvarex.gdx.game.scene2d.Screen;
import com.calvarex.gdx.game.scene2d.View;
import com.calvarex.gdx.game.scene2d.ViewGroup;
import com.calvarex.gdx.game.scene2d.events.InputEvent;
import com.calvarex.gdx.game.scene2d.listeners.ClickListener;
import com.calvarex.gdx.game.sdk.Pay;
import com.calvarex.gdx.game.sdk.Sdk;
import com.calvarex.ramboat.Define;
import com.calvarex.ramboat.UserData;
import com.calvarex.ramboat.ViewEffects;
import com.calvarex.ramboat.template.dialog.EffectDialog1;

public class LoginDialog extends EffectDialog1 {
    public LoginDialog(Screen screen) {
        super(screen, "data/ui/DailyReward.json");
        // Slot to claim is always 1 to 10. For loginItem 13 it is 13 % 10 + 1 = 4, and for
        // loginItem 9 it is 10.
        final int item = UserData.loginItem % 10 + 1;
        for (int i = 1; i <= 10; i++) {
            // Slots before the current one show the collected mark, the current one shows the
            // selection mark, and later ones show neither. Each slot group must contain both child
            // views.
            ViewGroup select = findViewByName("select" + i);
            if (i < item) {
                select.findViewByName("select").setVisible(false);
                select.findViewByName("getted").setVisible(true);
            } else if (i == item) {
                select.findViewByName("select").setVisible(true);
                select.findViewByName("getted").setVisible(false);
            } else {
                select.findViewByName("select").setVisible(false);
                select.findViewByName("getted").setVisible(false);
            }
        }

        // The close button starts hidden, though its listener and click effect are still set up
        // below.
        findViewByName("close").setVisible(false);
        findViewByName("close").addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, View target, float x, float y) {
                LoginDialog.this.remove();
            }
        });

        findViewByName("confirm").addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, View target, float x, float y) {
                if (!UserData.loginEnabled) {
                    // The payment dialog's overrides decide what happens to this login dialog.
                    LoginDialog.this.addDialog(new PayDialog(LoginDialog.this.getScreen(), Define.pay1) {
                        @Override
                        protected void pay() {
                            Sdk.pay.sendPayRequest(Define.pay1, new Pay.PayResponseListener() {
                                @Override
                                public void handlePayResponse(Pay.PayResponse payResponse) {
                                    // On success the pay1 grant runs and user data is saved. The
                                    // bare remove() here is the PayDialog's own, so only the
                                    // payment dialog goes away and the login board stays.
                                    if (payResponse == Pay.PayResponse.succeeded) {
                                        Define.pay1Get.run();
                                        UserData.save();
                                        remove();
                                    } else {
                                        // On any other response, the runnable given to remove also
                                        // removes the login dialog.
                                        Runnable r = new Runnable() {
                                            @Override
                                            public void run() {
                                                LoginDialog.this.remove();
                                            }
                                        };
                                        remove(r);
                                    }
                                }
                            });
                        }

                        @Override
                        protected void close() {
                            // Closing the payment dialog without paying likewise hands remove a
                            // runnable that removes the login dialog.
                            Runnable r = new Runnable() {
                                @Override
                                public void run() {
                                    LoginDialog.this.remove();
                                }
                            };
                            remove(r);
                        }
                    });
                } else {
                    // Slots 1 to 5 give 500, 1000, 2000, 4000 and 5000 coins. Slots 6 to 10 give 5
                    // to 25 jewels in steps of 5. Each case shows a toast naming the reward.
                    switch (item) {
                        case 1:
                            UserData.coin += 500;
                            Sdk.utils.toast("获得金币500个");
                            break;
                        case 2:
                            UserData.coin += 1000;
                            Sdk.utils.toast("获得金币1000个");
                            break;
                        case 3:
                            UserData.coin += 2000;
                            Sdk.utils.toast("获得金币2000个");
                            break;
                        case 4:
                            UserData.coin += 4000;
                            Sdk.utils.toast("获得金币4000个");
                            break;
                        case 5:
                            UserData.coin += 5000;
                            Sdk.utils.toast("获得金币5000个");
                            break;
                        case 6:
                            UserData.jewel += 5;
                            Sdk.utils.toast("获得钻石5个");
                            break;
                        case 7:
                            UserData.jewel += 10;
                            Sdk.utils.toast("获得钻石10个");
                            break;
                        case 8:
                            UserData.jewel += 15;
                            Sdk.utils.toast("获得钻石15个");
                            break;
                        case 9:
                            UserData.jewel += 20;
                            Sdk.utils.toast("获得钻石20个");
                            break;
                        case 10:
                            UserData.jewel += 25;
                            Sdk.utils.toast("获得钻石25个");
                            break;
                    }
                    // Advancing loginItem moves the next claim one slot on, wrapping from slot 10
                    // back to 1. loginDay records that today's reward is taken.
                    UserData.loginItem++;
                    UserData.loginDay = UserData.today;
                    LoginDialog.this.getScreen().validate(0);
                    LoginDialog.this.remove();
                }
            }
        });
        ViewEffects.effectClick(findViewByName("close"));
        ViewEffects.effectClick(findViewByName("confirm"));
    }
}
