/*
 * Application subclass that, on start, publishes itself and its application context through static
 * fields and initializes SPManager, then lazily hands out one MainForm instance for all pages to
 * share.
 */
package com.calnodor.android_newparent;

import android.app.Application;
import android.content.Context;

import com.calnodor.android_newparent.db.SPManager;
import com.vs98.vsclient.MainForm;

public class App extends Application {
    public static Context applicationContext;
    public static String userAccount;
    public static String userPwd;
    private static App instance;
    private MainForm clientSDK;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        applicationContext = getApplicationContext();
        SPManager.init(this);
    }

    // 监控摄像头客户端，各页面共用一个
    public MainForm getClientSDK() {
        // Created on the first call and kept in this instance, so every later caller gets the same
        // object.
        if (clientSDK == null) {
            clientSDK = new MainForm();
        }
        return clientSDK;
    }
}
