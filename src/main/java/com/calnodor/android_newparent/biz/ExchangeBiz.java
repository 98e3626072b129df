/*
 * Network calls for exchanging goods: listing exchange orders, placing an exchange, and deleting
 * an order. getExchangeOrder is the only method that parses its response, turning a JSON array
 * string into ExchangeOrderBean objects with Gson. exchange passes the server message to its
 * listener, and deleteOrder sends only a bare success signal.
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
import com.calnodor.android_newparent.listener.CommenListener;
import com.calnodor.android_newparent.listener.ExOrderListener;
import com.calnodor.android_newparent.listener.HttpListener;
import com.calnodor.android_newparent.listener.SuccessListener;
import com.calnodor.android_newparent.model.ExchangeOrderBean;
import com.calnodor.android_newparent.tool.LogUtils;
import com.calnodor.android_newparent.utils.CallServer;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

public class ExchangeBiz {
	// 获取订单
	public static void getExchangeOrder(final Context context,
			final ExOrderListener listener) {
		Request<String> request = NoHttp.createStringRequest(RequestPath
				.getNetURL(RequestPath.GETORDER));
		CallServer.getRequestInstance().add(context, 1, request,
				new HttpListener<String>() {

					@Override
					public void onSucceed(String messge, String data) {
						// datas starts as an empty list, so for a data string of "[]" the listener
						// receives an empty list, not null.
						List<ExchangeOrderBean> datas = new ArrayList<ExchangeOrderBean>();
						// Parsing expects JSON array text. "[]" gives size 0 and keeps the empty
						// list, while object or invalid text makes parse or getAsJsonArray throw.
						// An empty data string reaches neither success nor failed.
						if (!TextUtils.isEmpty(data)) {
							JsonArray ary = new JsonParser().parse(data).getAsJsonArray();
							if (ary != null && ary.size() != 0) {
								Gson gson = new Gson();
								// The anonymous TypeToken subclass keeps the generic
								// List<ExchangeOrderBean> type at runtime, so Gson builds beans
								// rather than maps.
								datas = gson.fromJson(data, new TypeToken<List<ExchangeOrderBean>>() {
								}.getType());
							}
							listener.success(datas);
						}
					}

					@Override
					public void onFailed(int what, Response<String> response) {
						listener.failed();
					}

					@Override
					public void onErrer(int what, String messge) {
						listener.failed();
					}
				}, false);
	}

	// 兑换
	public static void exchange(final Context context, String flag,
			String parm, String pro_id, final CommenListener listener) {
		Request<String> request = NoHttp.createStringRequest(RequestPath
				.getNetURL(RequestPath.EXCHANGE));
		// flag picks the extra field: "hot" sends parm as addr_id, "bill" sends it as phone, and
		// any other value sends only productId. The success callback receives the server message,
		// not the data string. An error both shows the message as a toast and calls onFailed.
		if (flag.equals("hot")) {
			request.add("addr_id", parm);
		} else if (flag.equals("bill")) {
			request.add("phone", parm);
		}
		request.add("productId", pro_id);
		CallServer.getRequestInstance().add(context, 1, request,
				new HttpListener<String>() {

					@Override
					public void onSucceed(String messge, String data) {
						listener.onSuccess(messge);
						Log.i("兑换", messge + "\n" + data);
					}

					@Override
					public void onFailed(int what, Response<String> response) {
						listener.onFailed();
					}

					@Override
					public void onErrer(int what, String messge) {
						LogUtils.toast(context, messge);
						listener.onFailed();
					}
				}, false);
	}

	// 删除兑换订单
	public static void deleteOrder(final Context context, String order_id,
			final SuccessListener listener) {
		// The order is sent under orderId. On success, listener.onSuccess() is called with nothing
		// from the response; an error only shows the message as a toast.
		Request<String> request = NoHttp.createStringRequest(RequestPath
				.getNetURL(RequestPath.DELETEORDER));
		request.add("orderId", order_id);
		CallServer.getRequestInstance().add(context, 1, request,
				new HttpListener<String>() {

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
}
