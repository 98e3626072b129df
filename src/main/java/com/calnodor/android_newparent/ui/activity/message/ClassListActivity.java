/*
 * Loads class messages page by page through MsgBiz with the "class" type into a pull-to-refresh
 * list backed by MessageClassAdapter, parsing each JSON response with Gson. courrent_page is
 * shared between the handlers and the async callback: refresh sets it to 1 and load-more
 * increments it, each before calling inMesg, and the callback reads it to replace or append. Both
 * handlers first check the network and show a toast when offline. A failed request marks the
 * layout as having no more data.
 */
package com.calnodor.android_newparent.ui.activity.message;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.adapter.MessageClassAdapter;
import com.calnodor.android_newparent.biz.MsgBiz;
import com.calnodor.android_newparent.httpcontroller.CommonUtils;
import com.calnodor.android_newparent.listener.CommenListener;
import com.calnodor.android_newparent.model.MessageClassBean;
import com.calnodor.android_newparent.tool.BaseActivityBorad;
import com.calnodor.android_newparent.tool.LogUtils;
import com.calnodor.android_newparent.ui.view.ComHeader;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息---班级消息列表
 */
public class ClassListActivity extends BaseActivityBorad implements View.OnClickListener {
    private String TAG = "接收消息";
    private List<MessageClassBean> list;
    private PtrClassicFrameLayout refreshableLayout;
    private ListView listView;
    private MessageClassAdapter msgAdapter;
    /**
     * 1-based page number. 1 means the response replaces the adapter data, and higher values
     * append.
     */
    private int courrent_page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_list);
        initView();
        // Initial request for page 1, sent after initView has created the adapter that the
        // callback uses.
        inMesg();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void inMesg() {
        // Sends the "class" type with the current page, and the result comes back asynchronously
        // in this listener.
        MsgBiz.getMsg(ClassListActivity.this, "class", courrent_page, new CommenListener() {
            @Override
            public void onSuccess(String response) {
                Gson gson = new Gson();
                // The TypeToken keeps the element type at runtime so Gson creates MessageClassBean
                // objects.
                List datas = gson.fromJson(response, new TypeToken<List<MessageClassBean>>() {
                }.getType());
                // Decided by the page value at callback time. For example, page 1 calls setData
                // and page 2 calls addData.
                if (courrent_page == 1) {
                    msgAdapter.setData(datas);
                } else {
                    msgAdapter.addData(datas);
                }
            }

            @Override
            public void onFailed() {
                // Any failure disables further load-more until a refresh turns it back on.
                refreshableLayout.setNoMoreData();
            }
        });
    }
    private void initView() {
        ComHeader comHeader = (ComHeader) findViewById(R.id.msg_title);
        comHeader.background(R.color.primary);
        comHeader.init(this, TAG, this);
        refreshableLayout = (PtrClassicFrameLayout) findViewById(R.id.fairyland_layout);
        refreshableLayout.setLoadMoreEnable(true);
        listView = (ListView) findViewById(R.id.class_list_view);
        list = new ArrayList<>();
        msgAdapter = new MessageClassAdapter(this, list);
        listView.setAdapter(msgAdapter);
        // Only registers the refresh and load-more handlers, without sending any request.
        refresh();
        loadMore();
    }

    private void refresh() {
        refreshableLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Offline refreshes leave the current items and page unchanged.
                if (CommonUtils.isNetWorkConnected(ClassListActivity.this)) {
                    if (list != null)
                        list.clear();
                    courrent_page = 1;
                    inMesg();

                } else {
                    LogUtils.toast(ClassListActivity.this, "请检查网络");
                }
                // Runs whether or not the request was sent, so load-more is re-enabled and the
                // indicator stops on every refresh, before any response.
                refreshableLayout.setLoadMoreEnable(true);
                refreshableLayout.refreshComplete();
            }
        });
    }

    private void loadMore() {
        refreshableLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Offline, the page is not advanced, so the next attempt still asks for the
                // following page.
                if (CommonUtils.isNetWorkConnected(ClassListActivity.this)) {
                    // For example, page 1 becomes 2, and the response is appended.
                    courrent_page = courrent_page + 1;
                    inMesg();
                } else {
                    LogUtils.toast(ClassListActivity.this, "请检查网络");
                }
                // Completes the load-more state at once rather than when the data arrives.
                refreshableLayout.loadMoreComplete(true);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the header's left_layout is handled, and it closes the screen.
        switch (v.getId()) {
            case R.id.left_layout:
                finish();
                break;
        }
    }
}
