/*
 * Notifies the server after a share through the SHARECALLBACK endpoint with no fields. On success
 * it reads the stored "userInfo" into MyInfo and writes it back under the same key. Errors are
 * logged and toasted, the onFailed handler is empty, and there is no listener to report to.
 */
package com.calnodor.android_newparent.biz;

import android.content.Context;
import android.util.Log;

import com.calnodor.android_newparent.httpcontroller.RequestPath;
import com.calnodor.android_newparent.listener.HttpListener;
import com.calnodor.android_newparent.model.MyInfo;
import com.calnodor.android_newparent.tool.LogUtils;
import com.calnodor.android_newparent.utils.CallServer;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

public class ShareBiz {

    public static void share(final Context context) {
        Request<String> request = NoHttp.createStringRequest(RequestPath.getNetURL(RequestPath.SHARECALLBACK));
        CallServer.getRequestInstance().add(context, 1, request, new HttpListener<String>() {

            @Override
            public void onSucceed(String messgae, String result) {
                Log.i("分享回调", messgae + "\n" + result);
                // Read and write use the same key and mode 1, so the stored value is round-tripped
                // through MyInfo.
                MyInfo info = LogUtils.beanFromJson(context, "userInfo", MyInfo.class, 1);
                LogUtils.beanToJsonWriteShare(context, "userInfo", info, 1);
            }

            @Override
            public void onFailed(int whatCode, Response<String> response) {

            }

            @Override
            public void onErrer(int code, String messgae) {
                Log.i("分享2", messgae);
                LogUtils.toast(context, messgae);
            }
        }, false);
    }
}
