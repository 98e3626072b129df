/*
 * Lists insurance products fetched through InsuranceBiz and lets the user pull to refresh them.
 * onCreate binds the views and, when launched with flag "pay", shows a payment-success dialog; it
 * then sets up the header and refresh listener before the first load. Each load parses the JSON
 * reply into a list and swaps in a new adapter. The refresh animation ends whether the request
 * succeeds or fails.
 */
package com.calnodor.android_newparent.ui.activity.home;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.adapter.InsuranceHomeAdapter;
import com.calnodor.android_newparent.biz.InsuranceBiz;
import com.calnodor.android_newparent.httpcontroller.CommonUtils;
import com.calnodor.android_newparent.listener.CommenListener;
import com.calnodor.android_newparent.model.InsuranceBean;
import com.calnodor.android_newparent.tool.BaseActivityBorad;
import com.calnodor.android_newparent.ui.view.ComHeader;
import com.calnodor.android_newparent.ui.view.CustomDialog;
import com.calnodor.android_newparent.ui.view.view.RefreshableLayout;
import com.calnodor.android_newparent.utils.IntentUtil;

import java.util.List;

public class InsuranceHomeActivity extends BaseActivityBorad implements View.OnClickListener {
    @BindView(R.id.header)
    ComHeader header;
    @BindView(R.id.insurance_list)
    ListView insuranceList;
    @BindView(R.id.refreshable_view)
    RefreshableLayout refreshableView;

    /**
     * Holds the most recently created instance, set in onCreate.
     */
    public static InsuranceHomeActivity instance;

    /**
     * Passed to header.init as the header title.
     */
    private final String TAG = "健康保险";
    InsuranceHomeAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_insurance_home);
        ButterKnife.bind(this);
        String flag = getIntent().getStringExtra("flag");
        // The dialog appears only for flag "pay"; a null or different flag skips it. Its own
        // layout replaces the builder's content, and its OK button only dismisses it.
        if ("pay".equals(flag)) {
            final CustomDialog dialog = new CustomDialog.Builder(this)
                    .create();
            View view = View.inflate(this, R.layout.layout_pay_success, null);
            Button btn = (Button) view.findViewById(R.id.btn_ok);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setContentView(view);
            dialog.show();
        }
        initView();
        indata();
    }

    private void initView() {
        header.background(R.color.primary);
        header.init(this, TAG, this);
        // With no network the refresh ends at once and no request is made.
        refreshableView.setOnRefreshListener(new RefreshableLayout.PullToRefreshListener() {
            @Override
            public void onRefresh() {
                if (CommonUtils.isNetWorkConnected(InsuranceHomeActivity.this)) {
                    indata();
                } else {
                    refreshableView.finishRefreshing();
                }
            }
        }, 0);
    }

    private void indata() {
        InsuranceBiz.getInsuranceHome(InsuranceHomeActivity.this, new CommenListener() {
            @Override
            public void onSuccess(String data) {
                Gson gson = new Gson();
                // The reply is expected to be a JSON array of Insurance entries.
                List<InsuranceBean.Insurance> mList = gson.fromJson(data, new TypeToken<List<InsuranceBean.Insurance>>() {
                }.getType());
                refreshableView.finishRefreshing();
                // A new adapter is built on every load, so a refresh replaces the whole list.
                adapter = new InsuranceHomeAdapter(mList, InsuranceHomeActivity.this);
                insuranceList.setAdapter(adapter);
            }

            @Override
            public void onFailed() {
                // A failed load still ends the pull animation, and the previous list stays in
                // place.
                refreshableView.finishRefreshing();
            }
        });
    }

    @Override
    public void onClick(View v) {
        IntentUtil.animBtn(v);
        switch (v.getId()) {
            // left_layout is the only id handled here; this activity is given to header.init as
            // its listener.
            case R.id.left_layout:
                finish();
                break;
        }
    }
}
