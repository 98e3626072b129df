/*
 * Shows a title-less prompt with two buttons: confirming opens LoginMainActivity and closes this
 * screen, while cancelling just closes it.
 */
package com.calnodor.android_newparent.ui.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.tool.BaseActivityBorad;
import com.calnodor.android_newparent.ui.login.LoginMainActivity;

public class ForceOffline extends BaseActivityBorad implements View.OnClickListener {
	private Button btSure,btCancle;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, since Android rejects window features requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.force_offline);
		initView();
	}
	private void initView() {
		btSure = (Button) findViewById(R.id.sure);
		btCancle = (Button) findViewById(R.id.cancel);
		
		btSure.setOnClickListener(this);
		btCancle.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sure:
			Intent in = new Intent(this,LoginMainActivity.class);
			// Starts the login screen with FLAG_ACTIVITY_NEW_TASK and then finishes, so this
			// prompt is not left behind it.
			in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(in);
			finish();
			break;
		case R.id.cancel:
			finish();
			break;
		}
	}
	
}
