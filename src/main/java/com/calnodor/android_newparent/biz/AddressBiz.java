/*
 * Static wrappers around the address endpoints: add, edit, list, delete and set default. Each
 * builds a string request on RequestPath.getNetURL for its endpoint, attaches form fields, and
 * queues it through CallServer with the same arguments. Results come back through a listener only
 * on success, except for the list call, which also reports errors through noAddress. Error
 * messages are logged; adding and editing also toast them, while delete and set-default show
 * nothing to the user.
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
import com.calnodor.android_newparent.listener.AddressListener;
import com.calnodor.android_newparent.listener.HttpListener;
import com.calnodor.android_newparent.listener.SuccessListener;
import com.calnodor.android_newparent.model.AddressBean;
import com.calnodor.android_newparent.tool.LogUtils;
import com.calnodor.android_newparent.utils.CallServer;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no state. Every method is static and returns at once, with results arriving later through
 * callbacks.
 */
public class AddressBiz {

    /**
     * 添加地址
     *
     * @param context
     * @param name
     * @param phone
     * @param provinceName
     * @param cityName
     * @param areaName
     * @param detail
     * @param listener     成功接口
     */
    public static void addAddress(final Context context, String name, String phone, String provinceName, String cityName, String areaName, String detail, final SuccessListener listener) {
        // Province, city and area are sent as the names passed in, under the keys province, city
        // and area.
        Request<String> request = NoHttp.createStringRequest(RequestPath.getNetURL(RequestPath.ADDADDRESS));
        request.add("name", name);
        request.add("phone", phone);
        request.add("province", provinceName);
        request.add("city", cityName);
        request.add("area", areaName);
        request.add("detail", detail);
        CallServer.getRequestInstance().add(context, 1, request, new HttpListener<String>() {
            @Override
            public void onSucceed(String messge, String data) {
                Log.i("添加地址", messge + "\n" + data);
                listener.onSuccess();
            }

            @Override
            public void onFailed(int what, Response<String> response) {

            }

            @Override
            public void onErrer(int what, String messge) {
                Log.i("添加地址2", messge);
                LogUtils.toast(context, messge);
            }
        }, false);
    }

    /**
     * 修改地址
     *
     * @param context
     * @param id
     * @param name
     * @param phone
     * @param provinceName
     * @param cityName
     * @param areaName
     * @param detail
     * @param listener
     */
    public static void modifyAddress(final Context context, String id, String name, String phone, String provinceName, String cityName, String areaName, String detail, final SuccessListener listener) {
        // Sends the same fields as addAddress plus addr_id, which picks the address to overwrite.
        Request<String> request = NoHttp.createStringRequest(RequestPath.getNetURL(RequestPath.EDITADDRESS));
        request.add("addr_id", id);
        request.add("name", name);
        request.add("phone", phone);
        request.add("province", provinceName);
        request.add("city", cityName);
        request.add("area", areaName);
        request.add("detail", detail);
        CallServer.getRequestInstance().add(context, 1, request, new HttpListener<String>() {
            @Override
            public void onSucceed(String messge, String data) {
                Log.i("修改地址", messge + "\n" + data);
                listener.onSuccess();
            }

            @Override
            public void onFailed(int what, Response<String> response) {

            }

            @Override
            public void onErrer(int what, String messge) {
                Log.i("修改地址2", messge);
                LogUtils.toast(context, messge);
            }
        }, false);
    }

    /**
     * 获取地址列表
     *
     * @param context
     * @param listener
     */
    public static void getMyAddress(final Context context, final AddressListener listener) {
        // Sends no form fields.
        Request<String> request = NoHttp.createStringRequest(RequestPath.getNetURL(RequestPath.USERADDRESS));
        CallServer.getRequestInstance().add(context, 1, request, new HttpListener<String>() {
            @Override
            public void onSucceed(String messge, String data) {
                Log.i("地址管理", messge + "\n" + data);
                // Starts as an empty list so setAddress always gets a non-null list. Empty data or
                // an empty JSON array both yield zero addresses; for example "[]" gives an empty
                // list.
                List<AddressBean> datas = new ArrayList<AddressBean>();
                if (!TextUtils.isEmpty(data)) {
                    // The array is parsed first only to test its size; Gson then maps the same
                    // text to AddressBean objects.
                    JsonArray ary = new JsonParser().parse(data).getAsJsonArray();
                    if (ary != null && ary.size() != 0) {
                        datas = new Gson().fromJson(data, new TypeToken<List<AddressBean>>() {
                        }.getType());
                    }
                }
                listener.setAddress(datas);
            }

            @Override
            public void onFailed(int what, Response<String> response) {

            }

            @Override
            public void onErrer(int what, String messge) {
                // Any server error is reported as having no addresses, and the message is dropped.
                listener.noAddress();
            }
        }, false);
    }

    /**
     * 删除地址
     *
     * @param context
     * @param bean
     * @param listener
     */
    public static void deleteAddress(final Context context, AddressBean bean, final SuccessListener listener) {
        Request<String> request = NoHttp.createStringRequest(RequestPath.getNetURL(RequestPath.DELETEADDRESS));
        // Only the bean's id is sent, and the bean itself is not changed here.
        request.add("addr_id", bean.getId());
        CallServer.getRequestInstance().add(context, 1, request, new HttpListener<String>() {
            @Override
            public void onSucceed(String messge, String data) {
                Log.i("删除地址", messge + "\n" + data);
                listener.onSuccess();
            }

            @Override
            public void onFailed(int what, Response<String> response) {

            }

            @Override
            public void onErrer(int what, String messge) {
                // Errors are only logged, with no toast and no listener call.
                Log.i("删除地址2", messge);
            }
        }, false);
    }

    /**
     * 设为默认地址
     *
     * @param context
     * @param bean
     * @param listener
     */
    public static void setDefault(final Context context, AddressBean bean, final SuccessListener listener) {
        Request<String> request = NoHttp.createStringRequest(RequestPath.getNetURL(RequestPath.DEFAULTADDRESS));
        // Only addr_id is sent. On error the message is logged and the listener is not called.
        request.add("addr_id", bean.getId());
        CallServer.getRequestInstance().add(context, 1, request, new HttpListener<String>() {
            @Override
            public void onSucceed(String messge, String data) {
                Log.i("修改默认地址", messge + "\n" + data);
                listener.onSuccess();
            }

            @Override
            public void onFailed(int what, Response<String> response) {

            }

            @Override
            public void onErrer(int what, String messge) {
                Log.i("修改默认地址2", messge);
            }
        }, false);
    }
}
