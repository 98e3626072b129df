/*
 * Popup of background-image actions offering replace background, re-upload photo and cancel, which
 * shows itself as soon as it is constructed. Each option forwards to the matching OnClick method
 * when a listener is set. None of the options dismisses or animates the popup, so the callback
 * must do that. Touching the full-screen view outside the options dismisses the popup and plays
 * the slide-out. setText relabels the replace option, and showRelay reveals the re-upload option.
 */
package com.calnodor.android_newparent.ui.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calnodor.android_newparent.R;

/**
 * 背景图操作选择弹窗
 */
public class PopupSelectBg extends PopupWindow {
    private TextView tv_replaceBg, tv_relayPhoto, tv_cancel;//  替换背景图、重传照片、取消
    private LinearLayout context_Layout;
    private OnClick setTouch;
    private Context context;


    /**
     * The view must contain context_layout, tv_replaceBg, tv_relay and tv_cancel. itemOnClick may
     * be null, and then the options do nothing.
     */
    public PopupSelectBg(Context context, View view, OnClick itemOnClick) {
        super(context);
        this.context = context;
        this.setTouch = itemOnClick;
        initView(view);
    }

    private void initView(View view) {
        context_Layout = (LinearLayout) view.findViewById(R.id.context_layout);
        tv_replaceBg = (TextView) view.findViewById(R.id.tv_replaceBg);
        tv_relayPhoto = (TextView) view.findViewById(R.id.tv_relay);
        tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        this.setContentView(view);

        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Full-screen height lets the translucent background cover the screen, so taps beside the
        // options land on the view's own touch listener.
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setContentView(view);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(dw);
        // The popup is shown before the click listeners are attached; all of this runs in the same
        // constructor call, before any touch can arrive.
        showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);


        // Cancel only reports to the callback and leaves the popup open.
        tv_cancel.setOnClickListener(new View.OnClickListener() {  // 取消
            @Override
            public void onClick(View view) {
                if (setTouch != null) {
                    setTouch.btnCancel();
                }
            }
        });
        tv_replaceBg.setOnClickListener(new View.OnClickListener() { // 替换背景图
            @Override
            public void onClick(View view) {
                if (setTouch != null) {
                    setTouch.replaceBg();
                }
            }
        });
        tv_relayPhoto.setOnClickListener(new View.OnClickListener() { // 重新传照
            @Override
            public void onClick(View view) {
                if (setTouch != null) {
                    setTouch.relayPhoto();
                }
            }
        });
        // Touches not consumed by the options dismiss the popup, play the slide-out on
        // context_layout and are consumed.
        view.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                outLayout();
                return true;
            }
        });

    }

    /**
     * Not called here; callers use it to play the push_bottom_in slide after showing the popup.
     */
    public void intoLayout() {
        context_Layout.startAnimation(AnimationUtils.loadAnimation(context, R.anim.push_bottom_in));
    }

    public void outLayout() {
        context_Layout.startAnimation(AnimationUtils.loadAnimation(context, R.anim.push_bottom_out));
        context_Layout.clearAnimation();
    }

    public interface OnClick {
        void btnCancel();       // 取消

        void replaceBg();       // 背景图

        void relayPhoto();       // 重传照

    }

    /**
     * Changes only the label of the replace-background option, for example when the same popup is
     * reused for a different action.
     */
    public void setText(String text_rightBtn) {
        tv_replaceBg.setText(text_rightBtn);
    }

    /**
     * Only makes the re-upload option visible; its starting visibility comes from the layout.
     */
    public void showRelay(){
        tv_relayPhoto.setVisibility(View.VISIBLE);
    }
}
