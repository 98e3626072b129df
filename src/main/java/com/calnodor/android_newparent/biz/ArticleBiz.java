/*
 * Wraps the home-screen and article HTTP calls. Each public method builds a NoHttp string request,
 * hands it to CallServer.getRequestInstance() with what code 1 and a trailing false, and adapts
 * the HttpListener callbacks onto a CommenListener. Response data goes to onSuccess, and both
 * failure callbacks become onFailed. Collect, like and like-count requests all go through
 * articleRequest, which differs per call only in the path. The notice and article lists instead
 * append a path to getNetURL() and set GET explicitly. No state is kept between calls.
 */
package com.calnodor.android_newparent.biz;

import android.content.Context;
import android.util.Log;

import com.calnodor.android_newparent.httpcontroller.RequestPath;
import com.calnodor.android_newparent.listener.CommenListener;
import com.calnodor.android_newparent.listener.HttpListener;
import com.calnodor.android_newparent.utils.CallServer;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

public class ArticleBiz {

    /**
     * 首页公告列表
     *
     * @param context
     * @param listener
     */
    public static void getAffiche(Context context, final CommenListener listener) {

        // The URL is the base from getNetURL() joined to the notice path by plain string
        // concatenation, so any separator between them must already be part of one of the two
        // strings.
        Request<String> request = NoHttp.createStringRequest(RequestPath.getNetURL() + RequestPath.HOME_AFFICHE, RequestMethod.GET);

        // onFailed and onErrer both map to the same listener.onFailed(), so the caller cannot tell
        // an HTTP failure from a server error message.
        CallServer.getRequestInstance().add(context, 1, request, new HttpListener<String>() {
            @Override
            public void onSucceed(String messge, String data) {

                listener.onSuccess(data);

            }

            @Override
            public void onFailed(int what, Response<String> response) {
                listener.onFailed();
            }

            @Override
            public void onErrer(int what, String messge) {
                listener.onFailed();
            }
        }, false);

    }

    /**
     * 获取首页文章
     * @param context
     * @param listener
     */
    public static void getArticles(Context context, final CommenListener listener) {
        Request<String> request = NoHttp.createStringRequest(RequestPath.getNetURL() + RequestPath.HomeArticle, RequestMethod.GET);
        CallServer.getRequestInstance().add(context, 1, request, new HttpListener<String>() {
            @Override
            public void onSucceed(String messge, String data) {
                // Unlike getAffiche, a null body is dropped here and the listener hears nothing:
                // neither onSuccess nor onFailed is called.
                if (data != null) {
                    Log.i("滚动", data);
                    listener.onSuccess(data);
                }

            }

            @Override
            public void onFailed(int what, Response<String> response) {
                listener.onFailed();
            }

            @Override
            public void onErrer(int what, String messge) {
                listener.onFailed();
            }
        }, false);
    }

    /**
     * 文章收藏
     *
     * @param context
     * @param id
     * @param listener
     */
    public static void articleCollect(Context context, String id, final CommenListener listener) {
        // Sends only the article id as aid; the response string is forwarded unparsed.
        articleRequest(context, RequestPath.PCOLLECT, id, listener);
    }

    /**
     * 点赞
     *
     * @param context
     * @param id
     * @param listener
     */
    public static void articlePlike(Context context, String id, final CommenListener listener) {
        // Same request shape as articleCollect; only the path constant differs, so the two can be
        // told apart only by which method was called.
        articleRequest(context, RequestPath.PlIKE, id, listener);
    }

    /**
     * 点赞数，我是否已点赞、已收藏
     *
     * @param context
     * @param id
     * @param listener
     */
    public static void getLikeCount(Context context, String id, final CommenListener listener) {
        // Although the result describes counts and flags, this sends the same aid-only request as
        // collect and like, and leaves reading the data string to the caller.
        articleRequest(context, RequestPath.GetLike, id, listener);
    }

    /**
     * Collect, like and the like count share one request shape; only the path differs.
     */
    private static void articleRequest(Context context, String path, String id, final CommenListener listener) {

        // No method is passed here, so the library's default applies, unlike the explicit GET in
        // getAffiche and getArticles.
        Request<String> request = NoHttp.createStringRequest(RequestPath.getNetURL(path));

        // The article id is sent as "aid".
        request.add("aid", id);

        CallServer.getRequestInstance().add(context, 1, request, new HttpListener<String>() {
            @Override
            public void onSucceed(String messge, String data) {

                listener.onSuccess(data);
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                listener.onFailed();
            }

            @Override
            public void onErrer(int what, String messge) {

                listener.onFailed();
            }
        }, false);
    }

    /**
     * 获取我的收藏
     *
     * @param context
     * @param listener
     */
    public static void getMyCollect(Context context, final CommenListener listener) {
        // Adds no fields; the path alone selects the list, and the URL comes from getNetURL(path)
        // rather than concatenation with an explicit method.
        Request<String> request = NoHttp.createStringRequest(RequestPath.getNetURL(RequestPath.MyCollect));
        CallServer.getRequestInstance().add(context, 1, request, new HttpListener<String>() {
            @Override
            public void onSucceed(String messge, String data) {
                listener.onSuccess(data);
                // The listener runs before the body is logged, so this log line executes after
                // whatever onSuccess does.
                Log.i("我的搜藏", data);
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                listener.onFailed();
            }

            @Override
            public void onErrer(int what, String messge) {
                listener.onFailed();
            }
        }, false);
    }
}
