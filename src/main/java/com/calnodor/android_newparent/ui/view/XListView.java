/*
 * A ListView with a pull-down header and a "load more" footer, both TextViews wrapped in
 * zero-height containers. Dragging down at the top grows the header at half the finger speed.
 * Releasing past headerHeight holds it open and calls onRefresh until stopRefresh collapses it.
 * loadMore runs from a footer click or, with autoLoad, when scrolling stops on the last row. The
 * loading flag blocks repeat calls until stopLoadMore.
 */
package com.calnodor.android_newparent.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载更多的列表：头部（位置0）下拉松开后回调onRefresh，底部“查看更多”点击或滑到底部时回调onLoadMore
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {
    private final TextView header;
    protected final TextView footer;
    /**
     * 60dp in pixels, used both as the release threshold and as the height of the held-open header
     * and the shown footer.
     */
    private final int headerHeight;
    private IXListViewListener listener;
    private boolean pullRefresh, pullLoad, autoLoad, refreshing, loading;
    private float lastY;
    /**
     * Last refresh time shown under the header hint; while it is empty only the hint is shown.
     */
    private String time = "";

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Computed before row() and setHeight run, because both read it.
        headerHeight = (int) (60 * getResources().getDisplayMetrics().density);
        header = row(context, true);
        footer = row(context, false);
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMore();
            }
        });
        setHeight(header, 0);
        setOnScrollListener(this);
    }

    private TextView row(Context context, boolean head) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        FrameLayout box = new FrameLayout(context);
        // The TextView starts at height 0 inside the box, so header and footer take no space until
        // setHeight grows them.
        box.addView(tv, LayoutParams.MATCH_PARENT, 0);
        if (head) {
            // The null data and false selectable mean the rows carry no item and cannot be
            // selected.
            addHeaderView(box, null, false);
        } else {
            addFooterView(box, null, false);
        }
        // The inner TextView is returned; setHeight changes its layout params, not the box's.
        return tv;
    }

    private void setHeight(TextView tv, int height) {
        // Negative heights, for example from an upward drag, are clamped to 0.
        tv.getLayoutParams().height = Math.max(0, height);
        tv.requestLayout();
        if (tv == header) {
            // Only the header's text depends on height: the release hint appears once the height
            // passes headerHeight, and the refreshing text overrides both.
            String hint = refreshing ? "正在刷新..." : height > headerHeight ? "松开刷新" : "下拉刷新";
            header.setText(time.isEmpty() ? hint : hint + "\n上次更新：" + time);
        }
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefresh = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoad = enable;
        footer.setText("查看更多");
    }

    public void setAutoLoadEnable(boolean enable) {
        autoLoad = enable;
    }

    public void setshowBottom() {
        // The footer becomes visible only if pull-load is enabled, otherwise it is collapsed.
        setHeight(footer, pullLoad ? headerHeight : 0);
    }

    public void setRefreshTime(String time) {
        this.time = time;
        // Re-applies the current header height only to rebuild the header text with the new time.
        setHeight(header, header.getLayoutParams().height);
    }

    public void stopRefresh() {
        refreshing = false;
        setHeight(header, 0);
    }

    public void stopLoadMore() {
        loading = false;
        footer.setText("查看更多");
    }

    private void loadMore() {
        // The loading flag makes repeated clicks or scroll stops call onLoadMore only once until
        // stopLoadMore.
        if (pullLoad && !loading && listener != null) {
            loading = true;
            footer.setText("正在加载...");
            listener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int height = header.getLayoutParams().height;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Raw screen Y is used so the delta is not skewed as the growing header moves the
                // list under the finger.
                float dy = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // The header keeps following upward moves while it is still open (height > 0), so
                // it can be pushed back closed. Dragging 300px down grows it by 150px.
                if (pullRefresh && !refreshing && getFirstVisiblePosition() == 0 && (dy > 0 || height > 0)) {
                    setHeight(header, height + (int) (dy / 2));
                    // Consuming the move keeps the list from scrolling while the header is being
                    // pulled.
                    return true;
                }
                break;
            // Every other action, including up and cancel, lands here.
            default:
                if (pullRefresh && !refreshing && height > headerHeight && listener != null) {
                    refreshing = true;
                    // The header snaps to exactly headerHeight before onRefresh is called, and
                    // stays there until stopRefresh.
                    setHeight(header, headerHeight);
                    listener.onRefresh();
                } else if (!refreshing) {
                    setHeight(header, 0);
                }
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount() includes the header and footer, so this fires when the footer row is the last
        // one visible.
        if (autoLoad && scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
            loadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
