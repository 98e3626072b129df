/*
 * Base activity that finishes itself when an "ExitApp" broadcast arrives, so one such broadcast
 * closes every open screen built on it.
 */
package com.calnodor.android_newparent.tool;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * 页面基类：收到 "ExitApp" 广播时关闭自己
 */
public class BaseActivityBorad extends FragmentActivity {
    private BroadcastReceiver exitReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered as not exported, so only this app's broadcasts reach it; subclasses must call
        // super.onCreate and super.onDestroy to keep register and unregister paired.
        registerReceiver(exitReceiver, new IntentFilter("ExitApp"), Context.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(exitReceiver);
        super.onDestroy();
    }
}
