/*
 * Shows the detail of one goods item passed as the serializable "data" extra. After binding views,
 * it sets the banner to half the screen height, loads the item detail to fill the banner, title,
 * progress, issue number, totals, start time and a highlighted remainder, and requests page "1" of
 * the people list, whose failure marks the list as having no more data. Pull-to-refresh and
 * load-more only end their animations at once, and the header's back area finishes the screen.
 */
package com.calnodor.android_newparent.ui.activity.Indiana;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.biz.IndianaBiz;
import com.calnodor.android_newparent.httpcontroller.RequestPath;
import com.calnodor.android_newparent.listener.CommenListener;
import com.calnodor.android_newparent.model.IndianaGoodsModel;
import com.calnodor.android_newparent.tool.BaseActivityBorad;
import com.calnodor.android_newparent.ui.view.ComHeader;
import com.calnodor.android_newparent.ui.view.MyProgressView;
import com.calnodor.android_newparent.utils.ImageUtil;

import java.text.SimpleDateFormat;
import java.util.List;

public class GoodsDetailActivity extends BaseActivityBorad implements View.OnClickListener {

    private final String TAG = "夺宝";
    @BindView(R.id.header)
    ComHeader Header;
    @BindView(R.id.goods_banner)
    BGABanner goodsBanner;
    @BindView(R.id.tv_goods_title)
    TextView tvGoodsTitle;
    @BindView(R.id.tv_pro_number)
    TextView tvProNumber;
    @BindView(R.id.progressBar)
    MyProgressView progressBar;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.tv_remainder)
    TextView tvRemainder;
    @BindView(R.id.tv_time_start)
    TextView tvTimeStart;
    @BindView(R.id.fairyland_layout)
    PtrClassicFrameLayout refreshableLayout;
    IndianaGoodsModel bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_detail);
        // Binding must follow setContentView, since the annotated fields are looked up in the
        // inflated layout and stay null before this.
        ButterKnife.bind(this);
        // The item must be read before initInfo and the people-list call, which both use its pro
        // number; if the extra is missing, bean.getPro_no() throws NullPointerException.
        bean= (IndianaGoodsModel) getIntent().getSerializableExtra("data");
        initView();
        initInfo();
        IndianaBiz.getpeopleList(this, bean.getPro_no(), "1", new CommenListener() {
            @Override
            public void onSuccess(String data) {

            }

            @Override
            public void onFailed() {
                refreshableLayout.setNoMoreData();
            }
        });
    }


    private void initView() {
        Header.setBackgroundColor(getResources().getColor(R.color.primary));
        Header.init(this, "夺宝", this);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenHeight = dm.heightPixels; // 屏幕高（像素，如：800px）
        // Makes the banner half the screen height in pixels; for example, a 1920 px tall screen
        // gives a 960 px banner.
        goodsBanner.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screenHeight / 2));
        // The parsed speed of the item is later set as the current count against this maximum of
        // 100.
        progressBar.setMaxCount(100f);


        refreshableLayout.setLoadMoreEnable(true);
        //设置下拉刷新响应监听
        refreshableLayout.setPtrHandler(new PtrDefaultHandler() {

            // Refreshing reloads no data; it only re-enables load-more and ends the refresh at
            // once.
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {

                refreshableLayout.setLoadMoreEnable(true);

                refreshableLayout.refreshComplete();

            }
        });
        //设置加载更多事件监听
        refreshableLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                refreshableLayout.loadMoreComplete(true);
            }
        });

    }

    private void initInfo() {
        IndianaBiz.getGoodsDetail(this, bean.getPro_no(), new CommenListener() {
            @Override
            public void onSuccess(final String data) {
                // Expects an object with an "imgs" array and the string-readable fields title,
                // pro_number, numbers, remainder and start_time; a missing field throws when it is
                // read.
                JsonObject obj = new JsonParser().parse(data).getAsJsonObject();
                JsonArray img_ary = obj.getAsJsonArray("imgs");
                List<String> imgs = new Gson().fromJson(img_ary,
                        new TypeToken<List<String>>() {
                        }.getType());

                goodsBanner.setEnabled(true);
                // When "imgs" is absent, Gson gives null and none of the text fields are filled.
                if (imgs != null) {
                    goodsBanner.setData(imgs, null);
                    goodsBanner.setAdapter(new BGABanner.Adapter() {
                        @Override
                        public void fillBannerItem(BGABanner banner, View view, Object model, int position) {
                            // Each banner model is a relative image path, and it is appended to
                            // the base network URL.
                            ImageUtil.loadImg(GoodsDetailActivity.this, RequestPath.getNetURL() + model.toString(), (ImageView) view);
                        }
                    });
                    tvGoodsTitle.setText(obj.get("title").getAsString());
                    // The speed is a string parsed as a float, and a non-numeric value throws
                    // NumberFormatException.
                    progressBar.setCurrentCount(Float.parseFloat(bean.getSpeed()));
                    tvProNumber.setText("期号:" + obj.get("pro_number").getAsString());
                    tvTotal.setText("总需" + obj.get("numbers").getAsString() + "人次");
                    String  remainder = "剩余" + obj.get("remainder").getAsString() + "人次";
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    // start_time is in seconds, so it is multiplied by 1000 to get the
                    // milliseconds that SimpleDateFormat expects, and the result is shown in the
                    // device's default time zone.
                    tvTimeStart.setText("(" + format.format(Long.parseLong(obj.get("start_time").getAsString()) * 1000) + "开始)");
                    SpannableStringBuilder builder = new SpannableStringBuilder(remainder);
                    //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
                    ForegroundColorSpan Span1 = new ForegroundColorSpan(getResources().getColor(R.color.red));
                    // The span colours only the number: for "剩余35人次" (length 7), start is
                    // indexOf("余") + 1 = 2 and end is 7 − 2 = 5, which covers "35".
                    builder.setSpan(Span1, remainder.indexOf("余") + 1, remainder.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvRemainder.setText(builder);
                }
            }

            @Override
            public void onFailed() {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the header's left area is handled, and it closes the screen; the header was given
        // this activity as its click listener.
        switch (v.getId()) {
            case R.id.left_layout:
                finish();
                break;

        }
    }
}
