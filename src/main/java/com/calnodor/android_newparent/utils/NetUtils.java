/*
 * Gates playback on the network type. With no connection it only shows a toast. On WiFi it calls
 * wifiEnabled at once. On mobile data it shows a three-button dialog, unless the user earlier
 * chose not to be asked. The dialog and that choice are static, so every caller shares them for
 * the life of the process.
 */
package com.calnodor.android_newparent.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.listener.WifiCheckListener;
import com.calnodor.android_newparent.tool.LogUtils;

/**
 * 播放前检查网络：WiFi 直接播放，移动网络先提示
 */
public class NetUtils {
    private static AlertDialog dialog;
    private static boolean noAlert;

    public static void CheckWifiAvailable(Activity activity, final WifiCheckListener listener) {
        NetworkInfo info = ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            LogUtils.toast(activity, activity.getString(R.string.net_none));
        } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            listener.wifiEnabled();
        } else if (noAlert) {
            listener.noAlert();
        } else {
            // Any dialog still showing is closed first, so at most one is on screen.
            cancleDialog();
            // Cancel has no listener: it only closes the dialog, and no listener method is called.
            dialog = new AlertDialog.Builder(activity).setMessage(R.string.net_mobile)
                    .setPositiveButton(R.string.net_go_on, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            listener.goOn();
                        }
                    })
                    .setNeutralButton(R.string.net_no_alert, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            // Set before the callback so later checks on mobile data skip the
                            // dialog.
                            noAlert = true;
                            listener.noAlert();
                        }
                    })
                    .setNegativeButton(R.string.net_cancel, null).show();
        }
    }

    public static void cancleDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Cleared even when it was no longer showing, so no old dialog is kept.
        dialog = null;
    }
}
