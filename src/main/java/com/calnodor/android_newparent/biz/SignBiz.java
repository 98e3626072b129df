/*
 * Daily sign-in: when the stored login flag is not false, it requests DAYSIGN and, on success,
 * calls UserBiz.freshInfo before passing the raw result to the listener. Both failure paths call
 * onFailed.
 */
package com.calnodor.android_newparent.biz;

import android.content.Context;
import android.util.Log;

import com.calnodor.android_newparent.httpcontroller.RequestPath;
import com.calnodor.android_newparent.listener.CommenListener;
import com.calnodor.android_newparent.listener.HttpListener;
import com.calnodor.android_newparent.tool.LogUtils;
import com.calnodor.android_newparent.utils.CallServer;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

/**
 * 签到
 */

public class SignBiz {

    public static void DaySign(final Context context, final CommenListener listener) {
        // When logged out, the method returns without a request and the listener is never called.
        if (!LogUtils.getShare(context,"login",2).equals(false)) {
            Request<String> request = NoHttp.createStringRequest(RequestPath.getNetURL(RequestPath.DAYSIGN));
            CallServer.getRequestInstance().add(context, 1, request, new HttpListener<String>() {

                @Override
                public void onSucceed(String messgae, String result) {
                    Log.i("yonghqiandao", result);
                    // freshInfo is called before the listener is notified, and its outcome is not
                    // passed to the listener.
                    UserBiz.freshInfo(context);
                    listener.onSuccess(result);
                }

                @Override
                public void onFailed(int whatCode, Response<String> response) {
                    listener.onFailed();
                }

                @Override
                public void onErrer(int code, String messgae) {
                    listener.onFailed();
                }
            }, false);
        }
    }
}
