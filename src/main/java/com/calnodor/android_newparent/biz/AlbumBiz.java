/*
 * Static wrappers around the album endpoints: fetch the album home data, create, edit and delete
 * albums, fetch an album's photos, and attach a photo URL to an album. Most calls build a request
 * on RequestPath.getNetURL for their endpoint and queue it with CallServer. They pass the raw
 * response text to a CommenListener or a bare success signal to a SuccessListener. addPhoto
 * differs: it posts to getNetURL() plus the path with the stored account and password, has no
 * listener, and only toasts the server message.
 */
package com.calnodor.android_newparent.biz;

import android.content.Context;

import com.calnodor.android_newparent.httpcontroller.RequestPath;
import com.calnodor.android_newparent.listener.CommenListener;
import com.calnodor.android_newparent.listener.HttpListener;
import com.calnodor.android_newparent.listener.SuccessListener;
import com.calnodor.android_newparent.model.AlbumBean;
import com.calnodor.android_newparent.model.MyInfo;
import com.calnodor.android_newparent.tool.LogUtils;
import com.calnodor.android_newparent.utils.CallServer;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

/**
 * Holds no state; each call returns before the reply arrives.
 */
public class AlbumBiz {

    /**
     * 获取相册首页数据
     *
     * @param context
     * @param listener
     */
    public static void getAlbumHome(final Context context, final CommenListener listener) {
        Request<String> request = NoHttp.createStringRequest(RequestPath.getNetURL(RequestPath.AlbumHome));
        CallServer.getRequestInstance().add(context, 1, request, new HttpListener<String>() {
            @Override
            public void onSucceed(String messge, String data) {
                // Hands the raw response data to the caller unparsed. Errors are dropped without a
                // toast or a callback.
                listener.onSuccess(data);
            }

            @Override
            public void onFailed(int what, Response<String> response) {

            }

            @Override
            public void onErrer(int what, String messge) {
            }
        }, false);
    }

    /**
     * 添加相册
     *
     * @param context
     * @param album_name
     * @param description
     * @param listener
     */
    public static void addAlbum(final Context context, String album_name, String description, final SuccessListener listener) {
        Request<String> request = NoHttp.createStringRequest(RequestPath.getNetURL(RequestPath.AlbumAdd));
        // The description is sent under the key photo_description.
        request.add("album_name", album_name);
        request.add("photo_description", description);
        CallServer.getRequestInstance().add(context, 1, request, new HttpListener<String>() {
            @Override
            public void onSucceed(String messge, String data) {
                // The server's message is toasted before the listener runs.
                LogUtils.toast(context, messge);
                listener.onSuccess();
            }

            @Override
            public void onFailed(int what, Response<String> response) {

            }

            @Override
            public void onErrer(int what, String messge) {
                LogUtils.toast(context, messge);
            }
        }, false);
    }

    /**
     * 修改相册
     *
     * @param context
     * @param bean
     * @param album_name
     * @param description
     * @param listener
     */
    public static void modifyAlbum(final Context context, AlbumBean bean, String album_name, String description, final SuccessListener listener) {
        Request<String> request = NoHttp.createStringRequest(RequestPath.getNetURL(RequestPath.AlbumEdit));
        // The bean supplies the id and its current cover, so editing the name and description
        // resends the existing cover unchanged.
        request.add("album_id", bean.getId());
        request.add("album_name", album_name);
        request.add("photo_description", description);
        request.add("album_cover", bean.getAlbum_cover());
        CallServer.getRequestInstance().add(context, 1, request, new HttpListener<String>() {
            @Override
            public void onSucceed(String messge, String data) {
                // Unlike addAlbum, success shows no toast; only errors are toasted.
                listener.onSuccess();
            }

            @Override
            public void onFailed(int what, Response<String> response) {

            }

            @Override
            public void onErrer(int what, String messge) {
                LogUtils.toast(context, messge);
            }
        }, false);
    }

    /**
     * 删除相册
     *
     * @param context
     * @param album_id
     * @param listener
     */
    public static void delAlbum(final Context context, String album_id, final SuccessListener listener) {
        Request<String> request = NoHttp.createStringRequest(RequestPath.getNetURL(RequestPath.AlbumDel));
        // The album is identified only by album_id; nothing else is sent.
        request.add("album_id", album_id);
        CallServer.getRequestInstance().add(context, 1, request, new HttpListener<String>() {
            @Override
            public void onSucceed(String messge, String data) {
                listener.onSuccess();
            }

            @Override
            public void onFailed(int what, Response<String> response) {

            }

            @Override
            public void onErrer(int what, String messge) {
                LogUtils.toast(context, messge);
            }
        }, false);
    }

    /**
     * 获取相册详情
     */
    public static void getAlbumDetail(final Context context, String album_id, final CommenListener listener) {
        Request<String> request = NoHttp.createStringRequest(RequestPath.getNetURL(RequestPath.AlbumPhotos));
        request.add("album_id", album_id);
        CallServer.getRequestInstance().add(context, 1, request, new HttpListener<String>() {
            @Override
            public void onSucceed(String messge, String data) {
                // The photo data comes back as raw text for the caller to parse.
                listener.onSuccess(data);
            }

            @Override
            public void onFailed(int what, Response<String> response) {

            }

            @Override
            public void onErrer(int what, String messge) {
                LogUtils.toast(context, messge);
            }
        }, false);
    }

    /**
     * 相册中添加图片
     *
     * @param context
     * @param id
     * @param url
     */
    public static void addPhoto(final Context context, String id, String url) {
        // Built like the adapter's delete request rather than the other album calls: an explicit
        // POST to getNetURL() plus the path, with credentials read from the stored user info.
        Request<String> request = NoHttp.createStringRequest(RequestPath.getNetURL() + RequestPath.AlbumAddPhoto, RequestMethod.POST);
        MyInfo info = LogUtils.beanFromJson(context, "userInfo", MyInfo.class, 1);
        request.add("account", info.getData().getParent_account());
        request.add("password", info.getData().getParent_password());
        request.add("album_id", id);
        request.add("img_url", url);
        CallServer.getRequestInstance().add(context, 1, request, new HttpListener<String>() {
            @Override
            public void onSucceed(String messge, String data) {
                // No listener exists here, so the caller learns the outcome only through the toast
                // on success or error.
                LogUtils.toast(context, messge);
            }

            @Override
            public void onFailed(int what, Response<String> response) {
            }

            @Override
            public void onErrer(int what, String messge) {
                LogUtils.toast(context, messge);
            }
        }, false);
    }
}
