/*
 * Shows VIP orders for one status, taken from the status string in the fragment's arguments, as a
 * pull-to-refresh expandable list. getOrder asks VIPBiz.getVIPOrder for that status when the view
 * is created while visible, each time the page becomes visible, and on pull-to-refresh when a
 * network is available. A non-empty JSON reply is parsed by Gson into orders. The fragment then
 * ends the refresh, shows the empty placeholder if the list is empty, and installs a fresh adapter
 * that keeps at most one group expanded.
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

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.adapter.VipOrderAdapter;
import com.calnodor.android_newparent.biz.VIPBiz;
import com.calnodor.android_newparent.httpcontroller.CommonUtils;
import com.calnodor.android_newparent.listener.CommenListener;
import com.calnodor.android_newparent.model.VipOrderBean;
import com.calnodor.android_newparent.ui.view.view.RefreshableLayout;

import java.util.ArrayList;
import java.util.List;

public class OrderFragment extends Fragment{
    private View view;
    private RefreshableLayout refreshableLayout;
    private ExpandableListView listView;
    private List<VipOrderBean> orders;
    private LinearLayout linerEmpty;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // setUserVisibleHint cannot load before the view exists because isVisible() is false then,
        // so the first load for the visible page starts here.
        if(getUserVisibleHint()) {
            getOrder();
        }
        // Inflated once and reused when the view is created again.
        if (view == null)
            view = inflater.inflate(R.layout.order_fragment, container, false);
        initView();
        return view;
    }

    private void initView(){
        refreshableLayout=(RefreshableLayout)view.findViewById(R.id.refreshable_view);
        listView=(ExpandableListView)view.findViewById(R.id.order_list);
        listView.setGroupIndicator(null);
        linerEmpty=(LinearLayout)view.findViewById(R.id.liner_empty);
        // Pull-to-refresh reloads only when a network is connected, and otherwise closes the
        // spinner at once. The second argument is the status argument parsed as an int, so status
        // must be a numeric string or this throws NumberFormatException.
        refreshableLayout.setOnRefreshListener(new RefreshableLayout.PullToRefreshListener() {
            @Override
            public void onRefresh() {
                if(CommonUtils.isNetWorkConnected(getContext())){
                    getOrder();
                }
                else {
                    refreshableLayout.finishRefreshing();
                }
            }
        }, Integer.parseInt(getArguments().getString("status")));
    }

    @Override
    public void onStart() {
        super.onStart();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Loads again each time the page becomes visible while its view is already showing.
        if (isVisibleToUser && isVisible()) {
            getOrder();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Requires orders to be non-null, which getOrder guarantees by resetting it before each
     * request.
     */
    public void resetView(){
        if(orders.size()==0){
            linerEmpty.setVisibility(View.VISIBLE);
        }
        else {
            linerEmpty.setVisibility(View.GONE);
        }
    }
    public void getOrder(){
        final String status=getArguments().getString("status");
        Log.i("订单状态",getArguments().getString("status"));
        // Starting from an empty list means an empty reply keeps the placeholder: data "[]" gives
        // size 0, orders stays empty, and resetView shows liner_empty.
        orders=new ArrayList<>();
        VIPBiz.getVIPOrder(getContext(), status, new CommenListener() {
            @Override
            public void onSuccess(String data) {
                if(!TextUtils.isEmpty(data)) {
                    JsonArray ary=new JsonParser().parse(data).getAsJsonArray();
                    // Only a non-empty JSON array replaces orders; the text is parsed twice, once
                    // to check the size and once by Gson into VipOrderBean objects.
                    if(ary!=null&&ary.size()!=0) {
                        orders = new Gson().fromJson(data, new TypeToken<List<VipOrderBean>>() {
                        }.getType());
                    }
                    refreshableLayout.finishRefreshing();
                    resetView();
                    // A new adapter is built for each reply and set after the expand listener is
                    // attached.
                    final VipOrderAdapter adapter = new VipOrderAdapter(getContext(), orders, OrderFragment.this);
                    listView.setGroupIndicator(null);
                    //监听 ExpandableListView 的展开动作
                    //当打开新的条目的时候,关闭之前展开的条目
                    listView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
                        @Override
                        public void onGroupExpand(int groupPosition) {
                            // Expanding one group collapses every other one: expanding group 2 of
                            // 4 collapses groups 0, 1 and 3.
                            for (int i = 0; i < adapter.getGroupCount(); i++) {
                                if (groupPosition != i) {
                                    listView.collapseGroup(i);
                                }
                            }
                        }
                    });
                    listView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
            }
            @Override
            public void onFailed() {
                // A failed request still stops the refresh spinner and updates the placeholder
                // from the list that was reset at the start.
                refreshableLayout.finishRefreshing();
                resetView();
            }
        });
    }
}
