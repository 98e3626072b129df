/*
 * Shows a paged list of plan entries fetched by NoticeBiz.getNotice for the category given in the
 * launching intent, with pull-to-refresh and load-more. onCreate reads the category, builds the
 * header, list and adapter in initView, then requests the first page. A refresh resets
 * current_page to 1 and a load-more increments it. Both go through setDatas, which checks the
 * network before calling inData. inData parses the JSON reply into PlanBean items, replacing the
 * adapter's data on page 1 and appending them on later pages; a failed request turns load-more
 * off.
 */
package com.calnodor.android_newparent.ui.activity.home;

import android.content.Intent;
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
import com.calnodor.android_newparent.adapter.PlanAdapter;
import com.calnodor.android_newparent.biz.NoticeBiz;
import com.calnodor.android_newparent.httpcontroller.CommonUtils;
import com.calnodor.android_newparent.listener.CommenListener;
import com.calnodor.android_newparent.model.PlanBean;
import com.calnodor.android_newparent.tool.BaseActivityBorad;
import com.calnodor.android_newparent.tool.LogUtils;
import com.calnodor.android_newparent.ui.activity.mine.SendLetterActivity;
import com.calnodor.android_newparent.ui.view.ComHeader;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：课程计划
 */

public class PlanActivitys extends BaseActivityBorad implements View.OnClickListener {

    private String TAG = "课程计划";
    private List<PlanBean> list;
    private PtrClassicFrameLayout refreshableLayout;
    private PlanAdapter adapter;
    private ListView listView;
    /**
     * Page number sent with each request; page 1 is the one whose result replaces the list instead
     * of extending it.
     */
    private int current_page = 1;
    private String type = "2";//用于标识从什么地方进入该界面3 代表课程；2代表营养食谱

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_plan);
        // Overwrites the default with the intent extra; this must happen before initView, which
        // picks the title from type, and before inData, which sends it.
        type = getIntent().getStringExtra("type");
        initView();
        inData();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 请求网络
     */
    private void inData() {
            // The reply arrives in the listener, not here. For example, after a refresh
            // current_page is 1 and setListDatas replaces the rows; after two load-mores it is 3
            // and addListDatas appends.
            NoticeBiz.getNotice(this, type, current_page, new CommenListener() {


                @Override
                public void onSuccess(String str) {
                    try {
                        List<PlanBean> info = new Gson().fromJson(str, new TypeToken<List<PlanBean>>() {
                        }.getType());
                        if (current_page == 1) {
                            adapter.setListDatas(info);
                        } else {
                            adapter.addListDatas(info);
                        }
                    } catch (Exception e) {
                        // A reply that does not parse as a PlanBean list is only logged, and the
                        // rows already shown stay as they are.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailed() {
                    // A failed request turns load-more off until the next refresh turns it back
                    // on.
                    refreshableLayout.setNoMoreData();
                }
            });


    }


    private void initView() {
        ComHeader comHeader = (ComHeader) findViewById(R.id.plan_title);
        comHeader.background(R.color.primary);
        // The header is first set up with TAG. Type "3" sets it up again with the same title, type
        // "2" switches to the recipe title, and any other value keeps TAG.
        comHeader.init(this, TAG, this);
        if (type.equals("3")) {
            comHeader.init(this, TAG, this);
        } else if (type.equals("2")) {
            comHeader.init(this, "营养食谱", this);
        }


        refreshableLayout = (PtrClassicFrameLayout) findViewById(R.id.fairyland_layout);
        refreshableLayout.setLoadMoreEnable(true);
        // These two calls only register handlers; the adapter below is ready before any of them
        // can fire, because requests start only after initView returns.
        refresh();
        loadMore();
        listView = (ListView) findViewById(R.id.plan_list);
        list = new ArrayList<>();
        // This is the same list that a refresh clears before asking for page 1 again.
        adapter = new PlanAdapter(this, list);
        listView.setAdapter(adapter);
    }

    /**
     * 判断网络
     */
    private void setDatas() {
        if (CommonUtils.isNetWorkConnected(getApplicationContext())) {
            inData();
        } else {
            LogUtils.toast(this, "请检查网络");
        }
    }

    /**
     * 刷新
     */
    private void refresh() {
        refreshableLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Without a network nothing is reloaded, but load-more is still re-enabled and the
                // spinner is still stopped.
                if (CommonUtils.isNetWorkConnected(PlanActivitys.this)) {
                    if (list != null) {
                        list.clear();
                    }
                    current_page = 1;
                    setDatas();
                }
                refreshableLayout.setLoadMoreEnable(true);
                // Runs right after the request is sent, not when its reply arrives.
                refreshableLayout.refreshComplete();
            }
        });
    }

    /**
     * 加载更多
     */
    private void loadMore() {
        refreshableLayout.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void loadMore() {
                if (CommonUtils.isNetWorkConnected(PlanActivitys.this)) {
                    // The page advances only when online; setDatas checks the connection again and
                    // shows a toast if it is lost.
                    current_page++;
                    setDatas();
                }
                // Passing true reports that more pages may follow; onFailed can still switch
                // load-more off later.
                refreshableLayout.loadMoreComplete(true);
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {


            // left_layout and right_linear are the header's areas, wired to this listener through
            // comHeader.init.
            case R.id.left_layout:
                finish();
                break;
            case R.id.right_linear:
                startActivity(new Intent(this, SendLetterActivity.class));

                default:
                break;
        }
    }
}
