/*
 * Shows a paged list of insurance orders filtered by the "status" argument, with pull-to-refresh
 * and load-more, in an expandable list where opening one group collapses the others. currentPage
 * holds the page: refresh sets it to 1, load-more adds one and getOrder requests that page through
 * InsuranceBiz. A page-1 response replaces the orders list and later pages append to it, and
 * resetView then shows the empty placeholder only when the list is empty. Loads start from
 * onCreateView when the fragment is already user-visible, from setUserVisibleHint when it becomes
 * visible, and from the two pull gestures.
 */
package com.calnodor.android_newparent.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.adapter.InauranceOrderAdapter;
import com.calnodor.android_newparent.biz.InsuranceBiz;
import com.calnodor.android_newparent.httpcontroller.CommonUtils;
import com.calnodor.android_newparent.listener.CommenListener;
import com.calnodor.android_newparent.model.InsuranceOrderBean;
import com.calnodor.android_newparent.tool.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 保险订单
 */

public class InsuranceOrderFragment extends Fragment {
    private View view;
    @BindView(R.id.order_list)
    ExpandableListView orderList;
    @BindView(R.id.fairyland_layout)
    PtrClassicFrameLayout refreshableLayout;
    @BindView(R.id.liner_empty)
    LinearLayout linerEmpty;

    InauranceOrderAdapter adapter;
    private List<InsuranceOrderBean> orders;
    /**
     * Page 1 means the response replaces the list; any higher page appends to it.
     */
    private int currentPage = 1;//当前页码

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A rebuilt view starts again from page 1, as initView below starts orders again.
        currentPage = 1;
        if (getUserVisibleHint()) {
            getOrder();
        }
        if (view == null)
            view = inflater.inflate(R.layout.inaurance_order_fragment, container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        orderList.setGroupIndicator(null);//去掉默认下拉标签
        linerEmpty = (LinearLayout) view.findViewById(R.id.liner_empty);
        // Each view build starts an empty list and builds the adapter on it, so earlier rows are
        // dropped.
        orders = new ArrayList<>();
        adapter = new InauranceOrderAdapter(getContext(), orders, this);
        orderList.setGroupIndicator(null);
        orderList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int groupPosition) {
                //收起所有展开的组
                for (int i = 0; i < adapter.getGroupCount(); i++) {
                    if (groupPosition != i) {
                        orderList.collapseGroup(i);
                    }
                }
            }
        });
        orderList.setAdapter(adapter);
        refreshableLayout.setLoadMoreEnable(true);
        // These two calls only install the gesture handlers; neither starts a request itself.
        refresh();
        loadMore();
    }

    private void refresh() {
        refreshableLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Offline, a refresh clears the shown orders instead of fetching.
                if (CommonUtils.isNetWorkConnected(getContext())) {
                    currentPage = 1;
                    getOrder();
                } else {
                    LogUtils.toast(getContext(), "请检查网络");
                    if (adapter != null) {
                        orders.clear();
                        adapter.notifyDataSetChanged();
                    }
                }
                refreshableLayout.setLoadMoreEnable(true);
                // The refresh header is dismissed here whichever branch ran above.
                refreshableLayout.refreshComplete();
            }
        });
    }

    private void loadMore() {
        refreshableLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                if (CommonUtils.isNetWorkConnected(getContext())) {
                    // After page 1, the first load-more asks for page 2 and the next for page 3.
                    currentPage += 1;
                    getOrder();
                } else {
                    LogUtils.toast(getContext(), "请检查网络");
                }
                refreshableLayout.loadMoreComplete(true);
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // isVisible() is true only once the fragment's view is added and shown, so a visibility
        // hint that arrives before the view exists does not load here and onCreateView handles
        // that case.
        if (isVisibleToUser && isVisible()) {
            getOrder();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    public void resetView() {
        // The placeholder is visible exactly when orders is empty.
        if (orders.size() == 0) {
            linerEmpty.setVisibility(View.VISIBLE);
        } else {
            linerEmpty.setVisibility(View.GONE);
        }
    }

    public void getOrder() {
        // The fragment's arguments must be set and hold a "status" string, which selects the
        // orders requested.
        String status = getArguments().getString("status");
        Log.i("订单状态", getArguments().getString("status"));
        // Offline, the list is cleared and a toast shown, and the request below is still made.
        if (!CommonUtils.isNetWorkConnected(getContext())) {
            LogUtils.toast(getContext(), "请检查网络");
            if (adapter != null) {
                orders.clear();
                adapter.notifyDataSetChanged();
            }
        }
        InsuranceBiz.getInsuranceOrder(getContext(), status, currentPage, new CommenListener() {
            @Override
            public void onSuccess(String data) {
                // An empty body or "null" ends loading. On page 1 it empties the list, so the
                // placeholder shows.
                if (TextUtils.isEmpty(data) || data.equals("null")) {
                    if (currentPage == 1) {
                        orders.clear();
                        adapter.notifyDataSetChanged();
                        resetView();
                    }
                    return;
                }
                List<InsuranceOrderBean> ibs = new Gson().fromJson(data, new TypeToken<List<InsuranceOrderBean>>() {
                }.getType());
                if (currentPage == 1) {
                    // Page 1 replaces orders with the parsed list and later pages append to that
                    // list, so 10 rows on page 1 and 5 on page 2 give 15.
                    orders = ibs;
                } else {
                    orders.addAll(ibs);
                }
                resetView();
                adapter.setListDatas(orders);
            }

            @Override
            public void onFailed() {
                // A failure on page 1 only updates the placeholder; a failure on a later page
                // leaves the loaded rows as they are.
                if (currentPage == 1) resetView();
            }
        });
    }
}
