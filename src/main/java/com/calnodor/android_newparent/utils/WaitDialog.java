/*
 * Dialog showing the dialog_wait layout. Only the single-argument constructor inflates that
 * layout; the themed and cancel-listener constructors leave the content for the caller to set.
 */
package com.calnodor.android_newparent.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.calnodor.android_newparent.R;

public class WaitDialog extends Dialog{

	public WaitDialog(Context context) {
		super(context);
		initView(context);
	}
	
	public WaitDialog(Context context, int theme) {
		super(context, theme);
	}
	
	protected WaitDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}
	
	private void initView(Context context){
		View view = View.inflate(context, R.layout.dialog_wait, null);
		setContentView(view);
	}

}
