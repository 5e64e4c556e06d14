/*
 * Queries and toggles device connectivity for the Context given to the constructor, which the
 * class keeps along with a ConnectivityManager fetched once there. The connection checks read
 * NetworkInfo from that shared manager and report false whenever no info exists. The toggles go
 * through WifiManager, a reflective ConnectivityManager call, or the global airplane-mode setting
 * followed by a broadcast.
 */
package com.pelbezo.device;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class NetworkController {
    private ConnectivityManager connectivityManager;
    private Context context;

    public NetworkController(Context context) {
        this.context = context;
        // Fetched once, then reused by every connection check and by the reflective mobile-data
        // call.
        connectivityManager = (ConnectivityManager)this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }


    /**
     * 移动数据
     * @throws IllegalAccessException
     * @throws NoSuchMethodException
     * @throws InvocationTargetException
     */
    public void setMobileDataEnabled(boolean enabled) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The method is looked up and invoked by reflection, so a missing method, a blocked call
        // or an exception thrown inside it reaches the caller as one of the three declared
        // exceptions.
        Method dataConnSwitchmethod = connectivityManager.getClass().getMethod("setMobileDataEnabled", boolean.class);
        dataConnSwitchmethod.invoke(connectivityManager, enabled);
    }

    /**
     * 当前是否有网络
     */
    public boolean isNetworkConnected() {
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, and that case counts as not
        // connected.
        return networkInfo != null ? networkInfo.isConnected() : false;
    }


    /**
     * 当前wifi是否有网络
     */
    public boolean isWifiConnected() {
        // Asks about the Wi-Fi network by type, whichever network is active; null means the device
        // has no such network type and yields false.
        NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return networkInfo != null ? networkInfo.isConnected() : false;
    }

    /**
     * 设置wifi状态
     */
    public boolean setWifiEnabled2(boolean enable) {
        WifiManager manager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
        // The returned boolean only says whether WifiManager accepted the request, not that Wi-Fi
        // has already changed state.
        return manager.setWifiEnabled(enable);
    }

    /**
     * 设置飞行模式
     */
    public void setAirplaneMode(boolean isAirModeOn) {
        // Stores 1 or 0, the same encoding isAirplaneModeOn reads back. The broadcast after it
        // carries the new state in the "state" extra so that receivers hear of the change.
        Settings.Global.putInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, isAirModeOn? 1 : 0);
        Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
        intent.putExtra("state", isAirModeOn);
        context.sendBroadcast(intent);
    }

    /**
     * 当前mobile是否有网络
     */
    public boolean isMobileConnected() {
        // Same null-means-false rule as the Wi-Fi check, applied to the mobile network type.
        NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        return networkInfo != null ? networkInfo.isConnected() : false;
    }

    /**
     * 当前飞行模式状态
     */
    public boolean isAirplaneModeOn() {
        // The default of 0 makes a missing setting read as off.
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) == 1;
    }
}
