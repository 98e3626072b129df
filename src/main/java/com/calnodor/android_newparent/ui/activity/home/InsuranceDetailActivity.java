/*
 * Shows one insurance product. The id from the launching intent drives two things: a WebView page
 * with the product introduction, and a detail request through InsuranceBiz. The JSON reply to that
 * request fills the title, logo, age range, term, price, sales count and share limit. The parsed
 * reply is kept in insDetail and buy_price for later callbacks: tab switching waits for insDetail,
 * the share counter's onChange multiplies buy_price, and the buy button passes insDetail and the
 * chosen count to EnterInfoActivity. Two call buttons ask for confirmation in a dialog before
 * dialling, and onDestroy detaches and destroys the WebView.
 */
package com.calnodor.android_newparent.ui.activity.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.biz.InsuranceBiz;
import com.calnodor.android_newparent.httpcontroller.CommonUtils;
import com.calnodor.android_newparent.httpcontroller.RequestPath;
import com.calnodor.android_newparent.listener.CommenListener;
import com.calnodor.android_newparent.model.InsuranceBean;
import com.calnodor.android_newparent.tool.BaseActivityBorad;
import com.calnodor.android_newparent.tool.LogUtils;
import com.calnodor.android_newparent.ui.view.AddAndSubText;
import com.calnodor.android_newparent.ui.view.ComHeader;
import com.calnodor.android_newparent.ui.view.CustomDialog;
import com.calnodor.android_newparent.ui.view.CustomTextView;
import com.calnodor.android_newparent.utils.ImageUtil;
import com.calnodor.android_newparent.utils.IntentUtil;
import com.calnodor.android_newparent.utils.StringUtil;

/**
 * Acts as its own click listener for the bound buttons and the header. It is also the share
 * counter's change listener, so the shown total follows the chosen count.
 */
public class InsuranceDetailActivity extends BaseActivityBorad implements View.OnClickListener, AddAndSubText.numberChageListener {
    @BindView(R.id.ads_div)
    ImageView adsDiv;
    @BindView(R.id.tv_age)
    CustomTextView tvAge;
    @BindView(R.id.tv_year)
    CustomTextView tvYear;
    @BindView(R.id.tv_portion)
    AddAndSubText tvPortion;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.title_tab)
    TabLayout titleTab;
    @BindView(R.id.header)
    ComHeader header;
    @BindView(R.id.tv_institle)
    TextView tvInstitle;
    @BindView(R.id.tv_buy)
    TextView tvBuy;
    @BindView(R.id.mWeb)
    WebView mWeb;
    @BindView(R.id.tv_call_normal)
    CustomTextView tvCallNormal;
    @BindView(R.id.tv_call_vip)
    CustomTextView tvCallVip;
    @BindView(R.id.liner_phone)
    LinearLayout linerPhone;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.Rea_pro)
    RelativeLayout ReaPro;
    /**
     * Holds the most recently created instance; it is assigned in onCreate before the layout is
     * set.
     */
    public static InsuranceDetailActivity instance;

    /**
     * Passed to header.init as the header title.
     */
    private final String TAG = "产品详情";
    /**
     * Null until the detail request succeeds; the tab listener checks it and the buy button
     * forwards it.
     */
    InsuranceBean.Detail insDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_insurance_detail);

        // Must come after setContentView, because binding looks up the annotated views in the
        // inflated layout, and initView uses them right after.
        ButterKnife.bind(this);

        initView();
    }


    private void initView() {

        // Product id from the launching intent. It is used in the WebView URL and in the detail
        // request, and the tab listener captures it to rebuild the URL.
        final String id = getIntent().getStringExtra("id");

        header.background(R.color.primary);
        header.init(this, TAG, this);

        titleTab.addTab(titleTab.newTab().setText("产品介绍"));
        titleTab.addTab(titleTab.newTab().setText("购买咨询"));
        titleTab.setTabTextColors(getResources().getColor(R.color.black), getResources().getColor(R.color.primary));

        // Fixed values shown until the detail response replaces them.
        tvAge.setRightString("18-65周岁");
        tvYear.setRightString("10年");
        // Registers this activity so each count change reaches onChange.
        tvPortion.setListener(this);

        // The introduction panel starts visible, matching the first tab, which TabLayout selects
        // when it is added.
        ReaPro.setVisibility(View.VISIBLE);
        WebSettings webSettings = mWeb.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setBuiltInZoomControls(true);
        // The base URL comes from the parentapp.server system property, falling back to the
        // literal default; the product id is appended as a query parameter.
        mWeb.loadUrl(System.getProperty("parentapp.server", "https://m.newparent.example/") + "Index/insurance?id=" + id);
        Log.i("sss", id);
        // The chrome client feeds page-load progress into progressBar.
        mWeb.setWebChromeClient(new webClient());
        InsuranceBiz.getInsuranceDetail(InsuranceDetailActivity.this, id, new CommenListener() {
            @Override
            public void onSuccess(String data) {
                Gson gson = new Gson();
                // The reply is parsed into a Detail; every line below reads fields from this
                // object.
                insDetail = gson.fromJson(data, new TypeToken<InsuranceBean.Detail>() {
                }.getType());

                // An allow_buy of "0" hides the buy button and locks the counter; any other value
                // shows the button and unlocks the counter.
                if (insDetail.getAllow_buy().equals("0")) {
                    tvBuy.setVisibility(View.GONE);
                    tvPortion.setClickAble(false);
                } else {
                    tvBuy.setVisibility(View.VISIBLE);
                    tvPortion.setClickAble(true);

                }
                tvInstitle.setText(StringUtil.checkEmpty(insDetail.getTitle()));
                ImageUtil.getImge(InsuranceDetailActivity.this, adsDiv, RequestPath.getNetURL() + StringUtil.checkEmpty(insDetail.getLogo()));
                tvAge.setRightString(StringUtil.checkEmpty(insDetail.getApply_people()));
                // The year suffix is added only when the term is non-empty, e.g. "5" becomes "5年"
                // while an empty term shows blank.
                tvYear.setRightString(StringUtil.isEmpty(insDetail.getTerm()) ? "" : insDetail.getTerm() + "年");
                String max = insDetail.getMost_buy_times();
                // The share limit is applied only when it is present and not the literal text
                // "null", e.g. "3" caps the counter at 3; otherwise the counter keeps its own
                // limit.
                if (!TextUtils.isEmpty(max) && !max.equals("null"))
                    tvPortion.setMax(Integer.parseInt(insDetail.getMost_buy_times()));
                // Kept for onChange, which multiplies it by the chosen count.
                buy_price = StringUtil.checkEmpty(insDetail.getPrice());
                tvMoney.setText("￥" + buy_price);
                tvNumber.setText("已售" + StringUtil.checkEmpty(insDetail.getBuyTimes() + "份"));
            }

            @Override
            public void onFailed() {

            }
        });
        // Switches between the web introduction and the phone panel; taps do nothing until
        // insDetail has been loaded.
        titleTab.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (insDetail != null) {
                    switch (tab.getPosition()) {
                        case 0:
                            ReaPro.setVisibility(View.VISIBLE);
                            linerPhone.setVisibility(View.GONE);
                            // The introduction page is reloaded each time the first tab is
                            // selected.
                            mWeb.loadUrl(System.getProperty("parentapp.server", "https://m.newparent.example/") + "Index/insurance?id=" + id);
                            break;
                        case 1:
                            ReaPro.setVisibility(View.GONE);
                            linerPhone.setVisibility(View.VISIBLE);
                            break;
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    @Override
    @OnClick({R.id.tv_call_normal, R.id.tv_call_vip, R.id.tv_buy})
    public void onClick(View v) {
        IntentUtil.animBtn(v);
        switch (v.getId()) {
            case R.id.tv_buy:
                // This is the counter's text; "0" means no shares were chosen, so the user is
                // asked to pick a count instead of moving on.
                String number = tvPortion.getContent();
                if (number.equals("0")) {
                    LogUtils.toast(this, "请选择购买份额");
                } else {
                    // Passes the count as text and the loaded detail to the info-entry screen.
                    Intent intentBuy = new Intent(InsuranceDetailActivity.this, EnterInfoActivity.class);
                    intentBuy.putExtra("number", number);
                    intentBuy.putExtra("insuran", insDetail);
                    startActivity(intentBuy);
                }
                Log.i("数量", tvPortion.getContent());
                break;
            case R.id.tv_call_normal:
                // Asks for confirmation before dialling. Both buttons dismiss the dialog first,
                // and only the positive one calls CommonUtils.callPhoto.
                CustomDialog dialog = new CustomDialog.Builder(this)
                        .setTitle("提示")
                        .setMessage("是否要拨打电话？\n10000000001")
                        .setPositiveButton("确定",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        dialog.dismiss();
                                        CommonUtils.callPhoto(InsuranceDetailActivity.this, "10000000001");
                                    }
                                })
                        .setNegativeButton("取消",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        dialog.dismiss();
                                    }
                                })
                        .create();
                dialog.show();
                break;
            case R.id.tv_call_vip:
                // Same confirmation flow as the normal line, with the second number.
                CustomDialog dialog1 = new CustomDialog.Builder(this)
                        .setTitle("提示")
                        .setMessage("是否要拨打电话？\n10000000002")
                        .setPositiveButton("确定",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        dialog.dismiss();
                                        CommonUtils.callPhoto(InsuranceDetailActivity.this, "10000000002");
                                    }
                                })
                        .setNegativeButton("取消",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        dialog.dismiss();
                                    }
                                })
                        .create();
                dialog1.show();
                break;
            case R.id.left_layout:
                finish();
                break;
        }
    }

    /**
     * Stays empty until the detail loads, which keeps onChange from computing a total before a
     * price exists.
     */
    String buy_price = "";

    /**
     * Recomputes the total as price times count, so buy_price must be numeric text. Example: price
     * "99.5" with count 2 gives "￥199.0元", because the double product is concatenated as is.
     */
    @Override
    public void onChange(int number) {
        if (!TextUtils.isEmpty(buy_price)) {
            tvMoney.setVisibility(View.VISIBLE);
            tvMoney.setText("￥" + Double.parseDouble(buy_price) * number + "元");
        }
    }


    /**
     * Copies page-load progress into progressBar and hides the bar once loading reaches 100.
     */
    private class webClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            progressBar.setProgress(newProgress);
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The WebView is removed from its parent and cleared of child views before destroy(), so
     * nothing in the hierarchy still refers to a destroyed view.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWeb != null) {
            ViewGroup parent = (ViewGroup) mWeb.getParent();
            if (parent != null) {
                parent.removeView(mWeb);
            }
            mWeb.removeAllViews();
            mWeb.destroy();
        }
    }
}
