/*
 * A variant of the base XListView with pull-to-refresh on from construction. Enabling load shows
 * the footer immediately, and the stop calls can record a refresh time or show a footer message.
 */
package com.calnodor.android_newparent.ui.view.pullableview;

import android.content.Context;
import android.util.AttributeSet;

import com.calnodor.android_newparent.httpcontroller.CommonUtils;

/**
 * 下拉刷新、上拉加载的列表（消息页的打卡信息）：默认可下拉刷新，停止时可带结果或提示
 */
public class XListView extends com.calnodor.android_newparent.ui.view.XListView {

    /**
     * Adds no methods to the base listener interface.
     */
    public interface IXListViewListener extends com.calnodor.android_newparent.ui.view.XListView.IXListViewListener {
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPullRefreshEnable(true);
    }

    @Override
    public void setPullLoadEnable(boolean enable) {
        super.setPullLoadEnable(enable);
        // Resizes the footer right away according to the new setting.
        setshowBottom();
    }

    /**
     * @param success 刷新成功时记下刷新时间
     */
    public void stopRefresh(boolean success) {
        if (success) {
            // The refresh time is set before the header collapses, so the next pull already shows
            // it.
            setRefreshTime(CommonUtils.getTime());
        }
        stopRefresh();
    }

    public void stopLoadMore(String msg) {
        stopLoadMore();
        // Runs after stopLoadMore so the message replaces the default footer text.
        footer.setText(msg);
    }
}
