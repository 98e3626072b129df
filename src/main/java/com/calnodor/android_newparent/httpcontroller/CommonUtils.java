/*
 * Static helpers used across the app: a connectivity check, hiding the soft keyboard, opening the
 * dialer, a persisted device id, runtime permission requests, a downsampled image loader and
 * formatting of server timestamps. Timestamps arrive as strings of seconds since the epoch. Every
 * fixed-pattern display method goes through the private format method, which multiplies by 1000
 * first. showTime first picks a relative label from the age in seconds. NetTime reads the date of
 * a server response off the main thread and hands the millisecond time to a listener on the main
 * thread.
 */
package com.calnodor.android_newparent.httpcontroller;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.calnodor.android_newparent.listener.NetTimeListener;
import com.calnodor.android_newparent.tool.LogUtils;

import java.io.IOException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * 通用工具：网络、键盘、权限、时间显示（服务器时间为秒）
 */
public class CommonUtils {

    public static boolean isNetWorkConnected(Context context) {
        // Only the active network is checked; with no active network the info is null, which gives
        // false instead of throwing.
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    // 隐藏软键盘
    public static void hideKeyboard(Activity activity) {
        // The decor view belongs to the activity's window, so its token hides the keyboard without
        // knowing which field has focus.
        boKeyBoard(activity, activity.getWindow().getDecorView());
    }

    // 收起view所在窗口的软键盘
    public static void boKeyBoard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // With flags 0 the keyboard is hidden even if it was opened explicitly.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    // 拨号
    public static void callPhoto(Activity activity, String phone) {
        // ACTION_DIAL only fills the number into the dialer and the user still has to press call,
        // so no call permission is needed.
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    // 设备标识，首次生成后保存
    public static String getMyUUID(Context context) {
        String uuid = (String) LogUtils.getShare(context, "uuid", 1);
        // A null result is taken to mean no id has been stored yet, so one is generated once and
        // then reused on later calls.
        if (uuid == null) {
            // A random UUID with the dashes removed leaves 32 hex characters.
            uuid = UUID.randomUUID().toString().replace("-", "");
            LogUtils.Share(context, "uuid", uuid, 1);
        }
        return uuid;
    }

    // 申请存储权限
    public static void writePower(Activity activity) {
        requestPower(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    // 申请相机权限
    public static void visitCamera(Activity activity) {
        requestPower(activity, Manifest.permission.CAMERA);
    }

    private static void requestPower(Activity activity, String permission) {
        // Asks only when the permission is not already granted; the activity's
        // onRequestPermissionsResult receives request code 1.
        if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{permission}, 1);
        }
    }

    // 按比例压缩读取图片
    public static Bitmap getimage(String srcPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions into options and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        // The sample size is the larger of the width and height ratios to a 480x800 box, floored
        // at 1. For example, a 1920x2560 image gives max(4, 3) = 4 and decodes at 480x640. Images
        // smaller than the box keep full size.
        options.inSampleSize = Math.max(1, Math.max(options.outWidth / 480, options.outHeight / 800));
        // This must be reset before the second decode, or that decode would again return no
        // bitmap.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(srcPath, options);
    }

    // 用作文件名
    public static String getNowTime() {
        // The pattern is fixed-width digits only, so names sort by time and contain no separators.
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
    }

    // 刷新时间
    public static String getTime() {
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date());
    }

    // 动态、评论时间：刚刚、几分钟前……
    public static String showTime(String time) {
        // This is the age in whole seconds. A future timestamp gives a negative diff and lands in
        // the first branch. A non-numeric string throws NumberFormatException.
        long diff = System.currentTimeMillis() / 1000 - Long.parseLong(time);
        if (diff < 60) return "刚刚";
        // Integer division truncates: a diff of 3599 gives 59 minutes, while 3600 moves to the
        // hour branch as 1 hour.
        if (diff < 3600) return diff / 60 + "分钟前";
        if (diff < 86400) return diff / 3600 + "小时前";
        // Ages under 604800 seconds count in days; anything older shows the absolute date instead.
        if (diff < 86400 * 7) return diff / 86400 + "天前";
        return format(time, "yyyy-MM-dd");
    }

    public static String showMsgTime(String time) {
        return format(time, "MM-dd HH:mm");
    }

    public static String showEndTime(String time) {
        return format(time, "yyyy-MM-dd HH:mm");
    }

    public static String showPayTime(String time) {
        return format(time, "yyyy-MM-dd HH:mm:ss");
    }

    public static String showVipTime(String time) {
        return format(time, "yyyy-MM-dd");
    }

    private static String format(String time, String pattern) {
        // Seconds times 1000 gives the milliseconds that Date expects; the result is formatted in
        // the device's default time zone.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(Long.parseLong(time) * 1000));
    }

    /**
     * 取服务器时间（毫秒），取不到时用本机时间
     */
    public static class NetTime extends AsyncTask<Void, Void, Long> {
        /**
         * Receives the time exactly once, in onPostExecute.
         */
        private NetTimeListener listener;

        public NetTime(NetTimeListener listener) {
            this.listener = listener;
        }

        @Override
        protected Long doInBackground(Void... params) {
            try {
                // openConnection alone does not connect; getDate makes the connection and returns
                // the response's Date header in milliseconds, or 0 when that header is absent.
                long date = new URL(RequestPath.getNetURL()).openConnection().getDate();
                if (date != 0) return date;
            } catch (IOException e) {
                e.printStackTrace();
            }
            // A failed request or a missing header both fall back to the device clock, so the
            // listener always gets a value.
            return System.currentTimeMillis();
        }

        @Override
        protected void onPostExecute(Long time) {
            // This runs on the main thread, so the listener may update views directly.
            listener.getNetTime(time);
        }
    }
}
