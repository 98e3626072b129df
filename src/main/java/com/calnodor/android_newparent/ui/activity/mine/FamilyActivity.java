/*
 * Parent verification screen. initView loads the stored user info and wires the header and submit
 * button; initData then asks UserBiz.checkAuth whether the parent is already verified. When the
 * response has is_auth "1", the name, relation and ID-number fields are filled from it, made
 * non-focusable, and the submit button is disabled. Submitting passes the trimmed field values and
 * the stored info to UserBiz.getAuth. The header's back button finishes through the same onClick.
 */
package com.calnodor.android_newparent.ui.activity.mine;

import android.os.Bundle;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 家长认证界面
 */
public class FamilyActivity extends BaseActivityBorad implements View.OnClickListener {

	/**
	 * Also used as the header title.
	 */
	private String TAG = "家长认证";


    private EditText name_et;
    private EditText about_et;
    private EditText number_et;
	private TextView btnTv;
	private MyInfo info;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_me_family);

		initView();
		// initView must run first because the checkAuth callback writes into the fields and the
		// button.
		initData();
	}

	private void initData() {


		UserBiz.checkAuth(this, new CommenListener() {
			@Override
			public void onSuccess(String data) {
				try {
					JSONObject jsonObject = new JSONObject(data);
					// Any is_auth other than "1" leaves the form editable and empty. A missing key
					// makes getString throw JSONException, which is caught and printed.
					if(jsonObject.getString("is_auth").equals("1")){
						String name = jsonObject.getString("parent_realname");
						String about = jsonObject.getString("parent_relation");
						String number = jsonObject.getString("parent_idnumber");
						// Turning off focus blocks typing, and disabling the button blocks a
						// second submission.
						name_et.setFocusable(false);
						about_et.setFocusable(false);
						number_et.setFocusable(false);
						name_et.setText(name);
						about_et.setText(about);
						number_et.setText(number);
						btnTv.setEnabled(false);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailed() {
			}
		});
	}

	private void initView() {
		ComHeader comHeader = (ComHeader) findViewById(R.id.family_title);
		comHeader.init(this, TAG, this);
		comHeader.background(R.color.primary);
		info = LogUtils.beanFromJson(this, "userInfo", MyInfo.class,1);
		name_et = (EditText) findViewById(R.id.family_name);
		about_et = (EditText) findViewById(R.id.family_about);
		number_et = (EditText) findViewById(R.id.family_number);
		btnTv = (TextView) findViewById(R.id.btn_family);
		btnTv.setOnClickListener(this);
	}



	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.btn_family:
				String strName = name_et.getText().toString().trim();
				String strAbout = about_et.getText().toString().trim();
				String strNumber = number_et.getText().toString().trim();
				// The screen does no empty-field check before calling getAuth; trimmed values are
				// passed as typed.
				UserBiz.getAuth(this, info, strName, strAbout, strNumber);
				break;
			case R.id.left_layout:
				finish();
				break;
		}
	}

	/**
	 * Repeats the same read-and-submit steps as the btn_family case.
	 */
	private void upData() {
		String strName = name_et.getText().toString().trim();
		String strAbout = about_et.getText().toString().trim();
		String strNumber = number_et.getText().toString().trim();
		UserBiz.getAuth(this, info, strName, strAbout, strNumber);
	}
}
