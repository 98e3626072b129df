/*
 * Wraps an AlertDialog that is shown at once and then given the view_alert_dialog layout, with
 * setters for the title, the message and the two button listeners. The window's content is
 * replaced only after show(), so the constructor shows the dialog first and then looks up its
 * views.
 */
package com.calnodor.android_newparent.ui.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnodor.android_newparent.R;

public class AlerDialogView {


	LinearLayout buttonLayout;
	Button LeftBtn,RightBtn;
	TextView titleView ;
	TextView messagemView;
	
	Context context;
	AlertDialog ad;

	public AlerDialogView(Context context){
		this.context = context;

		ad = new AlertDialog.Builder(context)
		.create();

		// Comes before setContentView on the window below; the views are looked up after the
		// layout is set.
		ad.show();

		Window window = ad.getWindow();
		// 设置窗口内容
		window.setContentView(R.layout.view_alert_dialog);
		titleView = ((TextView) window.findViewById(R.id.title));
		messagemView = ((TextView) window.findViewById(R.id.alert_message));
		
		LeftBtn = (Button)window.findViewById(R.id.btn_ok);
		RightBtn = (Button)window.findViewById(R.id.btn_cancel);
	}
	public void setTitle(String title){
		titleView.setText(title);
	}
	public void setMessage(String message){
		messagemView.setText(message);
	}
	
	
	/**
	 * Attaches the listener to btn_ok; the dialog stays open after a click unless the listener
	 * calls dismiss.
	 */
	public void setPositiveButton(String text,View.OnClickListener listener){
		LeftBtn.setOnClickListener(listener);
	}
	

	
	/**
	 * Attaches the listener to btn_cancel; as with the OK button, closing is left to the listener.
	 */
	public void setNegativeButton(String text,View.OnClickListener listener){
		RightBtn.setOnClickListener(listener);
	}
	
	
	public void dismiss(){
		ad.dismiss();
	}

}
