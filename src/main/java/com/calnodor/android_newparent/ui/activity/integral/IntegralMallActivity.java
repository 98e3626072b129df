/*
 * Home screen of the points mall. It shows the user's point balance, a banner, a horizontal strip
 * of phone top-up products and a grid of hot products, with links to the rules page and the
 * exchange record. Views and the banner are set up once in onCreate. The balance and both product
 * lists reload in onResume, so points spent in EventDetailActivity show when the user returns. The
 * two ProductBiz calls use separate listeners, and each listener fills its own view.
 */
package com.calnodor.android_newparent.ui.activity.integral;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.adapter.BillAdapter;
import com.calnodor.android_newparent.adapter.HotAdapter;
import com.calnodor.android_newparent.biz.BannerBiz;
import com.calnodor.android_newparent.biz.ProductBiz;
import com.calnodor.android_newparent.listener.ProductListener;
import com.calnodor.android_newparent.model.MyInfo;
import com.calnodor.android_newparent.model.ProductBean;
import com.calnodor.android_newparent.tool.BaseActivityBorad;
import com.calnodor.android_newparent.tool.LogUtils;
import com.calnodor.android_newparent.ui.view.ComHeader;
import com.calnodor.android_newparent.ui.view.HorizontalListView;
import com.calnodor.android_newparent.ui.view.view.MyGridView;
import com.calnodor.android_newparent.utils.IntentUtil;

import java.util.List;

/**
 * <h2>积分商城</h2>
 */
public class IntegralMallActivity extends BaseActivityBorad implements View.OnClickListener {
    private String TAG = "积分商城";
    private TextView tvIntegral, tvExchange;
    private BGABanner bgaBanner;
    private HorizontalListView billList;
    private MyGridView hotView;
    private List<String> list;
    private LinearLayout linerEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_mall);
        initView();
        // The "integral" key selects which banner set BannerBiz loads into bgaBanner.
        BannerBiz.initBanner(IntegralMallActivity.this, bgaBanner, "integral");
    }

    private void initView() {
        ComHeader comHeader = (ComHeader) findViewById(R.id.mall_header);
        comHeader.background(R.color.primary);
        comHeader.init(IntegralMallActivity.this, TAG, this);
        tvIntegral = (TextView) findViewById(R.id.tv_integral);
        tvExchange = (TextView) findViewById(R.id.tv_exchange);
        bgaBanner = (BGABanner) findViewById(R.id.integral_banner);
        billList = (HorizontalListView) findViewById(R.id.list_bill);
        linerEmpty = (LinearLayout) findViewById(R.id.liner_empty);
        hotView = (MyGridView) findViewById(R.id.GrideView_hot);
        final ScrollView scrollView = (ScrollView) findViewById(R.id.scrollView);
        // Starts the page scrolled to the top.
        scrollView.smoothScrollTo(0, 0);
        // While a finger is down on the horizontal list, the outer ScrollView is told not to
        // intercept touches, so sideways swipes move the list. On ACTION_UP, interception is
        // allowed again. Returning false leaves the event for the list itself to handle.
        billList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        scrollView.requestDisallowInterceptTouchEvent(false);
                        break;
                    default:
                        scrollView.requestDisallowInterceptTouchEvent(true);
                        break;
                }
                return false;
            }
        });
        tvIntegral.setOnClickListener(this);
        tvExchange.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    private void initData() {
        // Reads the cached user info saved under "userInfo"; its parent score may be null.
        MyInfo info = LogUtils.beanFromJson(IntegralMallActivity.this, "userInfo",
                MyInfo.class, 1);
        String score = info.getData().getParent_score();
        if (score != null) {
            // The score is truncated to an int, so "120.5" gives "积分120".
            score = "积分" + (int) Double.parseDouble(info.getData().getParent_score());
            SpannableStringBuilder builder = new SpannableStringBuilder(score);
            ForegroundColorSpan Span1 = new ForegroundColorSpan(getResources().getColor(R.color.primary));
            // The span starts one past "分", so for "积分120" it covers indices 2 to 5 and colors
            // only the digits.
            builder.setSpan(Span1, score.indexOf("分") + 1, score.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvIntegral.setText(builder);
        } else {
            tvIntegral.setText("积分");
        }

        ProductBiz.getBills(IntegralMallActivity.this, new ProductListener() {
            @Override
            public void onSuccess(List<ProductBean> datas) {
                DisplayMetrics metric = new DisplayMetrics();
                WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                wm.getDefaultDisplay().getMetrics(metric);
                BillAdapter billAdapter = new BillAdapter(IntegralMallActivity.this, datas);
                // A new adapter is built on each resume from the freshly loaded list.
                billList.setAdapter(billAdapter);
            }

            @Override
            public void onFail() {

            }
        });

        ProductBiz.getHotProduct(IntegralMallActivity.this, new ProductListener() {
            @Override
            public void onSuccess(List<ProductBean> datas) {
                // Success hides the empty placeholder. Failure shows it and leaves the grid with
                // whatever adapter it already had.
                linerEmpty.setVisibility(View.GONE);
                HotAdapter adapter = new HotAdapter(IntegralMallActivity.this, datas);
                hotView.setAdapter(adapter);
            }

            @Override
            public void onFail() {
                linerEmpty.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_integral:
                IntentUtil.animBtn(tvIntegral);
                Intent intent = new Intent(IntegralMallActivity.this, IntegralRuleActivity.class);
                // The "integral" flag makes IntegralRuleActivity load the points rule page.
                intent.putExtra("flag", "integral");
                startActivity(intent);
                break;
            case R.id.left_layout:
                finish();
                break;
            case R.id.tv_exchange:
                IntentUtil.animBtn(tvExchange);
                IntentUtil.startAct(IntegralMallActivity.this, ExchangeRecordActivity.class);
                break;
            default:
                break;
        }
    }
}
