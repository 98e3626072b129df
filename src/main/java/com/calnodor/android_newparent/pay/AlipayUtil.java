/*
 * Runs one Alipay payment for an order string and handles the outcome on the thread that built the
 * object. pay() calls the blocking PayTask.payV2 on a new thread and posts the result map to
 * mHandler with what = 1. There it is wrapped in PayResult to choose a toast and any navigation. A
 * flag read at construction picks the extra steps: "config" closes four screens first, and "order"
 * opens the order list on success.
 */
package com.calnodor.android_newparent.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.calnodor.android_newparent.biz.UserBiz;
import com.calnodor.android_newparent.tool.LogUtils;
import com.calnodor.android_newparent.ui.activity.home.ConfirmationActivity;
import com.calnodor.android_newparent.ui.activity.home.EnterInfoActivity;
import com.calnodor.android_newparent.ui.activity.home.InsuranceDetailActivity;
import com.calnodor.android_newparent.ui.activity.home.InsuranceHomeActivity;
import com.calnodor.android_newparent.ui.activity.mine.InsuranceOrderActivity;

import java.util.Map;

public class AlipayUtil {

	private String orderInfo;
	private Context mContext;
	private String flag = "";


	public AlipayUtil(Context context,String orderInfo) {
		mContext = context;
		this.orderInfo = orderInfo;
		// The flag is read once here, so changing the stored value after construction does not
		// affect this payment.
		flag = (String) LogUtils.getShare(context,"flag_pay",1);
	}
	
	public void pay(){
		Runnable payRunnable = new Runnable() {
			@Override
			public void run() {
				// PayTask takes an Activity, so mContext must be one or this cast throws on the
				// pay thread.
				PayTask alipay = new PayTask((Activity) mContext);
				Map<String, String> result = alipay.payV2(orderInfo, true);
				Log.i("msp", orderInfo+"\n"+result.toString());

				Message msg = new Message();
				msg.what = 1;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		};
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	/**
	 * The no-argument Handler binds to the Looper of the constructing thread, so this object
	 * should be built on the UI thread for the toasts and finish calls to run there.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
				case 1:{
					if (flag.equals("config")){
						InsuranceHomeActivity.instance.finish();
						InsuranceDetailActivity.instance.finish();
						EnterInfoActivity.instance.finish();
						ConfirmationActivity.instance.finish();
					}
					PayResult payResult = new PayResult((Map<String, String>) msg.obj);
					String resultInfo = payResult.getResultStatus();
					// Only status "9000" counts as success; every other status, including a
					// missing one, shows the failure toast.
					if (TextUtils.equals(resultInfo, "9000")) {
						if (flag.equals("order")){
							startAct(InsuranceOrderActivity.class);
						}

						UserBiz.freshInfo(mContext);
						Toast.makeText(mContext, "支付成功", Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();
					}
				}
					break;
			}
		}
	};

	/**
	 * Finishes the current Activity before starting clazz from the same context, so the new screen
	 * replaces this one.
	 */
	private void startAct(Class<?> clazz) {
		Intent intent = new Intent(mContext, clazz);
		((Activity)mContext).finish();
		mContext.startActivity(intent);
	}

}
