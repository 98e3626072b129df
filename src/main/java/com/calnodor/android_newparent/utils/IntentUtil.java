/*
 * Navigation helpers. They start activities with no extras and send a logged-out user to
 * LoginMainActivity. They also play a press animation on a view and check whether the app's main
 * process is in the foreground.
 */
package com.calnodor.android_newparent.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.calnodor.android_newparent.tool.LogUtils;
import com.calnodor.android_newparent.ui.login.LoginMainActivity;

import java.util.List;

/**
 * 页面跳转工具
 */
public class IntentUtil {

    public static void startAct(Context context, Class<?> cls) {
        context.startActivity(new Intent(context, cls));
    }

    public static void startActForResult(Activity activity, Class<?> cls, int requestCode) {
        activity.startActivityForResult(new Intent(activity, cls), requestCode);
    }

    /**
     * 未登录时打开登录页并返回true
     */
    public static boolean checkLogin(Context context) {
        // Only a stored value equal to Boolean false counts as logged out. A true return tells the
        // caller to stop its own action.
        if (LogUtils.getShare(context, "login", 2).equals(false)) {
            startAct(context, LoginMainActivity.class);
            return true;
        }
        return false;
    }

    // 按钮点击缩放动画
    public static void animBtn(View view) {
        // Shrinks the view to 90% around its centre.
        ScaleAnimation anim = new ScaleAnimation(1f, 0.9f, 1f, 0.9f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(100);
        // One reverse repeat grows it back, so the whole press takes 200 ms.
        anim.setRepeatCount(1);
        anim.setRepeatMode(Animation.REVERSE);
        view.startAnimation(anim);
    }

    // 应用是否在前台
    public static boolean isAppOnForeground(Context context) {
        List<ActivityManager.RunningAppProcessInfo> processes =
                ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
        // getRunningAppProcesses can return null, which is treated as not in the foreground.
        if (processes == null) return false;
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // Matches the process named after the package, which is the app's main process.
            if (context.getPackageName().equals(process.processName)
                    && process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }
}
