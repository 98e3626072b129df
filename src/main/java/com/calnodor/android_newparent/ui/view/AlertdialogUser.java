/*
 * A Dialog that shows a title, a message, an OK button and an optional cancel button from
 * view_alert_dialog, then reports the choice through AlertingUser. The constructors only store the
 * title, message, bundle, listener and cancel flag; views are bound in onCreate when the dialog is
 * first shown. Either button dismisses the dialog and then calls onResult with true or false and
 * the stored bundle, so the caller can tell which request was answered.
 */
package com.calnodor.android_newparent.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.calnodor.android_newparent.R;

public class AlertdialogUser extends Dialog{

	private String title;
	private String msg;
	private AlertingUser user;
	private Bundle bundle;
	/**
	 * Cancel stays hidden unless a constructor that takes showCancel sets it to true.
	 */
	private boolean showCancel = false;
	
	public AlertdialogUser(Context context, int msgId){
		super(context);
		title = "提示";
		// Title is fixed to 提示 and the message comes from the resource id; no listener is set, so
		// the buttons only dismiss.
		msg = context.getResources().getString(msgId);
		this.setCanceledOnTouchOutside(true);
		}
	
	public AlertdialogUser(Context context,int titleId, int msgId){
		super(context);
		title = context.getResources().getString(titleId);
		msg = context.getResources().getString(msgId);
		this.setCanceledOnTouchOutside(true);
		}
	
	public  AlertdialogUser(Context context,int titleId, int msgId,Bundle bundle, AlertingUser user,boolean showCancel){
		super(context);
		title = context.getResources().getString(titleId);
		msg = context.getResources().getString(msgId);
		this.user = user;
		this.bundle = bundle;
		this.showCancel = showCancel;
		this.setCanceledOnTouchOutside(true);
	}
	
	public  AlertdialogUser(Context context,String title, String msg,Bundle bundle, AlertingUser user,boolean showCancel){
		super(context);
		this.title = title;
		this.msg = msg;
		this.user = user;
		this.bundle = bundle;
		this.showCancel = showCancel;
		this.setCanceledOnTouchOutside(true);
	}
	
	/**
	 * result decides whether a touch outside the dialog cancels it; the other constructors always
	 * pass true.
	 */
	public  AlertdialogUser(Context context,String title, String msg,Bundle bundle, AlertingUser user,boolean showCancel,boolean result){
		super(context);
		this.title = title;
		this.msg = msg;
		this.user = user;
		this.bundle = bundle;
		this.showCancel = showCancel;
		this.setCanceledOnTouchOutside(result);
	}
	
	/**
	 * Title is set to 提示 whatever the arguments hold; bundle is never set here, so onResult
	 * receives null for it.
	 */
	public AlertdialogUser(Context context, String 提示, String msg,AlertingUser alertingUser) {
		super(context);
		this.title = "提示";
		this.msg = msg;
		this.user = alertingUser;
		this.setCanceledOnTouchOutside(true);
	}
	
	/**
	 * Title and message come from the third and fourth arguments.
	 */
	public AlertdialogUser(Context context, String 提示, String title,String msg,AlertingUser alertingUser) {
		super(context);
		this.title = title;
		this.msg = msg;
		this.user = alertingUser;
		this.setCanceledOnTouchOutside(true);
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);  
        // Must run before setContentView, which is why it sits between super.onCreate and the
        // layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.view_alert_dialog);  
        Button cancel = (Button)findViewById(R.id.btn_cancel);
        Button ok =(Button)findViewById(R.id.btn_ok);
        TextView titleView = (TextView) findViewById(R.id.title);
		setTitle(title);
		// One listener serves both buttons and dispatches on the clicked view's id.
		View.OnClickListener listener = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (v.getId() == R.id.btn_ok) {
					onOk(v);
					
				} else if (v.getId() == R.id.btn_cancel) {
					onCancel(v);
				}
				
			}
		};
		cancel.setOnClickListener(listener);
		ok.setOnClickListener(listener);
		if(title !=null){
			titleView.setVisibility(View.VISIBLE);
		}
		titleView.setText(title);
		// Visibility is set in both cases, so the layout's default does not decide whether cancel
		// shows.
		if(showCancel){
			cancel.setVisibility(View.VISIBLE);
		}else if(!showCancel){
			cancel.setVisibility(View.GONE);
		}
		// When msg is null, the message view keeps whatever text the layout gives it.
		if(msg!=null){
			((TextView)findViewById(R.id.alert_message)).setText(msg);
		}
	}
	
	/**
	 * Dismissing first means onResult can safely open another dialog.
	 */
	public void onOk(View v){
		this.dismiss();
		if(user !=null){
			user.onResult(true, bundle);
		}
	}
	
	/**
	 * onResult is reached only through the two buttons; closing by an outside touch calls neither
	 * onOk nor onCancel.
	 */
	public void onCancel(View v){
		this.dismiss();
		if(user !=null){
			user.onResult(false, bundle);
		}
	}
	
	public interface AlertingUser{
		public void onResult(boolean isSure, Bundle bundle);
	}

	
	
}
