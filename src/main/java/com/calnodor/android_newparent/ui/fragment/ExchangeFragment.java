/*
 * Lists the user's exchange orders, with pull-to-refresh and an empty-state view. Orders load when
 * the fragment is created while visible, when it becomes visible later, and on each pull, and
 * every successful load builds a new ExOrderAdapter. Both callbacks stop the refresh indicator,
 * and a failure shows the empty view while leaving any earlier list in place.
 */
package com.calnodor.android_newparent.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.adapter.ExOrderAdapter;
import com.calnodor.android_newparent.biz.ExchangeBiz;
import com.calnodor.android_newparent.httpcontroller.CommonUtils;
import com.calnodor.android_newparent.listener.ExOrderListener;
import com.calnodor.android_newparent.model.ExchangeOrderBean;
import com.calnodor.android_newparent.tool.LogUtils;
import com.calnodor.android_newparent.ui.view.view.RefreshableLayout;

import java.util.List;

public class ExchangeFragment extends Fragment {

    private View view;
    private RefreshableLayout refreshableLayout;
    private ListView listView;
    private LinearLayout linerEmpty;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only a fragment the pager already marks visible loads here; the callbacks write to the
        // views that initView binds just below.
        if(getUserVisibleHint()){
            initData();
        }
        // The inflated view is kept, so later calls reuse it and only rebind the fields.
        if (view==null){
            view=inflater.inflate(R.layout.fragment_exchange,container,false);
        }
        initView();
        return view;
    }

    private void initView() {
        refreshableLayout= (RefreshableLayout) view.findViewById(R.id.refreshable_view);
        listView= (ListView) view.findViewById(R.id.list_product);

        linerEmpty= (LinearLayout) view.findViewById(R.id.liner_empty);

        refreshableLayout.setOnRefreshListener(new RefreshableLayout.PullToRefreshListener() {
            @Override
            public void onRefresh() {
                // Without a network no request is made; a toast appears and the pull ends at once.
                if (CommonUtils.isNetWorkConnected(getContext())){
                    initData();
                }else{
                    LogUtils.toast(getContext(),"请检查网络");
                    refreshableLayout.finishRefreshing();
                }
            }
        },100);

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
        // isVisible() is false before the view exists, so this handles later page switches and
        // onCreateView handles the first.
        if(isVisibleToUser && isVisible()){
            initData();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void initData() {

        ExchangeBiz.getExchangeOrder(getContext(), new ExOrderListener() {
            @Override
            public void success(List<ExchangeOrderBean> datas) {

                refreshableLayout.finishRefreshing();
                // An empty list shows the placeholder, yet the adapter is still replaced, so old
                // rows disappear.
                if (datas.size()==0){
                    linerEmpty.setVisibility(View.VISIBLE);
                }else {
                    linerEmpty.setVisibility(View.GONE);
                }
                ExOrderAdapter adapter=new ExOrderAdapter(getContext(),datas);
                listView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void failed() {
                // A failure shows the placeholder but keeps whatever adapter the list already has.
                linerEmpty.setVisibility(View.VISIBLE);
                refreshableLayout.finishRefreshing();
            }
        });
    }
}
