/*
 * A service that keeps the stored "netWork" value in step with connectivity while it is alive. The
 * receiver is registered in onCreate and removed in onDestroy. On each connectivity broadcast it
 * writes "wifi" for a connected Wi-Fi network and "background" for anything else. Binding returns
 * null.
 */
package com.calnodor.android_newparent.httpcontroller;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;

import com.calnodor.android_newparent.tool.LogUtils;

/**
 * 网络监听：WiFi 下记 netWork 为 "wifi"，否则记为 "background"（看视频前需先检查网络）
 */
public class NetWorkService extends Service {
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            NetworkInfo info = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            // Mobile data, no network at all and a disconnected Wi-Fi all count as not Wi-Fi.
            boolean wifi = info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
            LogUtils.Share(context, "netWork", wifi ? "wifi" : "background", 1);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate; without it the receiver would stay registered
        // after the service is gone.
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
