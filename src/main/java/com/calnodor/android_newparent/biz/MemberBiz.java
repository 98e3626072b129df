/*
 * Membership binding and lookup over HTTP: both methods send "bid" (plus "phone" when binding) to
 * a RequestPath endpoint through the shared CallServer queue and report to a CommenListener.
 */
package com.calnodor.android_newparent.biz;

import android.content.Context;

import com.calnodor.android_newparent.httpcontroller.RequestPath;
import com.calnodor.android_newparent.listener.CommenListener;
import com.calnodor.android_newparent.listener.HttpListener;
import com.calnodor.android_newparent.tool.LogUtils;
import com.calnodor.android_newparent.utils.CallServer;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

/**
 * 会员绑定与查询
 */

public class MemberBiz {

    /**
     * On success the server message is toasted and passed to onSuccess in place of the result
     * body; both failure paths call onFailed.
     */
    public static void bindMember(final Context context, String bid, String phone, final CommenListener listener) {

        Request<String> request = NoHttp.createStringRequest(RequestPath.getNetURL(RequestPath.BIND));
        request.add("bid", bid);
        request.add("phone", phone);
        CallServer.getRequestInstance().add(context, 1, request, new HttpListener<String>() {
            @Override
            public void onSucceed(String messgae, String result) {
                LogUtils.toast(context, messgae);
                listener.onSuccess(messgae);
            }

            @Override
            public void onFailed(int whatCode, Response<String> response) {
                listener.onFailed();
            }

            @Override
            public void onErrer(int code, String messgae) {
                LogUtils.toast(context, messgae);
                listener.onFailed();
            }
        }, false);
    }

    /**
     * Success passes the raw result body; an error toasts the message and calls onFailed, while
     * the onFailed handler is empty.
     */
    public static void getMember(final Context context, String bid, final CommenListener listener) {

        Request<String> request = NoHttp.createStringRequest(RequestPath.getNetURL(RequestPath.VIPFAMILY));
        request.add("bid", bid);
        CallServer.getRequestInstance().add(context, 1, request, new HttpListener<String>() {

            @Override
            public void onSucceed(String messgae, String result) {
                listener.onSuccess(result);
            }

            @Override
            public void onFailed(int whatCode, Response<String> response) {

            }

            @Override
            public void onErrer(int code, String messgae) {
                LogUtils.toast(context, messgae);
                listener.onFailed();
            }
        }, false);
    }
}
