/*
 * Callback with three argument-free signals: wifiEnabled, goOn and noAlert.
 */
package com.calnodor.android_newparent.listener;

public interface WifiCheckListener {
    void wifiEnabled();
    void goOn();
    void noAlert();
}
