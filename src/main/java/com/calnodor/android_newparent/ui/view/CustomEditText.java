/*
 * Builds a white horizontal form row: a title TextView on the left and a borderless single-line
 * EditText filling the rest. Title text, color and margin, input type, hint, text color and size
 * come from the CustomEditText styled attributes, with defaults when they are absent. Setters
 * change the title, input type, allowed characters, maximum length and margin after construction,
 * and getContent returns the trimmed input.
 */
package com.calnodor.android_newparent.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnodor.android_newparent.R;

public class CustomEditText extends LinearLayout {

	private TextView titleTv;
	private EditText etContent;
	private String leftString;
	private String rightString;
	
	//editText的输入类型
	private int inputType=1;
	/**
	 * Passed to setTextSize, so it is in scaled pixels.
	 */
	private int textSize=15;
	private int leftColor=Color.BLACK;
	private int rightColor=Color.BLACK;
	/**
	 * Gap in pixels between the title and the input field.
	 */
	private int leftMargin = 80;
	private LinearLayout.LayoutParams rightBtnLayoutParams;

	public CustomEditText(Context context, AttributeSet attrs) {
		super(context, attrs);

		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		setBackgroundColor(getResources().getColor(R.color.white));
		TypedArray array = context.obtainStyledAttributes(attrs,
				R.styleable.CustomEditText);
		//title信息
		leftString = array.getString(R.styleable.CustomEditText_cet_title);
		leftColor = array.getInt(R.styleable.CustomEditText_cet_titleColor,Color.BLACK);
		leftMargin = array.getInt(R.styleable.CustomEditText_cet_titleMargin,80);
		inputType = array.getInt(R.styleable.CustomEditText_cet_inputType,1);
		//hint信息
		rightString = array.getString(R.styleable.CustomEditText_cet_hint);
		rightColor=array.getInt(R.styleable.CustomEditText_cet_hintColor,Color.BLACK);
		
		textSize=array.getInt(R.styleable.CustomEditText_cet_textSize,15);

		array.recycle();

		titleTv = new TextView(context);
		etContent = new EditText(context);
		titleTv.setGravity(Gravity.CENTER);
		titleTv.setTextSize(textSize);
		etContent.setTextSize(textSize);
		etContent.setGravity(Gravity.CENTER_VERTICAL);
		// A null background removes the EditText's default underline, so the row's white
		// background shows through.
		etContent.setBackground(null);
		etContent.setInputType(inputType);
		etContent.setSingleLine(true);
		
		titleTv.setText(leftString);
		titleTv.setTextColor(leftColor);
		etContent.setHint(rightString);
		// The cet_hintColor attribute is applied as the color of typed text; the hint itself keeps
		// the theme's hint color.
		etContent.setTextColor(rightColor);
			
			
		// The title takes its own width and the full row height; the field is then reassigned to
		// the EditText's params, so it ends up holding those.
		rightBtnLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		addView(titleTv,rightBtnLayoutParams);
		rightBtnLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		rightBtnLayoutParams.setMargins(leftMargin, 0, 0, 0);
		addView(etContent,rightBtnLayoutParams);
		

	}
	
	/**
	 * Builds the same row as the attribute constructor, with the default values.
	 */
	public CustomEditText(Context context) {
		// With null attrs every attribute takes its default: no title or hint, text input, size 15
		// and margin 80.
		this(context, null);
	}

	/**
	 * 设置标题文本
	 * 
	 * @param leftString
	 */
	public void setLeftString(String leftString) {
		titleTv.setText(leftString);
	}

	/**
	 * 设置文本颜色
	 * 
	 * @param leftColor
	 */
	public void setLeftColor(int leftColor) {
		this.titleTv.setTextColor(leftColor);
	}
	
	/**
	 * 设置输入类型
	 * @param type
	 */
	public void setInputType(int type){
		this.etContent.setInputType(type);
	}
	
	
	public void setDigits(String nums){
		//限制可输入的字符
		this.etContent.setKeyListener(DigitsKeyListener.getInstance(nums));
	}
	
	/**
	 * 设置最大输入长度
	 * lenght
	 * @param lenght
	 */
	public void setinputLength(int lenght){

		// Replaces any existing filters with a single length filter; with 11, input stops at 11
		// characters.
		this.etContent.setFilters(new InputFilter[]{
			    new InputFilter.LengthFilter(lenght)
			});
	}
	
	
	/**
	 * Trimmed, so input made only of spaces returns an empty string.
	 */
	public String getContent(){
		return etContent.getText().toString().trim();
	}
	
	public void setLeftMargin(int leftMargin){
		// These params are WRAP_CONTENT in both directions, unlike the MATCH_PARENT ones from the
		// constructor, so after this call the field is sized to its content.
		rightBtnLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rightBtnLayoutParams.setMargins(leftMargin, 0, 0, 0);
		etContent.setLayoutParams(rightBtnLayoutParams);
		
	}
	
	
	
	
}
