/*
 * Message-list HTTP calls for class news, application news, news types and attendance messages.
 * Each builds a NoHttp string request, queues it on the shared CallServer with what code 1 and
 * forwards success to the listener. How failures are reported differs from method to method.
 */
package com.calnodor.android_newparent.biz;

import android.content.Context;
import android.util.Log;

import com.calnodor.android_newparent.httpcontroller.RequestPath;
import com.calnodor.android_newparent.listener.CommenListener;
import com.calnodor.android_newparent.listener.HttpListener;
import com.calnodor.android_newparent.listener.SuccessListener;
import com.calnodor.android_newparent.utils.CallServer;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

/**
 * 消息
 */

public class MsgBiz {

    /**
     * flag picks the endpoint: "class" uses CLASSNEWS with news_type 1 and classNews 1, "apply"
     * uses APPLYNEWS with no extra fields. Only the error path calls onFailed.
     */
    public static void getMsg(final Context context, String flag, int pageIndex, final CommenListener listener) {
        Request<String> request = null;
        if (flag.equals("class")) {
            request = NoHttp.createStringRequest(RequestPath.getNetURL(RequestPath.CLASSNEWS));
            request.add("news_type", "1");
            request.add("classNews", "1");
        } else if (flag.equals("apply")) {

            request = NoHttp.createStringRequest(RequestPath.getNetURL(RequestPath.APPLYNEWS));
        }

        // nowPage is added after the branch so both endpoints share paging; for example pageIndex
        // 2 sends nowPage=2.
        request.add("nowPage", pageIndex);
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
                listener.onFailed();
            }
        }, false);
    }

    /**
     * Requests the list of class news types with no fields; the result goes to onSuccess, and
     * errors call onFailed.
     */
    public static void getNewsType(final Context context, final CommenListener listener) {
        Request<String> request = NoHttp.createStringRequest(RequestPath.getNetURL(RequestPath.CLASSNEWSTYPE));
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
                listener.onFailed();
            }
        }, false);
    }

    /**
     * The page number is sent as the string field "p"; the result is logged and passed on, and
     * neither failure handler informs the listener.
     */
    public static void getClockMsg(final Context context, String page, final CommenListener listener) {

        Request<String> request = NoHttp.createStringRequest(RequestPath.getNetURL(RequestPath.ClockMsg));
        request.add("p", page);
        CallServer.getRequestInstance().add(context, 1, request, new HttpListener<String>() {

            @Override
            public void onSucceed(String messgae, String result) {
                Log.i("考勤数据", result);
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

    /**
     * The URL is built by appending delClockMsg to the no-argument getNetURL().
     * SuccessListener.onSuccess takes no argument, so only the fact of success reaches the caller,
     * and the result is only logged.
     */
    public static void delClockMsg(final Context context, String msgId, final SuccessListener listener) {
        Request<String> request = NoHttp.createStringRequest(RequestPath.getNetURL() + RequestPath.delClockMsg);
        request.add("id", msgId);
        CallServer.getRequestInstance().add(context, 1, request, new HttpListener<String>() {

            @Override
            public void onSucceed(String messgae, String result) {
                Log.i("删除考勤数据", result);
                listener.onSuccess();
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
