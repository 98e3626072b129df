/*
 * Insurance requests: the home list, a product detail, payment, a paged order list, and order
 * deletion. payOrder reads a stored value under flag_pay to decide what it sends. "config" sends
 * the full applicant and insured details for a new purchase, and "order" sends only an existing
 * order id. pay_way chooses which pay endpoint receives the request. The home and detail calls
 * forward the data string only when it is not the text "null".
 */
package com.calnodor.android_newparent.biz;

import android.content.Context;
import android.util.Log;

import com.calnodor.android_newparent.httpcontroller.RequestPath;
import com.calnodor.android_newparent.listener.CommenListener;
import com.calnodor.android_newparent.listener.HttpListener;
import com.calnodor.android_newparent.listener.SuccessListener;
import com.calnodor.android_newparent.model.InsuranceBean;
import com.calnodor.android_newparent.tool.LogUtils;
import com.calnodor.android_newparent.utils.CallServer;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

public class InsuranceBiz {

    //获取保险首页列表
    public static void getInsuranceHome(final Context context, final CommenListener listener) {
        Request<String> request = NoHttp.createStringRequest(RequestPath
                .getNetURL() + RequestPath.insurancehomeList);
        Log.i("保险d", RequestPath.getNetURL() + RequestPath.insurancehomeList);
        CallServer.getRequestInstance().add(context, 1, request,
                new HttpListener<String>() {
                    @Override
                    public void onSucceed(String messge, String data) {
                        Log.i("保险d", data);
                        // A data string equal to the text "null" is not forwarded, and neither
                        // onSuccess nor onFailed runs for it. data must be non-null here, because
                        // equals is called on it.
                        if (!data.equals("null")) {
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

    //获取保险详情
    public static void getInsuranceDetail(final Context context, final String id,final CommenListener listener) {
        Request<String> request = NoHttp.createStringRequest(RequestPath
                .getNetURL() + RequestPath.insuranceDetail);
        request.add("id",id);
        CallServer.getRequestInstance().add(context, 1, request,
                new HttpListener<String>() {
                    @Override
                    public void onSucceed(String messge, String data) {
                        Log.i("保险详情", data);
                        // Same rule as the home list: the text "null" produces no callback at all.
                        if (!data.equals("null")) {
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

    //将保险配置<===>支付
    public static void payOrder(final Context context, final int pay_way,String id, String buy_time, InsuranceBean.Person person,final CommenListener listener) {
        // pay_way 1 selects the Alipay path and 2 the WeChat Pay path. Any other value leaves
        // pay_url as the empty string passed to getNetURL.
        String pay_url="";
        // The stored flag is cast to String and then compared with equals, so a value must already
        // be saved under flag_pay before payment.
        String flag = (String) LogUtils.getShare(context,"flag_pay",1);
        if (pay_way==1){//支付宝支付
            pay_url=RequestPath.insuranceAlipay;
        }else if (pay_way==2){//微信支付
            pay_url=RequestPath.insuranceWxpay;
        }

        Request<String> request = NoHttp.createStringRequest(RequestPath
                .getNetURL(pay_url));
        // person is dereferenced only in this branch, so it may be null when the flag is "order".
        // The people1_* fields carry the applicant and the people2_* fields the insured person,
        // and buy_time is sent as buy_times.
        if (flag.equals("config")){//点击立即支付
            request.add("id",id);//保险id
            request.add("people1_name",person.getApliName());//投保人姓名
            request.add("people1_card",person.getApliNumber());//投保人身份证
            request.add("people1_email",person.getApliAddress());//投保人户口所在地
            request.add("people1_phone",person.getApliPhone());//投保人手机
            request.add("people2_name",person.getInsureName());//被保险人姓名
            request.add("people2_card",person.getInsureNumber());//被保险人身份证
            request.add("people2_email",person.getInsureAddress());//被保险人户口所在地
            request.add("people2_phone",person.getInsurePhone());//被保险人手机
            request.add("buy_times",buy_time);//购买份数
        }else if (flag.equals("order")){
            // For an existing order, id is sent as order_id; buy_time and person are ignored.
            request.add("order_id",id);//订单号
        }
        CallServer.getRequestInstance().add(context, 1, request,
                new HttpListener<String>() {
                    @Override
                    public void onSucceed(String messge, String data) {
                        listener.onSuccess(data);
                        Log.i("调支付"+pay_way, messge+"\n"+data);
                    }

                    @Override
                    public void onFailed(int what, Response<String> response) {
                        listener.onFailed();
                    }

                    @Override
                    public void onErrer(int what, String messge) {
                        // An error shows the server message as a toast before onFailed, while a
                        // lower-level failure only calls onFailed.
                        LogUtils.toast(context,messge);
                        listener.onFailed();
                    }
                }, false);
    }

    //获取保险订单列表
    public static void getInsuranceOrder(final Context context, final String status,int pagrIndex,final CommenListener listener) {
        Request<String> request = NoHttp.createStringRequest(RequestPath
                .getNetURL(RequestPath.insuranceOrderList));
        // A status of "0" is sent as an empty status value, and any other status is sent as is.
        // status must be non-null, and pagrIndex goes under p.
        if (status.equals("0")){
            request.add("status","");
        }else{
            request.add("status",status);
        }
        request.add("p",pagrIndex);
        CallServer.getRequestInstance().add(context, 1, request,
                new HttpListener<String>() {
                    @Override
                    public void onSucceed(String messge, String data) {
                        Log.i("保险订单", data);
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

    //删除保险订单
    public static void delInauranceOrder(final Context context,String orderId,final SuccessListener listener){
        // The order id is sent under the key id. Success shows the server message as a toast and
        // calls onSuccess(); an error only shows its message as a toast.
        Request<String> request = NoHttp.createStringRequest(RequestPath
                .getNetURL(RequestPath.insuranceDelete));
        request.add("id",orderId);
        CallServer.getRequestInstance().add(context, 1, request,
                new HttpListener<String>() {
                    @Override
                    public void onSucceed(String messge, String data) {
                        LogUtils.toast(context,messge);
                        listener.onSuccess();
                    }
                    @Override
                    public void onFailed(int what, Response<String> response) {

                    }

                    @Override
                    public void onErrer(int what, String messge) {
                        LogUtils.toast(context,messge);
                    }
                }, false);
    }
}
