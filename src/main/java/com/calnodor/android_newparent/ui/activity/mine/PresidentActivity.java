/*
 * Shows the parent's letters to the school head in a pull-to-refresh list and lets the parent
 * write a new one. inData fetches the letters through LetterBiz, parses the JSON with Gson into
 * LetterBean items, rebuilds the adapter and toggles an empty-state layout. Pulling down and a
 * successful return from SendLetterActivity both call inData again, and both of its callback
 * branches close the refresh spinner.
 */
package com.calnodor.android_newparent.ui.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.adapter.LetterAdapter;
import com.calnodor.android_newparent.biz.LetterBiz;
import com.calnodor.android_newparent.httpcontroller.CommonUtils;
import com.calnodor.android_newparent.listener.CommenListener;
import com.calnodor.android_newparent.model.LetterBean;
import com.calnodor.android_newparent.tool.BaseActivityBorad;
import com.calnodor.android_newparent.tool.LogUtils;
import com.calnodor.android_newparent.ui.view.ComHeader;
import com.calnodor.android_newparent.ui.view.view.RefreshableLayout;
import com.calnodor.android_newparent.utils.IntentUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 园长校长信箱
 */

public class PresidentActivity extends BaseActivityBorad implements View.OnClickListener{
    private String TAG="私信园长";
    private RefreshableLayout refreshableLayout;
    private ListView listView;
    /**
     * Request code used when starting SendLetterActivity; onActivityResult matches it to know the
     * result came from that screen.
     */
    private static final int REQUEST_CODE=0x110;
    private  LetterAdapter adapter;
    private List<LetterBean> list;
    private LinearLayout linerEmpty;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_president);
        initView();
        inData();
}

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //销毁时重置刷新控件的上次刷新时间
        refreshableLayout.resetLastTime();
    }

    //初始化数据
    private void inData() {
        // A fresh empty list keeps the field non-null until the asynchronous request returns.
        list=new ArrayList<>();
        LetterBiz.getLetter(this, new CommenListener() {
            @Override
            public void onSuccess(String msg) {
                // The whole response body is parsed as a JSON array of letters, and the parsed
                // list replaces the field rather than being merged into it.
                list = new Gson().fromJson(msg,new TypeToken<List<LetterBean>>(){}.getType() );
                // An empty array shows the empty-state layout and any letters hide it, so a
                // refresh after the first letter is sent clears the placeholder.
                if (list.size()==0){
                    linerEmpty.setVisibility(View.VISIBLE);
                }else {
                    linerEmpty.setVisibility(View.GONE);
                }
                refreshableLayout.finishRefreshing();
                // A new adapter is built on every fetch instead of updating the old one, so the
                // list shows exactly the last response.
                adapter = new LetterAdapter(PresidentActivity.this,list);
                listView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
            @Override
            public void onFailed() {
                refreshableLayout.finishRefreshing();
            }
        });
    }

    //初始化View
    private void initView() {
        ComHeader comHeader= (ComHeader) findViewById(R.id.president_title);
        comHeader.setBackgroundResource(R.color.primary);
        comHeader.init(TAG,R.drawable.right_icon,this);
        refreshableLayout= (RefreshableLayout) findViewById(R.id.refreshable_view);
        listView= (ListView) findViewById(R.id.president_listView);
        linerEmpty= (LinearLayout) findViewById(R.id.liner_empty) ;
        // Reloads only when a network is connected; otherwise it shows a toast asking to check the
        // network and closes the spinner at once, because no callback will arrive to do it.
        refreshableLayout.setOnRefreshListener(new RefreshableLayout.PullToRefreshListener() {
            @Override
            public void onRefresh() {
                if (CommonUtils.isNetWorkConnected(PresidentActivity.this)) {
                    inData();
                } else {
                    LogUtils.toast(PresidentActivity.this, "请检查网络");
                    refreshableLayout.finishRefreshing();
                }
            }
        }, 0);

    }

    @Override
    public void onClick(View v) {

        // left_layout comes from the header, which initView gives this activity as its click
        // listener; right_linear opens the compose screen and expects a result back.
        switch (v.getId()){
            case R.id.left_layout:
                finish();
                break;

            case R.id.right_linear:
                IntentUtil.startActForResult(this, SendLetterActivity.class, REQUEST_CODE);
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        // Only RESULT_OK reloads. SendLetterActivity sets it after a letter is sent, while backing
        // out leaves the list unchanged.
        if (resultCode== Activity.RESULT_OK){
            switch (requestCode){
                case REQUEST_CODE:
                    inData();
                    break;
            }
        }
    }

}
