/*
 * A full-screen popup over a translucent background where the user picks one of two payment rows
 * and confirms. pay_way holds 1 for the area_alipay/checkbox_alipay row or 2 for the
 * area_wx/checkbox_wx row. onClick keeps the two checkboxes in step with pay_way, and the sure_pay
 * button closes the popup and hands pay_way to the PayListener. A touch on container also closes
 * it.
 */
package com.calnodor.android_newparent.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.listener.PayListener;

public class PayPopWindow extends PopupWindow implements View.OnClickListener {

    Button surePay;
    RelativeLayout container, areaAlipay, areaWx;
    CheckBox checkboxAlipay, checkboxWx;
    ImageView iconWx;
    private View mView;
    private PayListener listener;
    /**
     * Defaults to 1, so confirming without touching a row reports 1.
     */
    private int pay_way = 1;

    public PayPopWindow(Activity context, PayListener listener) {
        super(context);
        this.listener = listener;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mView = inflater.inflate(R.layout.layout_pop_pay, null);
        container = (RelativeLayout) mView.findViewById(R.id.container);
        areaAlipay = (RelativeLayout) mView.findViewById(R.id.area_alipay);
        checkboxAlipay = (CheckBox) mView.findViewById(R.id.checkbox_alipay);
        areaWx = (RelativeLayout) mView.findViewById(R.id.area_wx);
        checkboxWx = (CheckBox) mView.findViewById(R.id.checkbox_wx);
        surePay = (Button) mView.findViewById(R.id.sure_pay);
        areaAlipay.setOnClickListener(this);
        checkboxAlipay.setOnClickListener(this);
        areaWx.setOnClickListener(this);
        checkboxWx.setOnClickListener(this);
        surePay.setOnClickListener(this);

        // Touches on container that its children do not consume close the popup; returning false
        // does not claim the event.
        container.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return false;
            }
        });


        // 设置弹出窗体的View
        this.setContentView(mView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.mypopwindow_anim_style);
        // With focus the popup receives key events, so the back key can dismiss it.
        this.setFocusable(true);

        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(dw);

        // Together with the background drawable, this lets touches outside the window dismiss it.
        this.setOutsideTouchable(true);
    }

    @Override
    public void onClick(View view) {
        // A row and its checkbox set the same state. setChecked is applied to both boxes, since a
        // checkbox click has already toggled that box and the other box must be cleared.
        switch (view.getId()) {
            case R.id.area_alipay:
                pay_way = 1;
                checkboxAlipay.setChecked(true);
                checkboxWx.setChecked(false);
                break;
            case R.id.checkbox_alipay:
                pay_way = 1;
                checkboxAlipay.setChecked(true);
                checkboxWx.setChecked(false);
                break;
            case R.id.area_wx:
                pay_way = 2;
                checkboxAlipay.setChecked(false);
                checkboxWx.setChecked(true);
                break;
            case R.id.checkbox_wx:
                pay_way = 2;
                checkboxAlipay.setChecked(false);
                checkboxWx.setChecked(true);
                break;
            case R.id.sure_pay:
                dismiss();
                // The popup is dismissed before the listener is told the chosen way.
                listener.checkPayWay(pay_way);
                break;
        }
    }
}
