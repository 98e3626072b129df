/*
 * A bottom popup over a caller-supplied view offering camera, gallery and cancel buttons. Each
 * button starts the out animation and then calls the matching OnClick method when a listener is
 * set. It opens from the constructor with a translucent background, and a touch on the root view
 * dismisses it. The buttons do not dismiss the popup themselves.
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

public class PopupSelectPic extends PopupWindow {
    private Context context;
    private OnClick onClick;
    private View mView;
    private LinearLayout Pop_layout;
    private Button btn_camera_photo, btn_pick_photo, btn_cancel;

    /**
     * view must contain Pop_layout, btn_camera_photo, btn_pick_photo and btn_cancel.
     */
    public PopupSelectPic(Context context, View view, OnClick itemOnclick) {
        super(context);
        this.context = context;
        this.mView = view;
        this.onClick = itemOnclick;
        initView();
    }

    private void initView() {
        Pop_layout = (LinearLayout) mView.findViewById(R.id.Pop_layout);
        btn_camera_photo = (Button) mView.findViewById(R.id.btn_camera_photo);
        btn_pick_photo = (Button) mView.findViewById(R.id.btn_pick_photo);
        btn_cancel = (Button) mView.findViewById(R.id.btn_cancel);

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The out animation starts first; with a null listener, only the animation
                // happens.
                outLayout();
                if (onClick != null) {
                    onClick.cancelPop();
                }
            }
        });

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

        // Full width, with height fitted to the content, so the popup spans the bottom edge.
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
        // Replaces the empty BitmapDrawable background set above with a translucent one.
        this.setBackgroundDrawable(dw);
        // Shown as soon as it is constructed, anchored to the bottom centre.
        showAtLocation(mView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        mView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                outLayout();
                dismiss();
                return true;
            }
        });
        // A view keeps a single touch listener, so this one replaces the one just set. It
        // dismisses first, then starts the out animation, and returns true to claim the touch.
        mView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                outLayout();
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
     * Callbacks for the three buttons; each is called after the out animation has been started.
     */
    public interface OnClick {
        void cancelPop();

        void cameraPhotoPop();

        void pickPhotoPop();
    }

}
