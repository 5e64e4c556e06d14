/*
 * Wraps a payment SDK: the constructor registers one result callback, and sendPayRequest stores
 * the caller's listener before asking the SDK to pay. That callback delivers succeeded or failed
 * to the stored listener once, then clears it. Other methods forward pause, resume, config, music,
 * exit and more-games calls, mostly on the UI thread and with exceptions caught and replaced by
 * defaults.
 */
package newplay.sdk.jr.pay;

import android.app.Activity;
import android.widget.Toast;

import com.android.jrKeHuSDK.JRPayResult;
import com.android.jrKeHuSDK.JrKehuSDK;

public class JRPay {

    public enum JrPayResponse {
        succeeded,
        failed
    }

    public interface JrPayResponseListener {
        void handlePayResponse(JrPayResponse response);
    }

    /**
     * Holds the single pending listener; a new request replaces one that has not been answered
     * yet.
     */
    private JrPayResponseListener jrPayResponseListener;
    private final Activity activity;

    public JRPay(Activity activity) {
        this.activity = activity;
        try {
            JrKehuSDK.getInstance().initSDK(activity, new JRPayResult() {
                @Override
                public void onFailed(int code, String errStr) {
                    // Clearing the listener after delivery means a second SDK callback for the
                    // same request is ignored.
                    if (jrPayResponseListener != null) {
                        jrPayResponseListener.handlePayResponse(JrPayResponse.failed);
                        jrPayResponseListener = null;
                    }
                }

                @Override
                public void onSuccess() {
                    if (jrPayResponseListener != null) {
                        jrPayResponseListener.handlePayResponse(JrPayResponse.succeeded);
                        jrPayResponseListener = null;
                    }
                }
            });
            JrKehuSDK.updateOnlineConfig(activity);

        } catch (Exception e) {
            // Later calls still reach the SDK; their own try blocks keep failures from
            // propagating.
            Toast.makeText(activity, "趣园融合初始化失败", Toast.LENGTH_LONG).show();
        }
    }


    public void sendPayRequest(final int jrPayIndex, final JrPayResponseListener jrPayResponseListener) {
        this.activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    // Stored before pay so a callback raised during the pay call finds the
                    // listener.
                    JRPay.this.jrPayResponseListener = jrPayResponseListener;
                    JrKehuSDK.getInstance().pay(jrPayIndex);
                } catch (Exception e) {
                    // Uses the method's listener argument directly, reporting failure when the SDK
                    // throws.
                    jrPayResponseListener.handlePayResponse(JrPayResponse.failed);
                    Toast.makeText(JRPay.this.activity, "趣园融合计费失败", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    public int getPayLevel() {
        try {
            return JrKehuSDK.getInstance().getUILevel();
        } catch (Exception e) {
        }
        // 0 when the SDK throws.
        return 0;
    }

    public void onPause() {
        try {
            JrKehuSDK.getInstance().onPause();
        } catch (Exception e) {
        }
    }

    public void onResume() {
        try {
            JrKehuSDK.getInstance().onResume();
        } catch (Exception e) {
        }
    }

    public boolean isMusicEnabled() {
        try {
            return JrKehuSDK.IsMusicOpen() == 1;
        } catch (Exception e) {
        }
        // Music is treated as on when the SDK cannot be queried.
        return true;
    }

    public boolean exit() {
        return JrKehuSDK.exit() == 1;
    }

    public void exitGame() {
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    // The activity finishes unless the SDK returns 1, and also when the SDK call
                    // throws.
                    if (JrKehuSDK.exit() != 1) {
                        JRPay.this.activity.finish();
                    }
                } catch (Exception e) {
                    JRPay.this.activity.finish();
                }
            }
        });
    }

    public boolean hasMoreGame() {
        return JrKehuSDK.isHaveMoreGame();
    }

    public void moreGame() {
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    JrKehuSDK.ShowMoreGame();
                } catch (Exception e) {
                }
            }
        });
    }

    public String getMetaData(String key) {
        try {
            return JrKehuSDK.getConfigParams(activity, key);
        } catch (Exception e) {
        }
        // Empty string when the config lookup throws.
        return "";
    }
}
