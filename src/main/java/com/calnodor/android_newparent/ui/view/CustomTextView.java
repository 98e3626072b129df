/*
 * Builds a horizontal row of two TextViews: a title on the left and single-line content on the
 * right. Title text, color and margin, content text and color, and text size come from the
 * CustomTextView styled attributes. Setters later change the texts, colors, size and margin, and
 * setDifTextColor colors one range of the content text.
 */
package com.calnodor.android_newparent.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnodor.android_newparent.R;

public class CustomTextView extends LinearLayout {

	private TextView leftTv;
	private TextView rigthTv;
	private String leftString;
	private String rightString;
	
	private int leftColor=Color.BLACK;
	private int rightColor=Color.BLACK;
	/**
	 * The constructor replaces this with ctv_titleMargin, whose default is 0, not 80.
	 */
	private int leftMargin = 80;
	/**
	 * Set from ctv_textSize (default 15) and passed to setTextSize, so it is in scaled pixels.
	 */
	private int textSize;
	private LinearLayout.LayoutParams rightBtnLayoutParams;

	public CustomTextView(Context context, AttributeSet attrs) {
		super(context, attrs);

		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		TypedArray array = context.obtainStyledAttributes(attrs,
				R.styleable.CustomTextView);
		
		//title信息
		leftString = array.getString(R.styleable.CustomTextView_ctv_title);
		leftColor = array.getInt(R.styleable.CustomTextView_ctv_titleColor,Color.BLACK);
		leftMargin = array.getInt(R.styleable.CustomTextView_ctv_titleMargin,0);
		//content信息
		rightString = array.getString(R.styleable.CustomTextView_ctv_content);
		rightColor=array.getInt(R.styleable.CustomTextView_ctv_contentColor,Color.BLACK);
		
		textSize=array.getInt(R.styleable.CustomTextView_ctv_textSize,15);

		array.recycle();
		
		leftTv = new TextView(context);
		rigthTv = new TextView(context);

		leftTv.setText(leftString);
		leftTv.setTextSize(textSize);
		leftTv.setTextColor(leftColor);

		rigthTv.setText(rightString);
		rigthTv.setTextColor(rightColor);
		rigthTv.setTextSize(textSize);
		// Content stays on one line however long it is.
		rigthTv.setSingleLine();
		
		rightBtnLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The margin is the gap in pixels between the title and the content.
		rightBtnLayoutParams.setMargins(leftMargin, 0, 0, 0);
		addView(leftTv);
		addView(rigthTv,rightBtnLayoutParams);

	}
	
	public CustomTextView(Context context) {
		// With null attrs every attribute takes its default: empty texts, black, margin 0, size
		// 15.
		this(context, null);
	}

	/**
	 * 设置文字大小
	 * 
	 * @param textSize
	 */
	public void setTextSize(int textSize) {
		// Applies one size to both the title and the content.
		this.leftTv.setTextSize(textSize);
		this.rigthTv.setTextSize(textSize);
	}
	
	/**
	 * 设置不同的文字部分不同的字体颜色
	 * 
	 * @param totalStr
	 */
	public void setDifTextColor(String totalStr,int index,int end,int colorId) {
		// Replaces the content text with totalStr and colors the range from index (inclusive) to
		// end (exclusive); with "合计 5 元", index 3 and end 4 color only "5". colorId is a color
		// value, not a resource id, since it goes straight to ForegroundColorSpan. A range outside
		// the string throws IndexOutOfBoundsException.
		SpannableStringBuilder  builder=new SpannableStringBuilder(totalStr);
		ForegroundColorSpan colorSpan = new ForegroundColorSpan(colorId);
		builder.setSpan(colorSpan, index, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		rigthTv.setText(builder);
		
	}
	/**
	 * 设置标题文本
	 * 
	 * @param leftString
	 */
	public void setLeftString(String leftString) {
		leftTv.setText(leftString);
	}
	/**
	 * 设置标题文本颜色
	 * 
	 * @param leftColor
	 */
	public void setLeftColor(int leftColor) {
		this.leftTv.setTextColor(leftColor);
	}
	
	
	public void setRightString(String rightString) {
		rigthTv.setText(rightString);
	}
	/**
	 * 设置右边文本颜色
	 * 
	 * @param rightColor
	 */
	public void setRightColor(int rightColor) {
		this.rigthTv.setTextColor(rightColor);
	}


	/**
	 * Builds WRAP_CONTENT params like the constructor's, so only the gap between title and content
	 * changes.
	 */
	public void setLeftMargin(int leftMargin){
		rightBtnLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rightBtnLayoutParams.setMargins(leftMargin, 0, 0, 0);
		rigthTv.setLayoutParams(rightBtnLayoutParams);
	}
}
