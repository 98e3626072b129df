/*
 * Post-level operations for the feed: deleting a post after confirmation, fetching a page of posts
 * or a single post, checking and marking unread notices, and showing or hiding a delete label.
 * Deletion takes two steps: deleteDynamic only shows the confirm dialog, and its positive button
 * calls sureDete, which sends the request. The fetch methods pass the raw data string to a
 * CommenListener, and the caller parses it.
 */
package com.calnodor.android_newparent.biz;

import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.calnodor.android_newparent.httpcontroller.RequestPath;
import com.calnodor.android_newparent.listener.CommenListener;
import com.calnodor.android_newparent.listener.HttpListener;
import com.calnodor.android_newparent.listener.SuccessListener;
import com.calnodor.android_newparent.tool.LogUtils;
import com.calnodor.android_newparent.ui.view.CustomDialog;
import com.calnodor.android_newparent.utils.CallServer;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

/**
 * 动态
 * 
 */
public class DynamicBiz {

	/**
	 * The method returns after show(). sureDete runs only from the positive button, after the
	 * dialog has been dismissed.
	 */
	public static void deleteDynamic(final Context context,
			final String dyId,
			final SuccessListener listener) {
		CustomDialog dialog = new CustomDialog.Builder(context).setTitle("提示")
				.setMessage("确定删除动态吗？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						sureDete(context, dyId, listener);
					}
				}).setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						}).create();
		dialog.show();
	}

	private static void sureDete(final Context context,
			final String dyId,
			final SuccessListener listener) {
		Request<String> request = NoHttp
				.createStringRequest(RequestPath
						.getNetURL(RequestPath.deleteDynamic));
		request.add("dynamic_id", dyId);
		// The server message is shown as a toast on success and on error. Only success goes on to
		// call listener.onSuccess().
		CallServer.getRequestInstance().add(context, 1, request,
				new HttpListener() {

					@Override
					public void onSucceed(String messge, String data) {
						LogUtils.toast(context, messge);
						listener.onSuccess();
					}

					@Override
					public void onFailed(int what, Response response) {
					}

					@Override
					public void onErrer(int what, String messge) {
						LogUtils.toast(context, messge);
					}
				}, false);
	}

	// 是否有未读消息和动态
	public static void getNotRead(final Context context,
								  final CommenListener listener) {
		// The request carries no parameters, and the data string is passed unchanged to
		// listener.onSuccess.
		Request<String> request = NoHttp.createStringRequest(RequestPath
				.getNetURL(RequestPath.getNotRead));
		CallServer.getRequestInstance().add(context, 1, request,
				new HttpListener<String>() {
					@Override
					public void onSucceed(String messge, String data) {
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

	//阅读消息
	public static void readNote(final Context context) {
		// Takes no listener: the outcome, whether data or an error message, is only written to the
		// log.
		Request<String> request = NoHttp.createStringRequest(RequestPath
				.getNetURL(RequestPath.readNotRead));
		CallServer.getRequestInstance().add(context, 1, request,
				new HttpListener<String>() {
					@Override
					public void onSucceed(String messge, String data) {
						Log.i("未读消息", data);
					}
					@Override
					public void onFailed(int what, Response<String> response) {
					}
					@Override
					public void onErrer(int what, String messge) {
						Log.i("未读消息", messge);
					}
				}, false);
	}


	// 获取动态内容
	public static void getDynamic(final Context context, final String flag,
			String dyId, int pageIndex, final CommenListener listener) {
		Request<String> request = NoHttp.createStringRequest(RequestPath
				.getNetURL(RequestPath.getDynamic));
		// flag chooses the query. "fragment" sends nowPage and ignores dyId, "quickly" sends
		// dynamic_id and ignores pageIndex, and any other value sends no parameters. flag must not
		// be null, because equals is called on it.
		if (flag.equals("fragment")) {// 分页获取
			request.add("nowPage", pageIndex);
		} else if (flag.equals("quickly")) {
			// 获取单条动态
			request.add("dynamic_id", dyId);
		}
		CallServer.getRequestInstance().add(context, 1, request,
				new HttpListener<String>() {
					@Override
					public void onSucceed(String messge, String data) {
						listener.onSuccess(data);
						Log.i("动态", data);
					}

					@Override
					public void onErrer(int what, String messge) {
						listener.onFailed();
					}

					@Override
					public void onFailed(int what, Response<String> response) {
						listener.onFailed();
					}
				}, false);
	}

	//判断删除是否显示
	public static void showDel(String d_pid,String pid,TextView tvDel) {
		// tvDel is shown only when d_pid is non-null and equal to pid. Every other case sets it to
		// INVISIBLE, which unlike GONE keeps its space in the layout. A non-null d_pid with a null
		// pid also hides it.
		if (d_pid!=null) {
			if(d_pid.equals(pid)){
				tvDel.setVisibility(View.VISIBLE);
			}else{
				tvDel.setVisibility(View.INVISIBLE);
			}
		}else{
			tvDel.setVisibility(View.INVISIBLE);
		}
	}
}
