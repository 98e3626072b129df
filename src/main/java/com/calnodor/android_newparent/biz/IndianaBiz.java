/*
 * Read-only requests for the prize-draw section: the home product list, one product's detail, and
 * a paged list of participation records for a product. Each method builds its URL by concatenating
 * getNetURL() and a path constant, unlike the getNetURL(path) form used by the other request
 * classes. The raw response string is logged and then passed to the CommenListener, and the caller
 * parses it.
 */
package com.calnodor.android_newparent.biz;

import android.content.Context;
import android.util.Log;

import com.calnodor.android_newparent.httpcontroller.RequestPath;
import com.calnodor.android_newparent.listener.CommenListener;
import com.calnodor.android_newparent.listener.HttpListener;
import com.calnodor.android_newparent.utils.CallServer;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

//夺宝
public class IndianaBiz {
    //获取夺宝主页数据
    public static void getGoods(final Context context, final CommenListener listener){
        // The URL is getNetURL() followed directly by homeProduct; the request carries no
        // parameters.
        Request<String> request = NoHttp.createStringRequest(RequestPath
                .getNetURL() + RequestPath.homeProduct);
        CallServer.getRequestInstance().add(context, 1, request,
                new HttpListener<String>() {

                    @Override
                    public void onSucceed(String messge, String data) {
                        listener.onSuccess(data);
                        Log.i("夺宝数据", data);
                    }
                    @Override
                    public void onFailed(int what, Response<String> response) {

                    }

                    @Override
                    public void onErrer(int what, String messge) {

                    }
                }, false);
    }

    //获取商品详情
    public static void getGoodsDetail(final Context context, final String proNumber,final CommenListener listener){
        // The detail is looked up by product number alone, sent as pro_no.
        Request<String> request = NoHttp.createStringRequest(RequestPath
                .getNetURL() + RequestPath.detailProduct);
        request.add("pro_no",proNumber);//商品编号
        CallServer.getRequestInstance().add(context, 1, request,
                new HttpListener<String>() {
                    @Override
                    public void onSucceed(String messge, String data) {
                        Log.i("详情", data);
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

    //获取夺宝记录
    public static void getpeopleList(final Context context,final String proNumber,final String page,final CommenListener listener){
        Request<String> request = NoHttp.createStringRequest(RequestPath
                .getNetURL() + RequestPath.duobaoRecord);
        request.add("pro_no",proNumber);//商品编号
        // page is sent as a string under p, so the caller formats the page number itself. Only the
        // error callback here logs the message and then calls listener.onFailed().
        request.add("p",page);//页数
        CallServer.getRequestInstance().add(context, 1, request,
                new HttpListener<String>() {
                    @Override
                    public void onSucceed(String messge, String data) {
                        Log.i("夺宝人", data);
                        listener.onSuccess(data);
                    }

                    @Override
                    public void onFailed(int what, Response<String> response) {

                    }

                    @Override
                    public void onErrer(int what, String messge) {
                        Log.i("夺宝人", messge);
                        listener.onFailed();
                    }
                }, false);
    }
}
