/*
 * Read-only page for one past exchange order, received as the "data" extra. ButterKnife binds the
 * annotated fields in onCreate before initView and initData run, so every view field is set before
 * any text is written to it. Only the header's back button is handled.
 */
package com.calnodor.android_newparent.ui.activity.integral;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.httpcontroller.CommonUtils;
import com.calnodor.android_newparent.httpcontroller.RequestPath;
import com.calnodor.android_newparent.model.ExchangeOrderBean;
import com.calnodor.android_newparent.tool.BaseActivityBorad;
import com.calnodor.android_newparent.ui.view.ComHeader;
import com.calnodor.android_newparent.utils.ImageUtil;

/**
 * <h2>兑换订单详情</h2>
 */
public class ExchangeDetailActivity extends BaseActivityBorad implements View.OnClickListener {
    private String TAG = "兑换详情";

    @BindView(R.id.mall_header)
    ComHeader comHeader;
    @BindView(R.id.iv_goods)
    ImageView ivProduct;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_goods_name)
    TextView tvPName;
    @BindView(R.id.tv_exchange_integral)
    TextView tvPScore;
    @BindView(R.id.tv_exchange_status)
    TextView tvPStatus;
    @BindView(R.id.tv_order_number)
    TextView tvNumber;
    @BindView(R.id.tv_order_time)
    TextView tvTime;
    @BindView(R.id.tv_order_status)
    TextView tvStatus;
    @BindView(R.id.tv_exchange_account)
    TextView tvScore;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_phone)
    TextView tvPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_detail);
        // bind must come after setContentView because it looks the views up in the inflated
        // layout.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        comHeader.background(R.color.primary);
        comHeader.init(ExchangeDetailActivity.this, TAG, this);
    }

    private void initData() {
        // The extra must hold an ExchangeOrderBean. The image URL is the product base path joined
        // with the bean's image name.
        ExchangeOrderBean bean = (ExchangeOrderBean) getIntent().getSerializableExtra("data");
        ImageUtil.loadSmallImg(ExchangeDetailActivity.this, RequestPath.ProductPath() + bean.getImgs(),
                ivProduct);
        tvName.setText(bean.getName());
        tvPhone.setText(bean.getPhone());
        tvAddress.setText(bean.getAddress());
        tvPName.setText(bean.getTitle());
        tvPScore.setText(bean.getScore() + "积分");
        // Both score views show the same points value with the "积分" suffix.
        tvScore.setText(bean.getScore() + "积分");
        // Status "0" shows 未处理 and "1" shows 已处理; any other value leaves both status views with
        // their layout text.
        if (bean.getStatus().equals("0")) {
            tvPStatus.setText("未处理");
            tvStatus.setText("未处理");
        } else if (bean.getStatus().equals("1")) {
            tvPStatus.setText("已处理");
            tvStatus.setText("已处理");
        }
        tvNumber.setText(bean.getOrder_number());
        // add_time is formatted by CommonUtils.showVipTime before display.
        tvTime.setText(CommonUtils.showVipTime(bean.getAdd_time()));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // left_layout is the header's back area; it arrives here because the activity passes
            // itself as the listener to comHeader.init.
            case R.id.left_layout:
                finish();
                break;
            default:
                break;
        }
    }
}
