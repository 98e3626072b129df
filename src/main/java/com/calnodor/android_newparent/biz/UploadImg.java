/*
 * Uploads a video, a post with images, or album photos as one multipart POST. The flag picks the
 * endpoint and fields, the Bundle supplies content, the "bean" object and file paths, and the
 * stored account and password are added before the request is queued on CallServer. A
 * ProgressDialog shown just before queuing is dismissed in every callback, and only success
 * reaches the listener.
 */
package com.calnodor.android_newparent.biz;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.calnodor.android_newparent.httpcontroller.RequestPath;
import com.calnodor.android_newparent.listener.HttpListener;
import com.calnodor.android_newparent.listener.SuccessListener;
import com.calnodor.android_newparent.model.AlbumBean;
import com.calnodor.android_newparent.model.BBinfo;
import com.calnodor.android_newparent.model.MyInfo;
import com.calnodor.android_newparent.tool.LogUtils;
import com.calnodor.android_newparent.utils.CallServer;
import com.yolanda.nohttp.FileBinary;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.io.File;
import java.util.ArrayList;

/**
 * 上传图片
 */

public class UploadImg {

    public static void uploadImg(final Context context, String flag, Bundle bundle, final SuccessListener listener) {
        Request<String> request = null;
        // "video": sendDynamic with dynamic_type 2, cid_str and sid_str from the BBinfo if
        // present, the content and one video file. If the file at the "video" path does not exist,
        // a toast is shown and the method returns before any dialog or request.
        if (flag.equals("video")) {

            request = NoHttp.createStringRequest(RequestPath.getNetURL() + RequestPath.sendDynamic, RequestMethod.POST);
            request.add("dynamic_type", 2);
            BBinfo bBinfo = (BBinfo) bundle.getSerializable("bean");
            if (bBinfo != null) {
                request.add("cid_str", bBinfo.getCid());
                request.add("sid_str", bBinfo.getSid());
            }

            File f = new File(bundle.getString("video"));//本地文件
            if (!f.exists()) {
                LogUtils.toast(context, "视频文件获取失败!");
                return;
            }
            request.add("content", bundle.getString("content"));
            request.add("video", new FileBinary(f));

        } else {

            // "condition" posts to sendDynamic with dynamic_type 1 and the content; "album" posts
            // to AlbumUp with the id of the AlbumBean stored under "bean".
            if (flag.equals("condition")) {
                request = NoHttp.createStringRequest(RequestPath.getNetURL() + RequestPath.sendDynamic, RequestMethod.POST);
                request.add("dynamic_type", 1);
                request.add("content", bundle.getString("content"));
                BBinfo bBinfo = (BBinfo) bundle.getSerializable("bean");
                if (bBinfo != null) {
                    request.add("cid_str", bBinfo.getCid());
                    request.add("sid_str", bBinfo.getSid());
                }
            } else if (flag.equals("album")) {
                request = NoHttp.createStringRequest(RequestPath.getNetURL() + RequestPath.AlbumUp, RequestMethod.POST);
                request.add("album_id", ((AlbumBean) bundle.getSerializable("bean")).getId());
            }
            // Both image flows read the "imgs" path list; each path becomes a field named "image"
            // plus its list index, and entries equal to "000000" are skipped without shifting
            // indexes, so [a, "000000", b] sends image0 and image2.
            ArrayList<String> imagePath = bundle.getStringArrayList("imgs");
            int len = imagePath.size();
            for (int i = 0; i < len; i++) {
                if (!imagePath.get(i).equals("000000")) {
                    request.add("image" + i, new FileBinary(new File(imagePath.get(i))));
                }
            }
        }

        // The dialog is shown only after all fields are built, so the early return in the video
        // branch never leaves it open; each callback dismisses it.
        final ProgressDialog dialog = ProgressDialog.show(context, null, "请稍后");
        // Credentials come from the stored "userInfo" and are sent as form fields with every
        // upload.
        MyInfo myInfo = LogUtils.beanFromJson(context, "userInfo", MyInfo.class, 1);
        request.add("account", myInfo.getData().getParent_account());
        request.add("password", myInfo.getData().getParent_password());

        CallServer.getRequestInstance().add(context, 1, request, new HttpListener<String>() {

            @Override
            public void onSucceed(String messgae, String result) {
                dialog.dismiss();
                LogUtils.toast(context, messgae);
                listener.onSuccess();
            }

            @Override
            public void onFailed(int whatCode, Response<String> response) {
                dialog.dismiss();
            }

            @Override
            public void onErrer(int code, String messgae) {
                Log.i("shibai", messgae);
                dialog.dismiss();
            }
        }, false);
    }
}
