/*
 * A header bar inflated from view_com_header into itself, with a left area, a title and a right
 * area that holds an image or text. Both constructors call initView, so every view exists before
 * any setter runs. Each init variant sets the title and decides which areas are visible and which
 * click listener they get. Several variants give one listener to both the left and right areas, so
 * that listener must tell them apart by view id.
 */
package com.calnodor.android_newparent.ui.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnodor.android_newparent.R;

public class ComHeader extends RelativeLayout {
	private RelativeLayout rl_bg;
	private Activity mActivity;
	private TextView titleTxt;
	private TextView right_txt;
	private View right_linear;
	private ImageView right_image;
	private View left_layout;

	private Context mContext;

	public ComHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView();
	}

	private void initView() {
		// Passing this as root attaches the layout's children to this RelativeLayout, so the
		// findViewById calls below search them.
		inflate(mContext, R.layout.view_com_header, this);
		rl_bg = (RelativeLayout) findViewById(R.id.rl_bg);
		right_linear = findViewById(R.id.right_linear);
		right_txt = (TextView) findViewById(R.id.right_txt);
		left_layout = findViewById(R.id.left_layout);
		titleTxt = (TextView) findViewById(R.id.Title);
		right_image = (ImageView) findViewById(R.id.right_image);

	}

	public ComHeader(Context context) {
		super(context);
		mContext = context;
		initView();
	}

	public void title(String title) {
		titleTxt.setText(title);
	}

	
	public void initrightTxt(String result, String rightText,
			View.OnClickListener mOnClickListener2) {
		// The first argument becomes the title; the right image is hidden and the text shown in
		// its place. The listener sits on the right_linear container, so a tap anywhere in it
		// counts.
		titleTxt.setText(result);
		right_linear.setVisibility(View.VISIBLE);
		right_image.setVisibility(View.GONE);
		right_txt.setVisibility(View.VISIBLE);
		right_txt.setText(rightText);
		right_linear.setOnClickListener(mOnClickListener2);
	}

	/**
	 * The argument is a color resource id resolved through getResources; 0 leaves the background
	 * unchanged.
	 */
	public void background(int backgroundColor) {
		if (backgroundColor != 0) {
			rl_bg.setBackgroundColor(getResources().getColor(backgroundColor));
		}
	}

	/**
	 * A backgroundColor of 0 skips both background calls and only the title changes.
	 */
	public void init(String title, int backgroundColor) {
		if (backgroundColor != 0) {
			rl_bg.setBackgroundColor(backgroundColor);
		}

		if (backgroundColor != 0) {
			rl_bg.setBackgroundColor(getResources().getColor(backgroundColor));
		}
		titleTxt.setText(title);
	}

	/**
	 * Shows and wires only the left area; the right area keeps the layout's own visibility.
	 */
	public void init(Activity activity, String title,
			View.OnClickListener mOnClickListener) {
		titleTxt.setText(title);
		mActivity = activity;
		left_layout.setVisibility(View.VISIBLE);
		left_layout.setOnClickListener(mOnClickListener);
	}

	/**
	 * titleAdd is a drawable resource id; right_image visibility is not touched, so the image
	 * shows only if the layout already makes it visible.
	 */
	public void init(String title, int titleAdd,
			View.OnClickListener mOnClickListener2) {
		titleTxt.setText(title);
		right_image.setImageDrawable(getResources().getDrawable(titleAdd));
		left_layout.setVisibility(View.VISIBLE);
		left_layout.setOnClickListener(mOnClickListener2);
		right_linear.setVisibility(View.VISIBLE);
		right_linear.setOnClickListener(mOnClickListener2);
	}

	
	/**
	 * INVISIBLE keeps the left area's space, so the title does not shift, and an invisible view
	 * gets no touches, so only the right area responds.
	 */
	public void initright(String title, int titleAdd,
			View.OnClickListener mOnClickListener2) {
		titleTxt.setText(title);
		right_image.setImageDrawable(getResources().getDrawable(titleAdd));
		left_layout.setVisibility(View.INVISIBLE);
		left_layout.setOnClickListener(mOnClickListener2);
		right_linear.setVisibility(View.VISIBLE);
		right_linear.setOnClickListener(mOnClickListener2);
	}
	
	
	/**
	 * Shows both areas and leaves the right image or text as it currently is.
	 */
	public void init(String title, Activity activity,
			View.OnClickListener mOnClickListener2) {
		titleTxt.setText(title);
		mActivity = activity;
		left_layout.setVisibility(View.VISIBLE);
		left_layout.setOnClickListener(mOnClickListener2);

		right_linear.setVisibility(View.VISIBLE);
		right_linear.setOnClickListener(mOnClickListener2);
	}

	public void init(String title, Activity activity, int titleAdd,
			View.OnClickListener mOnClickListener2) {
		titleTxt.setText(title);
		mActivity = activity;
		left_layout.setVisibility(View.VISIBLE);
		left_layout.setOnClickListener(mOnClickListener2);

		right_linear.setVisibility(View.VISIBLE);
		// Unlike the variant taking a Drawable lookup, this one also forces the image visible.
		right_image.setImageResource(titleAdd);
		right_image.setVisibility(View.VISIBLE);
		right_linear.setOnClickListener(mOnClickListener2);
	}

	public void init(String title, Activity activity, String titleAdd,
			View.OnClickListener mOnClickListener2) {
		titleTxt.setText(title);
		mActivity = activity;
		left_layout.setVisibility(View.VISIBLE);
		left_layout.setOnClickListener(mOnClickListener2);

		right_linear.setVisibility(View.VISIBLE);
		right_image.setVisibility(View.GONE);
		// Looks up the same view already held in right_txt by initView.
		right_txt = (TextView) findViewById(R.id.right_txt);
		right_txt.setText(titleAdd);
		right_txt.setVisibility(View.VISIBLE);
		right_linear.setOnClickListener(mOnClickListener2);
	}

	public void changeTitle(String title) {
		titleTxt.setText(title);
	}
}
