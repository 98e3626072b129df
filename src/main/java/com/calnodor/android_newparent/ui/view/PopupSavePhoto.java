/*
 * A bottom popup over a caller-supplied view with three buttons, btn_save_me_photo, btn_save_photo
 * and btn_save_cancel, which forward to OnClick.saveMe, savePop and cancelPop. It opens from the
 * constructor. The buttons do not close it themselves, while a touch on the root view plays the
 * out animation and dismisses. setSendText hides the first button and relabels the other two.
 */
package com.calnodor.android_newparent.ui.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.calnodor.android_newparent.R;

public class PopupSavePhoto extends PopupWindow {
    private Context context;
    private OnClick onClick;
    private View mView;
    private LinearLayout Pop_layout;
    private Button btn_me, btn_save, btn_cance;

    /**
     * view must contain Pop_layout_Save and the three button ids; initView wires them and shows
     * the popup.
     */
    public PopupSavePhoto(Context context, View view, OnClick listener) {
        super(context);
        this.context = context;
        this.mView = view;
        this.onClick = listener;
        initView();
    }

    private void initView() {
        Pop_layout = (LinearLayout) mView.findViewById(R.id.Pop_layout_Save);
        btn_me = (Button) mView.findViewById(R.id.btn_save_me_photo);
        btn_save = (Button) mView.findViewById(R.id.btn_save_photo);
        btn_cance = (Button) mView.findViewById(R.id.btn_save_cancel);

        btn_me.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener may be null, and the button then does nothing.
                if (onClick != null) {
                    onClick.saveMe();
                }
            }
        });

        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClick != null) {
                    onClick.savePop();
                }
            }
        });
        btn_cance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClick != null) {
                    onClick.cancelPop();
                }
            }
        });

        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(new BitmapDrawable());
        // 设置弹出窗体外部可触摸
        this.setOutsideTouchable(true);
        // 设置弹出窗体可获取焦点
        this.setFocusable(true);

        this.setContentView(mView);

        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // This translucent drawable replaces the empty BitmapDrawable set above; a background is
        // what lets outside touches dismiss a PopupWindow on older platform versions.
        this.setBackgroundDrawable(dw);
        // Shown immediately, anchored to the bottom centre of the window holding mView.
        showAtLocation(mView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // A touch on the root that no button consumes starts the out animation and closes the
        // popup, and returning true claims it.
        mView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                outLayout();
                dismiss();
                return true;
            }
        });

    }

    public void intoLayout() {
        Pop_layout.startAnimation(AnimationUtils.loadAnimation(context,
                R.anim.push_bottom_in));
    }

    public void outLayout() {
        Pop_layout.startAnimation(AnimationUtils.loadAnimation(context,
                R.anim.push_bottom_out));
        Pop_layout.clearAnimation();
    }

    /**
     * text and cance replace the labels of btn_save_photo and btn_save_cancel; btn_save_me_photo
     * is hidden and stays hidden.
     */
    public void setSendText(String text, String cance) {
        btn_me.setVisibility(View.GONE);
        btn_save.setText(text);
        btn_cance.setText(cance);
    }

    public interface OnClick {
        void saveMe();

        void savePop();

        void cancelPop();
    }

}
