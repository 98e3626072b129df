/*
 * A LinearLayout that inflates my_textview and shows a text that folds when long: over 60
 * characters it shows the first 55 plus dots, with a tip label that toggles between the full text
 * and the folded one. The text comes from the mtv_text attribute or from setText. flag records
 * whether the full text (PICK_UP) or the folded form (SEE_ALL) is showing, and tipTextViewOnClick
 * flips it.
 */
package com.calnodor.android_newparent.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnodor.android_newparent.R;

public class MyTextView extends LinearLayout {
    TextView contentTextView;
    TextView tipTextView;
    Context context;
    String contentText;

    /** 取true, 展开 */
    boolean PICK_UP = true;
    /** 取false, 缩进 */
    boolean SEE_ALL = false;

    /**
     * Starts folded, matching the tip label that initFlag sets.
     */
    boolean flag = SEE_ALL;

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        View view = LayoutInflater.from(context).inflate(R.layout.my_textview, this);

        contentTextView = (TextView) view.findViewById(R.id.contentTextView);
        tipTextView = (TextView) view.findViewById(R.id.tipTextView);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MyTextView);

        contentText = typedArray.getString(R.styleable.MyTextView_mtv_text);
        typedArray.recycle();
        // The attribute may be missing; ruleText calls length() on contentText, so it is skipped
        // when contentText is null.
        if (contentText != null) {
            ruleText();
        }

        tipTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                tipTextViewOnClick();
            }
        });

        // Forces the tip label to 全文 and the folded state, whatever text the layout gave the
        // label.
        initFlag();
    }

    /**
     * 设置文字内容
     * @param s
     */
    public void setText(String s){
        // s must not be null, since ruleText calls length() on it; a long text is shown folded
        // again.
        contentText = s;

        ruleText();
    }

    /**
     * 当前文字是展开还是缩进
     */
    private void tipTextViewOnClick(){
        if(SEE_ALL == flag){
            Log.i("收缩展开","1");
            tipTextView.setText("收起");
            flag = PICK_UP;
            contentTextView.setText(contentText);
        }else if (PICK_UP == flag){
            Log.i("收缩展开","2");
            tipTextView.setText("全文");
            flag = SEE_ALL;

            ruleText();
        }
    }

    /**
     * 根据字数决定显示全部文字还是截断后的文字
     */
    private void ruleText(){
        //判断文字长度
        if(contentText.length() > 60){
            // Example: a 100-character text shows characters 0 to 54 followed by six dots, with
            // the tip shown; a 60-character text is shown whole and the tip is hidden.
            String short_content = contentText.substring(0, 55) + "......";
            contentTextView.setText(short_content);
            tipTextView.setVisibility(VISIBLE);
        }else {
            contentTextView.setText(contentText);
            tipTextView.setVisibility(GONE);
        }
    }

    /**
     * 初始化状态值
     */
    private void initFlag(){
        String str = tipTextView.getText().toString();
        if(!"全文".equals(str)){
            tipTextView.setText("全文");
            flag = SEE_ALL;
        }
    }

    public TextView getContentTextView() {
        return contentTextView;
    }

    public TextView getTipTextView() {
        return tipTextView;
    }

    /**
     * 设置内容文字的点击监听
     * @param contentTextViewOnClickListener
     */
    public void setContentTextViewOnClickListener(OnClickListener contentTextViewOnClickListener){
        contentTextView.setOnClickListener(contentTextViewOnClickListener);
    }
}
