/*
 * A horizontally scrolling row that creates one child per adapter item and lays the children out
 * left to right. A data change or a new adapter sets a flag and requests layout. The next measure
 * pass then rebuilds every child from the adapter, and the layout pass records how far the row may
 * scroll. Touch handling takes over once a horizontal drag passes the touch slop and scrolls
 * within [0, mMaxX]. A tap that never became a drag is mapped to the child under the finger and
 * reported through performItemClick.
 */
package com.calnodor.android_newparent.ui.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * 横向列表：Adapter的每一项排成一行，可左右拖动，点击回调OnItemClickListener
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    private ListAdapter mAdapter;
    /**
     * Set by the observer and cleared in onMeasure, so children are only rebuilt after data
     * changes.
     */
    private boolean mDataChanged;
    /**
     * Largest scroll offset: total child width minus view width, and never below 0.
     */
    private int mMaxX;
    private float mDownX, mLastX;
    /**
     * True once the current gesture moves past the slop; it suppresses the item click on
     * ACTION_UP.
     */
    private boolean mDragged;
    private final int mSlop;
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            mDataChanged = true;
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            onChanged();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(mObserver);
        }
        // Scrolling back to the start and calling onChanged marks the data dirty, so a new adapter
        // is shown from its first item.
        scrollTo(0, 0);
        mObserver.onChanged();
    }

    @Override
    public int getCount() {
        return mAdapter == null ? 0 : mAdapter.getCount();
    }

    @Override
    public View getSelectedView() {
        // Selection is not supported: there is never a selected view, and setSelection does
        // nothing.
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mDataChanged) {
            mDataChanged = false;
            // Every child is recreated with a null convertView; no views are recycled.
            removeAllViewsInLayout();
            for (int i = 0; i < getCount(); i++) {
                View child = mAdapter.getView(i, null, this);
                LayoutParams lp = child.getLayoutParams();
                addViewInLayout(child, -1, lp == null ? generateDefaultLayoutParams() : lp, true);
            }
        }
        boolean exact = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY;
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getLayoutParams().width;
            // A positive layout width is measured exactly and anything else is unspecified. The
            // height is passed through only when the parent fixes it exactly.
            child.measure(w > 0 ? MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY) : unspecified, exact ? heightMeasureSpec : unspecified);
            height = Math.max(height, child.getMeasuredHeight());
        }
        // With a non-exact height spec the row is as tall as its tallest child.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), exact ? MeasureSpec.getSize(heightMeasureSpec) : height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int x = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
        // For example, five 100px children in a 300px-wide view give mMaxX = 500 - 300 = 200.
        mMaxX = Math.max(0, x - (right - left));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 横向拖动时从子View手里接管事件
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mDownX = mLastX = ev.getX();
            mDragged = false;
        }
        // mLastX is not updated while intercepting, so the first move seen by onTouchEvent scrolls
        // by the whole distance from the down point, slop included.
        return ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - mDownX) > mSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                mDragged |= Math.abs(ev.getX() - mDownX) > mSlop;
                // Finger movement left (mLastX > x) increases the scroll; the result is clamped to
                // [0, mMaxX].
                scrollTo(Math.max(0, Math.min(mMaxX, getScrollX() + (int) (mLastX - ev.getX()))), 0);
                mLastX = ev.getX();
                break;
            case MotionEvent.ACTION_UP:
                // Adding the scroll offset converts the tap into content coordinates, which is
                // where child left and right edges are measured.
                float x = ev.getX() + getScrollX();
                for (int i = 0; !mDragged && i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (x >= child.getLeft() && x < child.getRight()) {
                        performItemClick(child, i, mAdapter.getItemId(i));
                        break;
                    }
                }
                break;
        }
        // Every event is consumed so that later moves and the up keep arriving here.
        return true;
    }
}
