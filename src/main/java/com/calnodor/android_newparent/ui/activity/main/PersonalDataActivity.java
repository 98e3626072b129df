/*
 * Shows the parent's avatar, nickname, account and phone, read from the locally stored "userInfo"
 * record, and opens the avatar and nickname editors. The fields are refreshed in onStart rather
 * than onCreate, so returning from an editor that rewrote "userInfo" redraws the screen. Editors
 * are started for a result with the request codes CHANGE_PHOTO and CHANGE_NAME, and
 * onActivityResult reads their "avater" and "name" extras. getAvatar posts the stored account and
 * password to the change-avatar endpoint and only logs the reply.
 */
package com.calnodor.android_newparent.ui.activity.main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.httpcontroller.RequestPath;
import com.calnodor.android_newparent.model.MyInfo;
import com.calnodor.android_newparent.tool.BaseActivityBorad;
import com.calnodor.android_newparent.tool.LogUtils;
import com.calnodor.android_newparent.ui.activity.mine.MyHeadActivity;
import com.calnodor.android_newparent.ui.view.ComHeader;
import com.calnodor.android_newparent.utils.ImageUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalDataActivity extends BaseActivityBorad implements View.OnClickListener {

	private static String TAG = "个人信息";
	private LinearLayout linear_head, linear_nickname;
	private ImageView image_avatar;
	private TextView txt_nick, txt_account, txt_phone, txt_maill;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_me_personal_data);
		
		initView();
		
	}

	@Override
	protected void onStart() {
		super.onStart();

		// Runs on every return to the foreground, for example after NickNameActivity has written
		// the new nickname into "userInfo".
		initData();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.linear_head:// 头像
			Intent intent = new Intent(this, MyHeadActivity.class);
			// CHANGE_PHOTO tags this launch so that onActivityResult can pick the avatar branch.
			startActivityForResult(intent, CHANGE_PHOTO);
			break;
		case R.id.linear_nickname://昵称
			Intent i=new Intent(this, NickNameActivity.class) ;
			// Passes the current nickname so the editor opens with it prefilled.
			i.putExtra("name",txt_nick.getText().toString().trim());
			startActivityForResult(i, CHANGE_NAME);
			break;
			case R.id.left_layout:
				finish();
				break;
		}
	}

	/**
	 * Request codes that match each result with the editor that produced it.
	 */
	private static final int CHANGE_PHOTO = 100;
	private static final int CHANGE_NAME = 200;
	private static boolean islong = false;
	private Map<String, String> map;

	/*
	 * 初始化数据
	 */
	private void initData() {
		MyInfo info= LogUtils.beanFromJson(PersonalDataActivity.this,"userInfo",MyInfo.class, 1);
		// Appending an empty string turns a null avatar into the text "null" instead of throwing,
		// so a URL is always built.
		String photo=info.getData().getParent_avatar()+"";
		ImageUtil.loadUserIcon(this, RequestPath.FacePath()+ photo,image_avatar);
		// String.valueOf likewise shows "null" rather than failing when no nickname is stored.
		txt_nick.setText(String.valueOf(info.getData().getParent_nick()));
		txt_account.setText(info.getData().getParent_account());
		txt_phone.setText(info.getData().getParent_phone());

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == RESULT_OK) {
			switch (requestCode) {
			case CHANGE_PHOTO:
				// 点击选择头像
				String path = data.getStringExtra("avater");
				if (!TextUtils.isEmpty(path)) {
					Bitmap bitmap = BitmapFactory.decodeFile(path);
					image_avatar.setImageBitmap(bitmap);
				}
				break;
			case CHANGE_NAME:
				String s = data.getStringExtra("name");
				// An empty or absent name leaves the current text unchanged.
				if (!TextUtils.isEmpty(s)) {
					txt_nick.setText(s);
				}
				break;
			default:
				break;
			}
		}
	}

	/*
	 * 初始化控件
	 */
	private void initView() {
		ComHeader mBar = (ComHeader) findViewById(R.id.bar_title);
		mBar.init(this,TAG,this);
		mBar.background(R.color.primary);
		linear_head = (LinearLayout) findViewById(R.id.linear_head);// 头像
		linear_nickname = (LinearLayout) findViewById(R.id.linear_nickname);// 昵称

		image_avatar = (ImageView) findViewById(R.id.image_avatar);
		txt_nick = (TextView) findViewById(R.id.txt_nick);
		txt_account = (TextView) findViewById(R.id.txt_account);
		txt_phone = (TextView) findViewById(R.id.txt_phone);
		txt_maill = (TextView) findViewById(R.id.txt_maill);

		// 设置监听事件
		linear_head.setOnClickListener(this);
		// Only the two rows get listeners; the text views are for display only.
		linear_nickname.setOnClickListener(this);
	}

	/**
	 * Reads the credentials from the stored record and posts them. On a reply it logs the body and
	 * parses code and message without using them, and a network error is silently ignored.
	 */
	public void getAvatar() {
		MyInfo info= LogUtils.beanFromJson(PersonalDataActivity.this,"userInfo",MyInfo.class, 1);
		OkHttpUtils
				.post()
				.url(RequestPath.getNetURL() + RequestPath.ChangeAvatar)
				.addParams("account", info.getData().getParent_account())
				.addParams("password",info.getData().getParent_password())
				.build()
				.execute(new StringCallback() {
					@Override
					public void onError(Call call, Exception e,int id) {
					}
					@Override
					public void onResponse(String response,int id) {
						Log.e(TAG, response);

						try {
							// Malformed JSON or a missing key is caught below and only printed.
							JSONObject object = new JSONObject(response);
							object.getString("code");
							object.getString("message");
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back finishes the screen and consumes the key, so the superclass never sees it.
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
