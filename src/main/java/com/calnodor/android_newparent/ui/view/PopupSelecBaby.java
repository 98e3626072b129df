/*
 * Bottom-anchored popup with two choices, binding a baby or adding one, that displays itself as
 * soon as it is constructed. The caller passes an inflated view that contains Pop_layout and both
 * buttons. Each button plays the slide-out animation on Pop_layout and then calls
 * OnClick.cameraPhotoPop or pickPhotoPop, skipping the call when no listener was given. Touching
 * the popup view outside the buttons dismisses it.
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

/**
 * 绑定或添加宝贝的选择弹窗
 */
public class PopupSelecBaby extends PopupWindow {
    /**
     * btn_camera_photo is bound to bingding_baby and triggers cameraPhotoPop. btn_pick_photo is
     * bound to btn_pick_addbaby and triggers pickPhotoPop.
     */
    private Button btn_camera_photo, btn_pick_photo;
    private LinearLayout Pop_layout;
    private View mView;
    private OnClick onClick;
    private Context context;

    /**
     * The view must already hold the ids looked up in initView. itemOnClick may be null, in which
     * case the buttons only animate.
     */
    public PopupSelecBaby(Context context, View view, OnClick itemOnClick) {
        super(context);
        this.context = context;
        this.mView = view;
        this.onClick = itemOnClick;
        // initView ends by calling showAtLocation, so building the object also shows it.
        initView();
    }

    private void initView() {
        Pop_layout = (LinearLayout) mView.findViewById(R.id.Pop_layout);

        btn_camera_photo = (Button) mView.findViewById(R.id.bingding_baby);
        btn_pick_photo = (Button) mView.findViewById(R.id.btn_pick_addbaby);

        btn_camera_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                outLayout();
                if (onClick != null) {
                    onClick.cameraPhotoPop();
                }
            }
        });

        btn_pick_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                outLayout();
                if (onClick != null) {
                    onClick.pickPhotoPop();
                }

            }
        });

        // 设置pop的属性
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Full width but only as tall as the content, pinned to the bottom of the screen.
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        this.setContentView(mView);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // The translucent black ColorDrawable replaces the earlier BitmapDrawable as the popup
        // background.
        this.setBackgroundDrawable(dw);
        // mView supplies the window token, and the popup is placed at the bottom, centred
        // horizontally, with no offset.
        showAtLocation(mView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        mView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                outLayout();
                dismiss();
                return true;
            }
        });

        // A view keeps one touch listener, so this one replaces the listener set just above. It
        // dismisses, plays the slide-out animation and consumes the touch.
        mView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                outLayout();
                return true;
            }
        });
    }

    /**
     * Not called here; callers use it to play the push_bottom_in slide on Pop_layout after showing
     * the popup.
     */
    public void intoLayout() {
        Pop_layout.startAnimation(AnimationUtils.loadAnimation(context, R.anim.push_bottom_in));
    }

    public void outLayout() {
        Pop_layout.startAnimation(AnimationUtils.loadAnimation(context, R.anim.push_bottom_out));
        Pop_layout.clearAnimation();
    }

    public interface OnClick {
        void cameraPhotoPop();       // 去绑定宝贝

        void pickPhotoPop();       // 去添加宝贝
    }
}
