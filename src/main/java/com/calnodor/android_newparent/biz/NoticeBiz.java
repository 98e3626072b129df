/*
 * Fetches class notices of a given news_type from the CLASSNEWS endpoint through the shared
 * CallServer queue, passing the raw body to the listener on success and calling onFailed on either
 * failure path.
 */
package com.calnodor.android_newparent.biz;

import android.content.Context;

import com.calnodor.android_newparent.httpcontroller.RequestPath;
import com.calnodor.android_newparent.listener.CommenListener;
import com.calnodor.android_newparent.listener.HttpListener;
import com.calnodor.android_newparent.utils.CallServer;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

/**
 *  通知
 */

public class NoticeBiz {

    public static void getNotice(final Context context, String type, int pageIndex, final CommenListener listener) {

        Request<String> request = NoHttp.createStringRequest(RequestPath.getNetURL(RequestPath.CLASSNEWS));
        // For type "1" no nowPage is sent, so that type is requested without paging; any other
        // type, e.g. "2" with pageIndex 3, sends nowPage=3 and news_type=2.
        if (!type.equals("1")) {
            request.add("nowPage", pageIndex);
        }
        request.add("news_type", type);
        CallServer.getRequestInstance().add(context, 1, request, new HttpListener<String>() {

            @Override
            public void onSucceed(String messgae, String result) {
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
