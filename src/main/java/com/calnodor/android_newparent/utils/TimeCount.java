/*
 * Counts down from 60 on a timer thread and shows the remaining seconds on a text button, disabled
 * until zero. Each run() tick posts the new count to the handler, which is the only place the view
 * changes.
 */
package com.calnodor.android_newparent.utils;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import java.util.TimerTask;

//倒计时 -- 用于获取验证码
public class TimeCount extends TimerTask {
	private TextView codeButton;
	private int count = 60;

	public  TimeCount(TextView codeButton){
		this.codeButton = codeButton;
	}

	@Override
	public void run() {
		if(count > 0){
			// The pre-decrement sends 59 first, so the 60th tick sends 0 and re-enables the
			// button. Later ticks send nothing.
			handler.sendEmptyMessage(--count);
		}
	}
	
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			codeButton.setText(msg.what + "秒后重新获取");
			codeButton.setClickable(false);
			if(msg.what == 0){
				codeButton.setText("获取验证码");
				codeButton.setClickable(true);
			}
		}
	};
	
	/**
	 * 取消倒计时
	 */
	public void cancle(){
		codeButton.setText("获取验证码");
		codeButton.setClickable(true);
	}
	
}
