/*
 * Shows a list of notices for this screen. NoticeBiz fetches them with fixed arguments, Gson
 * parses the JSON into NoticeModel objects, and NoticeAdapter presents them. Pull-to-refresh runs
 * the same fetch again, but only while the network is connected. After a failed fetch the empty
 * view is shown and the adapter from the previous successful load is kept.
 */
package com.calnodor.android_newparent.ui.activity.home;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.adapter.NoticeAdapter;
import com.calnodor.android_newparent.biz.NoticeBiz;
import com.calnodor.android_newparent.httpcontroller.CommonUtils;
import com.calnodor.android_newparent.listener.CommenListener;
import com.calnodor.android_newparent.model.NoticeModel;
import com.calnodor.android_newparent.tool.BaseActivityBorad;
import com.calnodor.android_newparent.ui.view.ComHeader;
import com.calnodor.android_newparent.ui.view.view.RefreshableLayout;

import java.util.ArrayList;
import java.util.List;

public class NoticeActivity extends BaseActivityBorad implements View.OnClickListener {
    private String TAG = "校园公告";
    /**
     * These four views are filled in by NoticeActivity_ViewBinding when ButterKnife.bind runs in
     * onCreate.
     */
    @BindView(R.id.notice_title)
    ComHeader noticeTitle;
    @BindView(R.id.notice_list)
    ListView noticeList;
    @BindView(R.id.refreshable_view)
    RefreshableLayout refreshableView;
    @BindView(R.id.liner_empty)
    LinearLayout linerEmpty;
    private NoticeAdapter adapter;
    private List<NoticeModel> notices;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);
        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout, and it must come before initView uses them.
        ButterKnife.bind(this);
        initView();
        indata();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        refreshableView.resetLastTime();
    }

    private void indata() {
        NoticeBiz.getNotice(this, "1", 1, new CommenListener() {
            @Override
            public void onSuccess(String data) {
                // The empty view is hidden on any success, even when the parsed list has no items.
                reset(true);
                notices = new ArrayList<>();
                notices = new Gson().fromJson(data, new TypeToken<List<NoticeModel>>() {
                }.getType());
                // The refresh indicator is finished on both success and failure, so a pull always
                // ends.
                refreshableView.finishRefreshing();
                // A new adapter replaces the old one on each successful load, instead of the old
                // data being updated.
                adapter = new NoticeAdapter(NoticeActivity.this, notices);
                noticeList.setAdapter(adapter);

            }

            @Override
            public void onFailed() {
                refreshableView.finishRefreshing();
                reset(false);
            }
        });
    }
    /**
     * true hides the empty view and false shows it.
     */
    private void reset(boolean viale) {
        if (viale) {
            linerEmpty.setVisibility(View.GONE);
        } else {
            linerEmpty.setVisibility(View.VISIBLE);
        }
    }

    private void initView() {
        noticeTitle.init(this, TAG, this);
        refreshableView.setOnRefreshListener(new RefreshableLayout.PullToRefreshListener() {
            @Override
            public void onRefresh() {
                if (CommonUtils.isNetWorkConnected(NoticeActivity.this)) {
                    indata();
                } else {
                    // When offline, refresh only stops the spinner. The list and the empty view
                    // stay as they were.
                    refreshableView.finishRefreshing();
                }
            }
        }, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_layout:
                finish();
                break;
        }
    }
}
