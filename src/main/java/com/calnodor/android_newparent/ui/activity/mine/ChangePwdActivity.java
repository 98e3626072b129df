/*
 * Lets the parent change the login password. Next reads both fields and checks the old one against
 * the MD5 hash kept in the stored user info, then checks the new one's length, then calls
 * UserBiz.resetPwd behind a progress dialog. On success the new hash is written back, the "login"
 * flag is set to false, and myExit opens the login screen and broadcasts ExitApp. The header's
 * back button reaches onClick, which finishes the screen.
 */
package com.calnodor.android_newparent.ui.activity.mine;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.biz.UserBiz;
import com.calnodor.android_newparent.listener.CommenListener;
import com.calnodor.android_newparent.model.MyInfo;
import com.calnodor.android_newparent.tool.BaseActivityBorad;
import com.calnodor.android_newparent.tool.LogUtils;
import com.calnodor.android_newparent.tool.MD5Encryption;
import com.calnodor.android_newparent.ui.login.LoginMainActivity;
import com.calnodor.android_newparent.ui.view.ComHeader;
import com.calnodor.android_newparent.utils.IntentUtil;

/**
 *
 * 修改登陆密码的界面
 *
 */
public class ChangePwdActivity extends BaseActivityBorad implements View.OnClickListener {
	/**
	 * TAG also serves as the header title passed to header.init.
	 */
	private static final String TAG = "修改登录密码";


	ComHeader header;
	private EditText et_oldpwd;
	private EditText et_newpwd;
	private TextView btn_next;
	private ProgressDialog dialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_me_changepassworld);
		initView();
	}


	private void initView() {
		header= (ComHeader) findViewById(R.id.title_bar);
		// This activity is registered as the header's click listener, so a left_layout click
		// arrives in onClick below.
		header.init(this,TAG,this);
		header.background(R.color.primary);

		et_oldpwd = (EditText) findViewById(R.id.et_oldpwd);
		et_newpwd = (EditText) findViewById(R.id.et_newpwd);
		btn_next = (TextView) findViewById(R.id.btn_next);

		btn_next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Next();
			}
		});
	}

	private void Next() {

		// Both inputs are trimmed, so whitespace-only input counts as empty and outer spaces never
		// reach the checks or the request.
		String old = et_oldpwd.getText().toString().trim();
		final String news = et_newpwd.getText().toString().trim();
		final MyInfo info = LogUtils.beanFromJson(this, "userInfo", MyInfo.class,1);
		// Checks run in order: both fields non-empty, hashed old password matches, new password at
		// least 6 characters; only then is a request made. E.g. a correct old password with new
		// "abc12" (5 characters) toasts and returns.
		if(!TextUtils.isEmpty(old)&&!TextUtils.isEmpty(news)){
			//检测原始密码是否能一致
			if (!MD5Encryption.getMD5(old).equals(info.getData().getParent_password())){
				LogUtils.toast(ChangePwdActivity.this,"原始密码不正确");
				return;
			}
			//检测密码长度的规范
			if (news.length() < 6){
				LogUtils.toast(ChangePwdActivity.this,"密码不能少于6位");
				return;
			}

			// The dialog is kept in a field so both callbacks can dismiss it.
			dialog = ProgressDialog.show(this,null,"请稍后...");

			// The plain trimmed values are sent; only the locally stored copy holds a hash.
			UserBiz.resetPwd(this, old, news, new CommenListener() {
				@Override
				public void onSuccess(String data) {
					dialog.dismiss();
					// The stored hash is replaced so a later change on this screen compares
					// against the new password.
					info.getData().setParent_password(MD5Encryption.getMD5(news));
					LogUtils.beanToJsonWriteShare(ChangePwdActivity.this,"userInfo",info,1);
					// Writes false under the "login" key before leaving this screen.
					LogUtils.Share(ChangePwdActivity.this,"login",false,3);
					myExit();
				}

				@Override
				public void onFailed() {
					// On failure only the dialog closes; the fields and stored info stay
					// unchanged, so the user can retry.
					dialog.dismiss();
				}
			});
		}else{
			LogUtils.toast(this,"密码不能为空");
		}
	}


	@Override
	public void onClick(View v) {
		// Only left_layout is handled; any other id does nothing.
		switch (v.getId()) {
			case R.id.left_layout:
				finish();
	}}
	private void myExit() {
		// The login screen is started first, then the ExitApp broadcast is sent, then super.finish
		// closes this activity.
		Intent   mintent   =   new   Intent();
		mintent.setAction("ExitApp");
		IntentUtil.startAct(this,LoginMainActivity.class);

		sendBroadcast(mintent);
		super.finish();
	}
}
