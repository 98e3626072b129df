/*
 * Plain holder for one custom share entry: its image, label and click handler.
 */
package com.calnodor.android_newparent.share;

import android.graphics.Bitmap;
import android.view.View;

/** 自定义分享平台的Logo */
public class CustomerLogo {

	public Bitmap logo;
	public String label;
	public View.OnClickListener listener;

}
