/*
 * A ScrollView whose single child can be dragged past either end at half the finger speed, then
 * slides back over 300ms on release. The offset is applied as the child's translationY, so the
 * scroll position itself is unchanged.
 */
package com.calnodor.android_newparent.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 可回弹的ScrollView：到顶或到底后继续拖动时内容跟随移动，松手后弹回原位
 */
public class MyReboundScrollView extends android.widget.ScrollView {
    private float lastY;

    public MyReboundScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View child = getChildAt(0);
        if (child != null) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastY = ev.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dy = ev.getY() - lastY;
                    lastY = ev.getY();
                    // Scrolling is handed over to translation when the child is already displaced
                    // or the view cannot scroll in the drag direction; dragging down (dy > 0)
                    // checks whether it can scroll up. The event is then consumed so the
                    // ScrollView does not also scroll.
                    if (child.getTranslationY() != 0 || !canScrollVertically(dy > 0 ? -1 : 1)) {
                        child.setTranslationY(child.getTranslationY() + dy / 2);
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    child.animate().translationY(0).setDuration(300).start();
                    break;
            }
        }
        // Every path except the over-scroll move still reaches normal ScrollView handling.
        return super.onTouchEvent(ev);
    }
}
