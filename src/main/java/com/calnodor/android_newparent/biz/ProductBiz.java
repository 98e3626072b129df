/*
 * Loads product lists and turns them into ProductBean objects with Gson. Both methods first parse
 * the response body as a JSON array and only deserialize when it has elements, so the listener
 * receives an empty list for an empty body or an empty array.
 */
package com.calnodor.android_newparent.biz;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.calnodor.android_newparent.httpcontroller.RequestPath;
import com.calnodor.android_newparent.listener.HttpListener;
import com.calnodor.android_newparent.listener.ProductListener;
import com.calnodor.android_newparent.model.ProductBean;
import com.calnodor.android_newparent.utils.CallServer;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

/**
 *  获取商品
 */

public class  ProductBiz {


    /**
     * Hot products: no fields are sent, and both failure paths call onFail.
     */
    public static void getHotProduct(final Context context, final ProductListener listener) {

        Request<String> request = NoHttp.createStringRequest(RequestPath.getNetURL(RequestPath.HOTPRODUCT));
        CallServer.getRequestInstance().add(context, 1, request, new HttpListener<String>() {

            @Override
            public void onSucceed(String messgae, String result) {
                List<ProductBean> data = new ArrayList<>();
                if (!TextUtils.isEmpty(result)) {
                    // JsonParser is used only to check that the body is a non-empty array; text
                    // that is not a JSON array throws from getAsJsonArray inside onSucceed before
                    // the listener is called.
                    JsonArray ary = new JsonParser().parse(result).getAsJsonArray();
                    if (ary != null && ary.size() != 0) {
                        Gson g = new Gson();
                        // The anonymous TypeToken subclass keeps the generic List<ProductBean>
                        // type so Gson can build a typed list; a body of "[]" skips this and
                        // yields the empty ArrayList.
                        data = g.fromJson(result, new TypeToken<List<ProductBean>>() {
                        }.getType());
                    }
                }
                listener.onSuccess(data);
            }

            @Override
            public void onFailed(int whatCode, Response<String> response) {
                listener.onFail();
            }

            @Override
            public void onErrer(int code, String messgae) {
                listener.onFail();
            }
        }, false);
    }

    /**
     * Bills list: sends type "2" to PRODUCTLIST and logs the raw body; the same empty check and
     * Gson conversion apply, but neither failure handler calls the listener.
     */
    public static void getBills(Context context, final ProductListener listener) {

        Request<String> request = NoHttp.createStringRequest(RequestPath.getNetURL(RequestPath.PRODUCTLIST));
        request.add("type", "2");
        CallServer.getRequestInstance().add(context, 1, request, new HttpListener<String>() {

            @Override
            public void onSucceed(String messgae, String result) {
                List<ProductBean> data = new ArrayList<>();
                Log.i("话费", result);
                if (!TextUtils.isEmpty(result)) {
                    JsonArray ary = new JsonParser().parse(result).getAsJsonArray();
                    if (ary != null && ary.size() != 0) {
                        Gson g = new Gson();
                        data = g.fromJson(result, new TypeToken<List<ProductBean>>() {
                        }.getType());
                    }
                }
                listener.onSuccess(data);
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
