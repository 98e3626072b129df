/*
 * Reports screen-on and screen-off broadcasts to one listener. requestScreenStateUpdate stores the
 * listener and registers the receiver on the given context. stopScreenStateUpdate unregisters it,
 * so the two calls must be paired.
 */
package com.calnodor.android_newparent.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 监听屏幕亮、灭
 */
public class ScreenObserver {
    private Context context;
    private ScreenStateListener listener;

    public interface ScreenStateListener {
        void onScreenOn();

        void onScreenOff();
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                listener.onScreenOn();
            } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                listener.onScreenOff();
            }
        }
    };

    public ScreenObserver(Context context) {
        this.context = context;
    }

    public void requestScreenStateUpdate(ScreenStateListener listener) {
        this.listener = listener;
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        // These actions are only delivered to receivers registered at run time.
        context.registerReceiver(receiver, filter);
    }

    public void stopScreenStateUpdate() {
        // unregisterReceiver throws IllegalArgumentException when the receiver is not registered.
        context.unregisterReceiver(receiver);
    }
}
