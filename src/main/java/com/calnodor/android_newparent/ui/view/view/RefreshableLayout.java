/*
 * A vertical layout that puts a zero-height header TextView above its content. Once the content
 * cannot scroll up, it takes over downward drags and grows the header to half the drag distance.
 * Releasing at or past headerHeight holds the header open and calls onRefresh, and touches are
 * ignored until finishRefreshing collapses the header and stores the current time. The header text
 * always shows the last stored time, which is kept in shared preferences under a key built from
 * the id given in setOnRefreshListener.
 */
package com.calnodor.android_newparent.ui.view.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 下拉刷新：包住列表（第一个子View），列表在顶部时下拉出现头部，松手后回调onRefresh，
 * 数据回来后调用finishRefreshing收起。每个id各记一次上次刷新时间。
 */
public class RefreshableLayout extends LinearLayout {
    /**
     * The id is appended to this key: id 3 uses "updated_at3", and the default mId of -1 uses
     * "updated_at-1".
     */
    private static final String UPDATED_AT = "updated_at";
    private PullToRefreshListener mListener;
    private int mId = -1;
    private final TextView header;
    private final int headerHeight, touchSlop;
    private float downY;
    private boolean refreshing;

    public RefreshableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        headerHeight = (int) (60 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        // The header is added in the constructor, so it is child 0 and any content declared in the
        // layout follows it.
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    public void setOnRefreshListener(PullToRefreshListener listener, int id) {
        mListener = listener;
        mId = id;
    }

    public void finishRefreshing() {
        refreshing = false;
        setHeader(0, "");
        prefs().edit().putLong(UPDATED_AT + mId, System.currentTimeMillis()).apply();
    }

    public void resetLastTime() {
        // After removal the header shows the never-updated text until the next finishRefreshing.
        prefs().edit().remove(UPDATED_AT + mId).apply();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && !refreshing && ev.getY() - downY > touchSlop) {
            // 列表已滚到顶部才接管下拉
            View list = getChildAt(1);
            return list == null || !list.canScrollVertically(-1);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (refreshing) {
            // While refreshing, every touch is consumed and ignored, so the header stays held
            // open.
            return true;
        }
        // Half the drag from the down point, never negative: a 150px drag gives a 75px header. At
        // density 2 the release threshold is 120px.
        int height = (int) Math.max(0, (ev.getY() - downY) / 2);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                setHeader(height, height >= headerHeight ? "释放立即刷新" : "下拉可以刷新");
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The decision uses the header height reached by the last move, not this event's
                // position.
                if (header.getLayoutParams().height >= headerHeight) {
                    refreshing = true;
                    setHeader(headerHeight, "正在刷新…");
                    mListener.onRefresh();
                } else {
                    setHeader(0, "");
                }
                break;
        }
        return true;
    }

    private void setHeader(int height, String state) {
        // -1 means no time stored for this id yet.
        long time = prefs().getLong(UPDATED_AT + mId, -1);
        header.setText(state + "\n" + (time < 0 ? "暂未更新过" : "上次更新于" + new SimpleDateFormat("MM-dd HH:mm").format(new Date(time))));
        header.getLayoutParams().height = height;
        header.requestLayout();
    }

    private SharedPreferences prefs() {
        // One preferences file is shared by all instances; they are told apart only by the id in
        // the key.
        return getContext().getSharedPreferences("refreshable_layout", Context.MODE_PRIVATE);
    }

    public interface PullToRefreshListener {
        void onRefresh();
    }
}
