/*
 * Wraps the private-letter HTTP calls. Each static method builds a NoHttp string request to a
 * RequestPath URL, adds its form fields, and queues it through the shared CallServer instance with
 * what code 1, forwarding the outcome to a CommenListener. getLetter and getLetterDetail hand the
 * raw response body to onSuccess, while send passes the server message instead and also shows it
 * as a toast.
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
 * 私信
 */

public class LetterBiz {


    /**
     * Sends no fields; success passes the unparsed result string, and both failure paths call
     * onFailed, the error path after toasting the message.
     */
    public static void getLetter(final Context context, final CommenListener listener) {

        Request<String> request = NoHttp.createStringRequest(RequestPath.getNetURL(RequestPath.letterPath));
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
                LogUtils.toast(context, messgae);
                listener.onFailed();
            }
        }, false);
    }

    /**
     * Sends sid, type and content as request fields; the listener receives the server's message
     * text rather than the result body.
     */
    public static void send(final Context context, String sid, String type, String content, final CommenListener listener) {

        Request<String> request = NoHttp.createStringRequest(RequestPath.getNetURL(RequestPath.sendLetterPath));
        request.add("sid", sid);
        request.add("type", type);
        request.add("content", content);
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
     * Sends the letter id as "letter_id"; only success reaches the listener, and the two failure
     * handlers are empty, so the caller gets no callback when the request fails.
     */
    public static void getLetterDetail(Context context, String id, final CommenListener listener) {

        Request<String> request = NoHttp.createStringRequest(RequestPath.getNetURL(RequestPath.letterReplyList));
        request.add("letter_id", id);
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

            }
        }, false);
    }
}
