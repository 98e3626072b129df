/*
 * A list row that slides left to reveal a second child placed just beyond its right edge.
 * Horizontal drags are taken from children and from the parent list. The view's own scrollX tracks
 * the finger between 0 and the menu width. On release the row snaps open or closed depending on
 * whether it passed half the menu width. The listener hears onDown at each touch down, onOpen on
 * snapping open, and onClose on every close.
 */
package com.calnodor.android_newparent.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 侧滑删除的列表行：第一个子View是内容，第二个是排在其右侧的删除按钮，左滑露出
 */
public class SwipeView extends FrameLayout {
    private OnSwipeChangeListener listener;
    private float downX, downY;
    /**
     * The scroll offset at touch down, so a drag on an already open row continues from the open
     * position.
     */
    private int startX;
    private final int slop;

    public SwipeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        slop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnSwipeChangeListener(OnSwipeChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int w = right - left, h = bottom - top;
        View menu = getChildAt(1);
        // The content fills the view and the menu starts at x = w, hidden until scrollX grows;
        // exactly two children are expected.
        getChildAt(0).layout(0, 0, w, h);
        menu.layout(w, 0, w + menu.getMeasuredWidth(), h);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                startX = getScrollX();
                listener.onDown(this);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                // 横向滑动才接管，列表的上下滚动不受影响
                if (dx > slop && dx > Math.abs(ev.getY() - downY)) {
                    // This stops the parent list from intercepting the rest of the horizontal
                    // gesture.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int menuWidth = getChildAt(1).getWidth();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // For example, with a 120px menu, starting closed and moving the finger 50px left
                // gives scrollX 50. The result is clamped to [0, 120].
                scrollTo(Math.max(0, Math.min(menuWidth, startX + (int) (downX - ev.getX()))), 0);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // With a 120px menu, a release at scrollX 70 (more than 60) snaps open; 60 or less
                // closes.
                if (getScrollX() > menuWidth / 2) {
                    scrollTo(menuWidth, 0);
                    listener.onOpen(this);
                } else {
                    close();
                }
                break;
        }
        return true;
    }

    /**
     * Resets the scroll and always notifies onClose, even if the row was already closed.
     */
    public void close() {
        scrollTo(0, 0);
        listener.onClose(this);
    }

    public interface OnSwipeChangeListener {
        void onOpen(SwipeView swipeView);

        void onDown(SwipeView swipeView);

        void onClose(SwipeView swipeView);
    }
}
