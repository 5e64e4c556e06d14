/*
 * Wraps a game-statistics SDK and its stat service so the game can report events, purchases, item
 * use and tasks. The constructor picks an operator value from the SIM code, then init registers
 * the app key, device account, channel and a name-plus-version label. Every call after that passes
 * the same activity and appKey, and each SDK call catches its own exceptions, so reporting
 * failures never reach the caller.
 */
package com.calvarex.sdk.baidu.stats;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.baidu.android.bba.common.util.DeviceId;
import com.baidu.mtjstatsdk.StatSDKService;
import com.baidu.mtjstatsdk.game.BDGameSDK;

public class BaiduStats {
    private final Activity activity;
    private final String appKey;
    private final String channelId;
    /**
     * Operator value passed with each recharge request in pay; fixed at construction.
     */
    private final int operator;

    public BaiduStats(Activity activity, String appKey, String channelId) {
        // Stays 7 when the SIM code is none of the listed ones or the lookup throws.
        int newOperator = 7;
        try {
            // map the SIM operator code (MCC+MNC) to the SDK operator value
            TelephonyManager telManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
            String operator = telManager.getSimOperator();
            if ("46000".equals(operator) || "46002".equals(operator)) {
                newOperator = 7;
            } else if ("46001".equals(operator)) {
                newOperator = 8;
            } else if ("46003".equals(operator)) {
                newOperator = 9;
            }
        } catch (Exception e) {
        }
        operator = newOperator;
        this.activity = activity;
        this.appKey = appKey;
        this.channelId = channelId;
        // Runs last, once activity, appKey and channelId are assigned, because init reads all
        // three.
        init();
    }

    private void init() {
        // Each SDK call has its own try, so a failing step does not skip the ones after it; any
        // failure raises one toast at the end.
        boolean success = true;
        try {
            BDGameSDK.initGame(activity, appKey);//初始化百度游戏数据统计SDK
        } catch (Exception e) {
            success = false;
        }
        try {
            BDGameSDK.setOn(activity, 1, appKey);
        } catch (Exception e) {
            success = false;
        }
        try {
            // The device id is used as the player account, so reports are grouped per device.
            BDGameSDK.setAccount(activity, DeviceId.getDeviceID(activity), appKey);//设置玩家账号
        } catch (Exception e) {
            success = false;
        }
        try {
            StatSDKService.setAppChannel(activity, channelId, true, appKey);//设置渠道
        } catch (Exception e) {
            success = false;
        }
        try {
            StatSDKService.setDebugOn(false, appKey);//关闭调试模式
        } catch (Exception e) {
            success = false;
        }
        try {
            // Joins the app label and version name with no separator; either part is an empty
            // string if its lookup failed.
            StatSDKService.setAppVersionName(
                    getAppName() + getAppVersionName()
                    , appKey);//设置应用版本名
        } catch (Exception e) {
            success = false;
        }
        if (!success) {
            Toast.makeText(activity, "百度统计初始化失败", Toast.LENGTH_LONG).show();
        }
    }

    public void showEvent() {
        try {
            // Event ids 1, 2 and 3 pair with the labels show, pay and success across these three
            // methods.
            StatSDKService.onEvent(activity, "1", "show", appKey);
        } catch (Exception e) {
        }
    }

    public void payEvent() {
        try {
            StatSDKService.onEvent(activity, "2", "pay", appKey);
        } catch (Exception e) {
        }
    }

    public void successEvent() {
        try {
            StatSDKService.onEvent(activity, "3", "success", appKey);
        } catch (Exception e) {
        }
    }

    public void pay(double price, String payId) {
        try {
            // The current time in milliseconds serves as the order id, so two calls in the same
            // millisecond share one id.
            String orderID = String.valueOf(System.currentTimeMillis());
            // payId is sent both as the server and as the recharge item.
            BDGameSDK.setServer(activity, payId, appKey);
            BDGameSDK.onRechargeRequest(orderID, payId, price, 1, operator, appKey);
            // Success is reported right after the request, with no wait for any payment result.
            BDGameSDK.onRechargeSuccess(orderID, appKey);
        } catch (Exception e) {
        }
    }

    public void use(String id, int count) {
        try {
            BDGameSDK.onUse(id, count, appKey);
        } catch (Exception e) {
        }
    }

    public void buy(String id, int count, int unitPrice) {
        try {
            BDGameSDK.onPurchase(id, count, unitPrice, appKey);
        } catch (Exception e) {
        }
    }

    public void taskStart(String my_quest_id) {
        try {
            BDGameSDK.onTaskStart(my_quest_id, appKey);
        } catch (Exception e) {
        }
    }

    public void taskFinished(String my_quest_id) {
        try {
            BDGameSDK.onTaskFinished(my_quest_id, appKey);
        } catch (Exception e) {
        }
    }

    public void taskFailed(String my_quest_id, String reason) {
        try {
            BDGameSDK.onTaskFailed(my_quest_id, reason, appKey);
        } catch (Exception e) {
        }
    }

    public void onResume() {
        try {
            StatSDKService.onResume(activity, appKey);
        } catch (Exception e) {
        }
    }

    public void onPause() {
        try {
            StatSDKService.onPause(activity, appKey);
        } catch (Exception e) {

        }
    }

    public String getAppName() {
        try {
            PackageManager pm = activity.getPackageManager();
            String pkgName = activity.getApplicationContext().getPackageName();
            PackageInfo pi = pm.getPackageInfo(pkgName, 0);
            return pi.applicationInfo.loadLabel(pm).toString();
        } catch (Exception e) {
        }
        // Empty string when the package lookup or label load throws.
        return "";
    }

    public String getAppVersionName() {
        try {
            PackageManager pm = activity.getPackageManager();
            String pkgName = activity.getApplicationContext().getPackageName();
            PackageInfo pi = pm.getPackageInfo(pkgName, 0);
            return pi.versionName;
        } catch (Exception e) {
        }
        return "";
    }

    public int getAppVersionCode() {
        try {
            PackageManager pm = activity.getPackageManager();
            String pkgName = activity.getApplicationContext().getPackageName();
            PackageInfo pi = pm.getPackageInfo(pkgName, 0);
            return pi.versionCode;
        } catch (Exception e) {
        }
        // 1000 is returned when the package lookup throws.
        return 1000;
    }
}
