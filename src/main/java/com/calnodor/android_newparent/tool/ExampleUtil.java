/*
 * Static helpers: a network check, and a ListView height setter that sums measured row heights so
 * a list can sit inside a scroll view.
 */
package com.calnodor.android_newparent.tool;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public class ExampleUtil {

    public static boolean isConnected(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // With no active network the info is null, which is reported as disconnected.
        return info != null && info.isConnected();
    }

    // ScrollView中的ListView按全部子项设置高度
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        setHeight(listView, Integer.MAX_VALUE);
    }

    // 弹窗中的列表最多显示4项，多了滑动
    public static void setParamBasedOnChildren(ListView listView) {
        setHeight(listView, 4);
    }

    private static void setHeight(ListView listView, int maxRows) {
        ListAdapter adapter = listView.getAdapter();
        // Rows are capped at maxRows. For example, 6 items of 100px with a 2px divider and maxRows
        // 4 give 4 × 102 = 408px; an empty adapter gives 0.
        int rows = Math.min(adapter.getCount(), maxRows);
        int height = 0;
        for (int i = 0; i < rows; i++) {
            View item = adapter.getView(i, null, listView);
            // A measure spec of 0 means unspecified with no size, so each row reports its natural
            // height.
            item.measure(0, 0);
            height += item.getMeasuredHeight() + listView.getDividerHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = height;
        listView.setLayoutParams(params);
    }
}
