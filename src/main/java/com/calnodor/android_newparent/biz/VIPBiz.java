/*
 * Sends membership payment and order-list requests through CallServer and forwards the reply's
 * data to a CommenListener. toPayOrder chooses the payment endpoint from pay_way, then adds either
 * the stored baby id or the order id depending on flag. getVIPOrder fetches orders filtered by
 * status. Both report failure on either error path, and only the payment error path toasts.
 */
package com.calnodor.android_newparent.biz;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.calnodor.android_newparent.httpcontroller.RequestPath;
import com.calnodor.android_newparent.listener.CommenListener;
import com.calnodor.android_newparent.listener.HttpListener;
import com.calnodor.android_newparent.model.VipOrderBean;
import com.calnodor.android_newparent.tool.LogUtils;
import com.calnodor.android_newparent.utils.CallServer;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

/**
 * 会员相关逻辑
 */

public class VIPBiz {


    /**
     * 会员支付下单
     */
    public static void toPayOrder(final Context context, final String flag, VipOrderBean orderBean, int pay_way, final String price_id, final CommenListener listener) {
        // The device model from Build.MODEL is sent as the "system" field.
        String device_model = Build.MODEL;//设备类型:  iPhone7,2  HUAWEI MT7-CL00
        // pay_way 1 selects RequestPath.ALIPAY and 2 selects RequestPath.WXPAY. Any other value
        // leaves pay_url as the empty string passed to getNetURL.
        String pay_url = "";
        if (pay_way == 1) {//1支付宝
            pay_url = RequestPath.ALIPAY;
        } else if (pay_way == 2) {//2微信
            pay_url = RequestPath.WXPAY;
        }

        Request<String> request = NoHttp.createStringRequest(RequestPath.getNetURL(pay_url));
        request.add("price_id", price_id);
        request.add("system", device_model);//device_model

        // flag must be non-null, since equals is called on it. "vipOpen" adds bid from the stored
        // "baby_id" value, and "vipOrder" adds the order id, so orderBean is read only in that
        // case. Any other flag adds neither field.
        if (flag.equals("vipOpen")) {//开通vip
            String bid = (String) LogUtils.getShare(context, "baby_id", 1);
            request.add("bid", bid);
        } else if (flag.equals("vipOrder")) {//订单
            request.add("order_id", orderBean.getId());
        }
        CallServer.getRequestInstance().add(context, 1, request,
                new HttpListener<String>() {
                    @Override
                    public void onSucceed(String messge, String data) {
                        listener.onSuccess(data);
                        Log.i("调支付1", messge + "\n" + data);

                    }

                    @Override
                    public void onFailed(int what, Response<String> response) {
                        listener.onFailed();
                    }

                    @Override
                    public void onErrer(int what, String messge) {
                        Log.i("调支付2", messge);
                        LogUtils.toast(context, messge);
                        listener.onFailed();

                    }
                }, false);

    }

    /**
     * 订单
     */
    public static void getVIPOrder(Context context, String status, final CommenListener listener) {
        Request<String> request = NoHttp.createStringRequest(RequestPath.getNetURL(RequestPath.MYORDER));
        // Status "0" is sent as an empty status field; for example, getVIPOrder(ctx, "0", l) posts
        // status="". Every other value is sent unchanged, and status must not be null.
        if (status.equals("0")) {
            request.add("status", "");
        } else {
            request.add("status", status);
        }
        CallServer.getRequestInstance().add(context, 1, request,
                new HttpListener<String>() {
                    @Override
                    public void onSucceed(String messge, String data) {
                        Log.i("订单", data);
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
}
