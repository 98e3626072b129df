/*
 * A ViewFlipper showing one notice title at a time, fading to the next every 3 seconds.
 * startWithList replaces the rows, and setRuning starts or stops flipping.
 */
package com.calnodor.android_newparent.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.calnodor.android_newparent.model.AfficheBean;

import java.util.List;

/**
 * 上下滚动的公告栏：每条公告一行，轮流显示
 */
public class MarqueeView extends ViewFlipper {
    /**
     * Remembered so that startWithList keeps the running state the caller last set.
     */
    private boolean runing;

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(3000);
        setInAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_in));
        setOutAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_out));
    }

    public void startWithList(List<AfficheBean> list) {
        removeAllViews();
        // Each bean becomes one single-line TextView showing its title.
        for (AfficheBean bean : list) {
            TextView tv = new TextView(getContext());
            tv.setText(bean.getTitle());
            tv.setSingleLine();
            tv.setGravity(Gravity.CENTER_VERTICAL);
            addView(tv);
        }
        setRuning(runing);
    }

    public void setRuning(boolean runing) {
        this.runing = runing;
        // Flipping runs only with more than one row; with zero or one row it is stopped even when
        // runing is true.
        if (runing && getChildCount() > 1) {
            startFlipping();
        } else {
            stopFlipping();
        }
    }
}
