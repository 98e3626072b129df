/*
 * Builds a horizontal counter row of three text views: a minus sign, the current count, and a plus
 * sign. Colors, text size and the center margin come from the AddAndSubText styled attributes when
 * the view is inflated from XML. Taps on the signs move count between 0 and max, report each new
 * value to the registered listener, and then refresh the center text. Call setListener before the
 * first tap that changes the count, since both click handlers call the listener directly.
 */
package com.calnodor.android_newparent.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.tool.LogUtils;

public class AddAndSubText extends LinearLayout {
	private numberChageListener listener;
	private TextView subTv;
	private TextView addTv;
	private TextView centerTv;
	/**
	 * Passed to setTextSize, which reads it as scaled pixels; the attribute default is also 14.
	 */
	private int opSize = 14;
	/**
	 * Starts at 0 here, but the attribute constructor replaces it with as_margin (default 20),
	 * used as left and right margin in pixels around the number.
	 */
	private int hMargin = 0;//中间数量间距

	/**
	 * Inclusive upper bound: with max 10 the plus sign stops at 10, and later taps show a toast
	 * naming the limit. setMax does not lower a count that is already above the new value.
	 */
	private int max = 10;
	/**
	 * Starts at 0 to match the "0" first shown in centerTv.
	 */
	private int count = 0;

	// +增加 -减少
	public AddAndSubText(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.HORIZONTAL);
		// The TypedArray is recycled only after every attribute below has been read.
		TypedArray array = context.obtainStyledAttributes(attrs,
				R.styleable.AddAndSubText);
		// Both colors default to rgb(255, 102, 0).
		leftColor = array.getInt(R.styleable.AddAndSubText_as_subColor,
				Color.rgb(0xff, 0x66, 0x00));
		rightColor = array.getInt(R.styleable.AddAndSubText_as_addColor,
				Color.rgb(0xff, 0x66, 0x00));

		subs = array.getString(R.styleable.AddAndSubText_as_subText);
		adds =array.getString(R.styleable.AddAndSubText_as_addText);
		opSize = array.getInt(R.styleable.AddAndSubText_as_textSize, 14);
		hMargin = array.getInt(R.styleable.AddAndSubText_as_margin,20);

		addTv = new TextView(context);
		subTv = new TextView(context);
		subTv.setTextSize(opSize);
		
		centerTv = new TextView(context);
		centerTv.setTextSize(opSize);
		centerTv.setText(String.valueOf(0));
		centerTv.setTextColor(Color.BLACK);
		centerTv.setGravity(Gravity.CENTER);
		subTv.setText("—");
		addTv.setTextSize(opSize);
		
		subTv.setTextColor(leftColor);
		addTv.setTextColor(rightColor);
		addTv.setText("+");

		array.recycle();
		addView(subTv);
		LayoutParams centerParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		centerParams.setMargins(hMargin, 0, hMargin, 0);
		addView(centerTv, centerParams);
		addView(addTv);
		subTv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (count > 0) {
					count--;
					// The listener runs before the text is updated, so getContent still returns
					// the old value inside onChange.
					listener.onChange(count);
					centerTv.setText(String.valueOf(count));
				}
			}
		});

		addTv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// For example, with max 3 and count 3 the tap goes to the else branch and only
				// shows the toast.
				if (count < max) {
					count++;
					listener.onChange(count);
					centerTv.setText(String.valueOf(count));
				} else {
					LogUtils.toast(context, "最多购买" + max + "份保单");
				}
			}
		});
	}

	// 左边颜色 0xff,0x66,0x00
	private int leftColor;
	// 右边颜色 0xff,0x66,0x00
	private int rightColor;

	// 左边文字加减符号显示的文字
	private String subs;

	// 右边文字加减符号显示的文字
	private String adds;

	
	/**
	 * Creates no child views; getContent, setClickAble and the counter itself need the views built
	 * by the attribute constructor.
	 */
	public AddAndSubText(Context context) {
		super(context);
	}
	
	public  interface numberChageListener{
		public void onChange(int number);
	}
	
	public void setListener(numberChageListener listener){
		this.listener = listener;
	}
	public void setMax(int max){
		this.max= max;
	}
	
	/**
	 * Returns the shown count as trimmed text, for example "3"; callers must parse it to get a
	 * number.
	 */
	public String getContent(){
		return centerTv.getText().toString().trim();
	}
	
	/**
	 * Passing false stops taps on both signs from reaching their click handlers, so the count is
	 * frozen; the center number stays visible.
	 */
	public void setClickAble(boolean isClick){
		subTv.setClickable(isClick);
		addTv.setClickable(isClick);
	}
	
	
}
