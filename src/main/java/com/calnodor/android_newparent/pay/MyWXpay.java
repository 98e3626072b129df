/*
 * Starts a WeChat payment from a JSON string of signed order fields. wxPay first checks that the
 * installed WeChat supports payment, then copies the JSON into a PayReq, shows a wait dialog and
 * sends the request. The dialog closes after two seconds on a separate thread, while the request
 * is sent at once without waiting for it.
 */
package com.calnodor.android_newparent.pay;

import android.content.Context;
import android.util.Log;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.tool.LogUtils;
import com.calnodor.android_newparent.ui.view.CustomDialog;

public class MyWXpay {
	private Context mContext;
	private CheckPayableFinishListener mCheckPayableFinishListener;
	private IWXAPI api;
	StringBuffer sb;
	PayReq req;
	private boolean isFromWXPay = false;
	String resultunifiedorder;

	public MyWXpay(Context context, CheckPayableFinishListener checkPayableFinishListener,String resultunifiedorder){
		this.mContext =context;
		this.resultunifiedorder =resultunifiedorder;
		this.mCheckPayableFinishListener =checkPayableFinishListener;

		api = WXAPIFactory.createWXAPI(mContext,"YOUR_WECHAT_APP_ID");	//绑定appid
		sb=new StringBuffer();
		req=new PayReq();
	}

	public boolean checkPayable() {
		// 微信支付所需的最低SDK版本
		boolean isPaySupported = api.getWXAppSupportAPI() >= 570425345;
		if (!isPaySupported) {
			LogUtils.toast(mContext, "抱歉,您尚未安装微信或微信版本过低。");
			if (mCheckPayableFinishListener != null)
				mCheckPayableFinishListener.onCheckPayableFailed();
			return false;
		}
		return true;
	}

	public void wxPay(){
		if (!checkPayable())
			return;

		genPayReq();	//解析字符串

		final CustomDialog dialog = new CustomDialog.Builder(mContext).create();
		dialog.setContentView(R.layout.dialog_wait);
		dialog.show();

		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					Thread.sleep(2000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				dialog.dismiss();
			}
		}).start();

		sendPayReq();    //调用支付
		Log.d("wxPay", "调用了支付");
	}

	//解析字符串
	private void genPayReq() {
		// Each of the seven keys must be present, because a missing one makes get return null and
		// getAsString throw before any dialog is shown.
		JsonObject jsonObject = new JsonParser().parse(resultunifiedorder)
				.getAsJsonObject();

		req.appId = jsonObject.get("appid").getAsString();
		req.partnerId = jsonObject.get("partnerid").getAsString();
		req.prepayId = jsonObject.get("prepayid").getAsString();
		req.packageValue = jsonObject.get("package").getAsString();
		req.nonceStr = jsonObject.get("noncestr").getAsString();
		req.timeStamp = jsonObject.get("timestamp").getAsString();
		req.sign = jsonObject.get("sign").getAsString();

	}

	//调用支付
	private void sendPayReq() {
		api.registerApp("YOUR_WECHAT_APP_ID");	//绑定appid
		api.sendReq(req);
		isFromWXPay = true;
	}

	/**
	 * Only failure is reported here; callers learn of success from checkPayable's return value.
	 */
	public interface CheckPayableFinishListener {	//检查支付接口

		public void onCheckPayableFailed();
	}

}
