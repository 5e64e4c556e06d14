/*
 * Turns HUD input into actions on the shared RamboatContext. Shooting toggles the player's fire
 * flag, jump and steering go to the boat, and pause goes through the screen's back-key handling.
 * Missiles are spent from UserData only when a bomb actually launches; with none left, a purchase
 * dialog opens instead.
 */
package com.calvarex.ramboat.screen.game;

import com.calvarex.gdx.game.sdk.Pay;
import com.calvarex.gdx.game.sdk.Sdk;
import com.calvarex.ramboat.Define;
import com.calvarex.ramboat.UserData;
import com.calvarex.ramboat.dialog.PayDialog;

class UsageCallBack implements UiManager.UiCallBack {
    private final RamboatContext runtime;

    UsageCallBack(RamboatContext context) {
        runtime = context;
    }

    @Override
    public void shoot(boolean isShoot) {
        runtime.player.setShoot(isShoot);
    }

    @Override
    public void pause() {
        runtime.getScreen().keyBack();
    }

    @Override
    public void missile() {
        if (UserData.missile > 0) {
            // The stock drops and the counter refreshes only when missileBomb reports that it
            // fired.
            if (runtime.missileBomb()) {
                UserData.missile--;
                runtime.uiManager.updateToken();
            }
        } else {
            //pay
            PayDialog dialog = new PayDialog(runtime.gameScreen, Define.pay8) {
                @Override
                protected void pay() {
                    Sdk.pay.sendPayRequest(Define.pay8, new Pay.PayResponseListener() {
                        @Override
                        public void handlePayResponse(Pay.PayResponse payResponse) {
                            // Any other response leaves the dialog open and changes nothing.
                            if (payResponse == Pay.PayResponse.succeeded) {
                                Define.pay8Get.run();
                                UserData.save();
                                remove();
                                // Retrying after the save: if the purchase raised
                                // UserData.missile, a bomb fires now; otherwise another dialog
                                // opens.
                                missile();
                            }
                        }
                    });

                }
            };
            runtime.gameScreen.addDialog(dialog);

        }
    }

    @Override
    public void jump() {
        runtime.boat.jump();
    }

    @Override
    public void control(int walk) {
        // Steering is ignored once the context reports death; values other than -1, 0 and 1 also
        // do nothing.
        if (!runtime.isDeath()) {
            switch (walk) {
                case -1:
                    runtime.boat.speedLeft();
                    break;
                case 0:
                    runtime.boat.speedNone();
                    break;
                case 1:
                    runtime.boat.speedRight();
                    break;
            }
        }
    }
}
