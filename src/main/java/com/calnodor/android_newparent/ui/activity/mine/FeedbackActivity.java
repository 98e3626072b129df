/*
 * Collects free-text feedback, shows a live character count, and sends the text through UserBiz
 * when the submit button is tapped. A text watcher keeps the size field and the counter label
 * current. The counter turns to the accent colour past 100 characters. submit() relies on size to
 * reject long input before it checks for blank text. A spinner dialog stays up until the request
 * callback fires, and success closes the screen.
 */
package com.calnodor.android_newparent.ui.activity.mine;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.biz.UserBiz;
import com.calnodor.android_newparent.listener.CommenListener;
import com.calnodor.android_newparent.model.MyInfo;
import com.calnodor.android_newparent.tool.BaseActivityBorad;
import com.calnodor.android_newparent.tool.LogUtils;
import com.calnodor.android_newparent.ui.view.ComHeader;

/**
 *	意见反馈
 */
public class FeedbackActivity extends BaseActivityBorad implements View.OnClickListener {
	private TextView btn_submit;//提交按钮
	private EditText et_text;//意见框
	private ProgressDialog dialog;
	private String TAG = "意见反馈";
	private TextView tv_textnumber;//字数
	/**
	 * Set by the text watcher on every edit. submit() reads this value rather than measuring the
	 * text again, so leading and trailing spaces count.
	 */
	private int size = 0;//定义输入反馈的字数

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_feedb);
		initView();
	}

	/**
	 * 初始化view
	 */

	private void initView() {
		ComHeader comHeader = (ComHeader) findViewById(R.id.feebd_title);
		// The activity is passed as the click listener, so taps on the header's back area
		// (left_layout) arrive in onClick.
		comHeader.init(this, TAG, this);
		comHeader.background(R.color.primary);
		dialog = new ProgressDialog(this);
		btn_submit = (TextView) findViewById(R.id.btn_submit);
		et_text = (EditText) findViewById(R.id.ex_text);
		tv_textnumber = (TextView) findViewById(R.id.tv_textnumber);
		btn_submit.setOnClickListener(this);
		et_text.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Counts the chars of the whole untrimmed text, so "ok " gives 3.
				size = s.toString().length();
				tv_textnumber.setText(size + "");
				// At exactly 100 the colour stays normal and 101 switches to accent, the same
				// bound submit() rejects with size > 100.
				if (size > 100) {//大于100个字则改变字体颜色
					tv_textnumber.setTextColor(getResources().getColor(R.color.colorAccent));
				} else {
					tv_textnumber.setTextColor(getResources().getColor(R.color.title_color));
				}
			}
		});
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {//根据id进行相应操作
		case R.id.btn_submit:
			submit();
			break;
			case R.id.left_layout:
				finish();
				break;
		}

	}

	/**
	 * 提交点击事件
	 */
	private void submit() {
		MyInfo info = LogUtils.beanFromJson(this,"userInfo",MyInfo.class,1);
		// Length is checked before blankness, so 101 spaces report too much text rather than an
		// empty entry.
		if (size > 100) {
			LogUtils.toast(this, "输入文字过多!");
			return;
		}else if(TextUtils.isEmpty(et_text.getText().toString().trim())){
			LogUtils.toast(this,"请输入您宝贵的意见!");
			return;
		}
		dialog.setMessage("正在提交...");
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		dialog.show();
		// The first argument is the counter label's text, which is the untrimmed character count
		// as a string; the feedback itself is sent trimmed.
		UserBiz.handFaceBack(this, tv_textnumber.getText().toString().trim(), et_text.getText().toString().trim(), new CommenListener() {
			@Override
			public void onSuccess(String data) {
				// Both callbacks dismiss the spinner, but only success finishes the activity, so
				// after a failure the typed text stays for another try.
				dialog.dismiss();
				FeedbackActivity.this.finish();
			}

			@Override
			public void onFailed() {
				dialog.dismiss();
			}
		});
	}
}
