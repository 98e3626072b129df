/*
 * Asks the server for the current app version. When the reported version name differs from the
 * installed one, it offers a dialog that downloads the APK in the background with a progress
 * notification, then opens the installer. Control runs checkVersion, then inJson in the HTTP
 * callback, then downLoadWithNotice from the dialog's OK button. isSignedLikeThisApp and
 * installApk then run on a worker thread. Version name and code come from the package manager
 * through the application context.
 */
package com.calnodor.android_newparent.utils;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.calnodor.android_newparent.App;
import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.httpcontroller.RequestPath;
import com.calnodor.android_newparent.tool.LogUtils;
import com.calnodor.android_newparent.ui.view.CustomDialog;
import com.calnodor.android_newparent.ui.view.DownLoadManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.Arrays;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VersionUtil {
	private static String TAG = "版本检查";
	private static VersionUtil instance;

	public static String getVersionName() {
		return getPackageInfo(App.applicationContext).versionName;
	}
	
	public static int getVersionCode() {
		return getPackageInfo(App.applicationContext).versionCode;
	}

	/**
	 * Returns null when the lookup throws instead of passing the exception on.
	 */
	private static PackageInfo getPackageInfo(Context context) {
		PackageInfo pi = null;
		try {
			PackageManager pm = context.getPackageManager();
			pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
			return pi;
		} catch (Exception e) {
			e.printStackTrace();
		}
	       return pi;
	}
	
	/**
	 * 请求服务器获取版本号
	 * @param context
	 */
	public static void checkVersion(final Context context) {
		// Posts type=1 to the app endpoint. onError is empty, so a failed request shows nothing.
		OkHttpUtils
		.post()
		.url(RequestPath.getNetURL() + RequestPath.appPath)
		.addParams("type", "1")
		.build()
		.execute(new StringCallback() {
			@Override
			public void onError(Call call, Exception e, int id) {
			}
			@Override
			public void onResponse(String response, int id) {
				Log.e(TAG, response);
				inJson(context, response);
			}
		});
	}

	/**
	 * 解析返回结果
	 * @param context
	 * @param response
	 */
	private static void inJson(final Context context, String response) {
		// Versions are compared by name, not by code, so any difference counts as needing an
		// update, including an older server version.
		String versionName = getVersionName();
		try {
			int count;
			JSONObject jsonObject = new JSONObject(response);
			String code = jsonObject.getString("code");
			String message = jsonObject.getString("message");

			// Code 200 carries a JSON array in data. Each entry whose android_version differs from
			// the installed name builds its own dialog, so two mismatching entries give two
			// dialogs. Code 400 shows message as a toast, and any other code is ignored.
			if (code.equals("200")) {
				String data = jsonObject.getString("data");
				JSONArray array = new JSONArray(data);
				count = array.length();
				for (int i = 0; i < count; i++) {
					JSONObject object = array.getJSONObject(i);
					String version = object.getString("android_version");
					Log.i("版本信息", getVersionName() + "\n" + getVersionCode() + "\n" + version);
					final String appurl = object.getString("app_android_url");
					Log.i("版本", object.getString("app_android_url"));

					//如果版本不同，需要更新
					if (!versionName.equals(version)) {
						final CustomDialog dialog;
						View view = View.inflate(context, R.layout.version_alert_dialog, null);
						TextView view1 = (TextView) view.findViewById(R.id.alert_message);
						dialog = new CustomDialog.Builder(context).create();
						dialog.setContentView(view);
						view.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.dismiss();
								downLoadWithNotice(context, appurl);
							}
						});

						// The cast requires context to be an Activity. The dialog is not shown
						// while that Activity is finishing.
						if (context != null && !((Activity) context).isFinishing()) {
							dialog.show();
						}

					}
				}
			} else if (code.equals("400")) {
				LogUtils.toast(context, message);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 后台下载，通知提示
	 * @param context
	 * @param newVersionUrl
	 */
	private static void downLoadWithNotice(final Context context, final String newVersionUrl) {
		// Notification id 1 is used by the first post, every progress update and the final cancel,
		// so each notify replaces the previous one.
		final NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		final NotificationCompat.Builder builder = new NotificationCompat.Builder(context).setSmallIcon(R.drawable.logo).setContentTitle("成长时光正在下载...").setContentText("0%").setTicker("成长时光正在下载");
		Notification notification = builder.build();
		notificationManager.notify(1, notification);
		// With no Looper argument, the handler binds to the thread that calls this method, which
		// is the dialog click thread. Progress from the download thread is therefore applied
		// there, and "100%" removes the notification.
		final Handler handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				builder.setContentText(msg.obj.toString());
				notificationManager.notify(1, builder.build());
				if("100%".equals(msg.obj.toString())) {
					notificationManager.cancel(1);
				}
			}
		};
		new Thread(){
			int times = 0;
			public void run() {
				try {
					File file = DownLoadManager.getFileFromServer(newVersionUrl, "newparent.apk", new DownLoadManager.DownLoadCallback(){
						@Override
						public void updateProcess(String current) {
							// 每隔若干次回调才刷新一次通知
							if (++times > 512 || current.equals("100%")) {
								Message message = new Message();
								message.obj = current;
								handler.sendMessage(message);
								times = 0;
							}
						}
					});
					sleep(1000);
					// Installs only when a file came back and its package name and signatures
					// match the running app. Any exception is printed and nothing is installed.
					if (file != null && isSignedLikeThisApp(context, file)) {
						installApk(context, file);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}
	
	/**
	 * 检查apk的包名和签名是否与当前应用一致
	 * @param context
	 * @param apk
	 */
	private static boolean isSignedLikeThisApp(Context context, File apk) {
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
			// Returns false when there is no archive info, no signatures, or a different package
			// name.
			if (archive == null || archive.signatures == null || !context.getPackageName().equals(archive.packageName)) {
				return false;
			}
			PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
			// Arrays.equals compares the signature arrays element by element in order, so both
			// lists must match exactly.
			return installed.signatures != null && Arrays.equals(archive.signatures, installed.signatures);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 安装新版本apk
	 * @param context
	 * @param apk
	 */
	private static void installApk(Context context, File apk) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		// NEW_TASK lets startActivity work from any Context, not only an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(apk),
				"application/vnd.android.package-archive");
		context.startActivity(intent);
	}
}
