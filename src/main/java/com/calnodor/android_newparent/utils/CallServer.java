/*
 * Sends requests through one NoHttp queue held by a lazily created singleton and turns each JSON
 * reply into a callback. A body whose code is "200" goes to onSucceed with the message and data.
 * Any other code goes to onErrer with the message, and code "401" also opens the forced-offline
 * screen first. A body that fails JSON parsing goes to onFailed, the same as a network failure.
 * When requested, a wait dialog is shown from the queue's start callback and dismissed in its
 * finish callback.
 */
package com.calnodor.android_newparent.utils;

import android.content.Context;
import android.content.Intent;

import com.calnodor.android_newparent.listener.HttpListener;
import com.calnodor.android_newparent.ui.activity.home.ForceOffline;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.OnResponseListener;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.RequestQueue;
import com.yolanda.nohttp.rest.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络请求队列，解析服务器返回的 {code, message, data}
 */
public class CallServer {
    private static CallServer callServer;
    private RequestQueue requestQueue;

    private CallServer() {
        requestQueue = NoHttp.newRequestQueue();
    }

    /**
     * Synchronized so concurrent first calls still create only one queue.
     */
    public synchronized static CallServer getRequestInstance() {
        if (callServer == null) {
            callServer = new CallServer();
        }
        return callServer;
    }

    /**
     * @param isLoading 是否显示等待框
     */
    public void add(Context context, int what, Request<String> request, final HttpListener<String> callback, boolean isLoading) {
        // A new dialog is made per request, so overlapping loading requests each show their own.
        final WaitDialog dialog = isLoading ? new WaitDialog(context) : null;
        requestQueue.add(what, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
                if (dialog != null) dialog.show();
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                try {
                    JSONObject json = new JSONObject(response.get());
                    if ("200".equals(json.getString("code"))) {
                        // optString gives an empty string when data is missing, while a missing
                        // code or message throws and ends up in onFailed.
                        callback.onSucceed(json.getString("message"), json.optString("data"));
                    } else {
                        // 登录失效（如密码已在别处修改）：提示被迫下线
                        if ("401".equals(json.getString("code"))) {
                            // NEW_TASK is needed because the context passed in may not be an
                            // activity.
                            context.startActivity(new Intent(context, ForceOffline.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        }
                        // The error callback still runs after the offline screen is started.
                        callback.onErrer(what, json.getString("message"));
                    }
                } catch (JSONException e) {
                    // 返回的不是约定格式
                    callback.onFailed(what, response);
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                callback.onFailed(what, response);
            }

            @Override
            public void onFinish(int what) {
                // Runs on both success and failure, so the wait dialog is dismissed either way.
                if (dialog != null) dialog.dismiss();
            }
        });
    }

    public void cancelAll() {
        requestQueue.cancelAll();
    }
}
