/*
 * Shows the chosen VIP plan's type, title and price and, when the user confirms, sends a payment
 * order through VIPBiz, then starts Alipay or WeChat Pay with the returned order info. onCreate
 * sets up the header and views, then initInfo reads the "bundle" extra; its "from" value decides
 * whether "vipBean" holds a VipBean.DataBean from the plan list or a VipOrderBean for an existing
 * order, and where price_id comes from. onClick keeps pay_way and the two checkboxes in step, and
 * the pay button passes flag, orderBean, the method and price_id to the order request.
 */
package com.calnodor.android_newparent.ui.activity.mine;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.biz.VIPBiz;
import com.calnodor.android_newparent.listener.CommenListener;
import com.calnodor.android_newparent.model.VipBean;
import com.calnodor.android_newparent.model.VipOrderBean;
import com.calnodor.android_newparent.pay.AlipayUtil;
import com.calnodor.android_newparent.pay.MyWXpay;
import com.calnodor.android_newparent.tool.BaseActivityBorad;
import com.calnodor.android_newparent.tool.LogUtils;
import com.calnodor.android_newparent.ui.view.ComHeader;
import com.calnodor.android_newparent.utils.CallServer;

/**
 * 会员订单的支付Activity
 */
public class PayActivity extends BaseActivityBorad implements View.OnClickListener {
    private static final String TAG = "开通会员";

    private static final int PAY_ALIPAY = 0x0110;//支付宝
    private static final int PAY_WX = 0x0111;//微信

    private TextView tvType, tvTitle, tvPrice;
    private RelativeLayout rela_alipay, rela_wx;
    private CheckBox cb_alipay, cb_wx;
    private Button btnPay;
    /**
     * Captured when the order is sent; the toPayOrder callback pays with that method.
     */
    private int pay_way = 1; //支付选择 1支付宝，2微信
    /**
     * Set only when the screen opens from the plan list ("vipOpen").
     */
    private VipBean.DataBean bean;
    /**
     * Set only for "vipOrder"; it stays null otherwise but is still passed to toPayOrder.
     */
    private VipOrderBean orderBean;
    private String flag;
    private CallServer callServer;
    /**
     * Stays empty when "from" matches neither known value.
     */
    private String price_id = "";
    public static PayActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        instance = this;
        callServer = CallServer.getRequestInstance();
        initHead();
        initView();
        initInfo();
    }

    //初始化页面跳转来的数据
    private void initInfo() {
        // The extra must hold a bundle with "from" set, or the calls below throw.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        // Values other than 1 or 2 leave tvType as the layout set it.
        int type = bundle.getInt("type");
        if (type == 1) {
            tvType.setText("已选择" + "个人套餐");
        } else if (type == 2) {
            tvType.setText("已选择" + "家庭套餐");
        }
        String vip_title = "", price = "";
        flag = bundle.getString("from");
        if (flag.equals("vipOpen")) {
            bean = (VipBean.DataBean) bundle.getSerializable("vipBean");
            price_id = bean.getId();
            vip_title = bean.getTitle();
            price = "￥" + bean.getPrice();
        } else if (flag.equals("vipOrder")) {
            orderBean = (VipOrderBean) bundle.getSerializable("vipBean");
            price_id = orderBean.getPrice_id();
            Log.i("价格", "" + orderBean.getPrice_id());
            // Drops the first eight characters of the order title; a 12-character title shows its
            // last 4, and a title shorter than 8 throws.
            vip_title = orderBean.getOrder_title().substring(8);
            price = "￥" + orderBean.getOrder_price();
        }
        tvTitle.setText(vip_title);
        tvPrice.setText(price);
    }

    private void initView() {
        tvType = (TextView) findViewById(R.id.tv_type);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        rela_alipay = (RelativeLayout) findViewById(R.id.area_alipay);
        rela_wx = (RelativeLayout) findViewById(R.id.area_wx);
        cb_alipay = (CheckBox) findViewById(R.id.checkbox_alipay);
        cb_wx = (CheckBox) findViewById(R.id.checkbox_wx);
        btnPay = (Button) findViewById(R.id.sure_pay);
        // Each row and its checkbox share one case, so tapping either one selects that method.
        rela_alipay.setOnClickListener(this);
        rela_wx.setOnClickListener(this);
        cb_alipay.setOnClickListener(this);
        cb_wx.setOnClickListener(this);
        btnPay.setOnClickListener(this);
    }

    private void initHead() {
        ComHeader comHeader = (ComHeader) findViewById(R.id.my_title);
        comHeader.init(this, "开通会员", this);
        comHeader.setBackgroundResource(R.color.primary);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.area_alipay:
            case R.id.checkbox_alipay:
                pay_way = 1;
                cb_alipay.setChecked(true);
                cb_wx.setChecked(false);
                break;
            case R.id.area_wx:
            case R.id.checkbox_wx:
                pay_way = 2;
                cb_alipay.setChecked(false);
                cb_wx.setChecked(true);
                break;
            case R.id.sure_pay:
                //用户点击确定支付
                final int way = pay_way;
                // The request is built from flag, orderBean and price_id as initInfo left them.
                VIPBiz.toPayOrder(this, flag, orderBean, way, price_id, new CommenListener() {
                    @Override
                    public void onSuccess(String orderInfo) {
                        // Only the Alipay branch saves "flag_pay" as "vip" before paying. The
                        // WeChat branch runs only when orderInfo is not null.
                        if (way == 1) {//支付宝支付
                            LogUtils.Share(PayActivity.this, "flag_pay", "vip", 1);
                            AlipayUtil alipayUtil = new AlipayUtil(PayActivity.this, orderInfo);
                            alipayUtil.pay();
                        } else if (way == 2 && orderInfo != null) {//微信支付
                            MyWXpay wXpay = new MyWXpay(PayActivity.this, new MyWXpay.CheckPayableFinishListener() {
                                @Override
                                public void onCheckPayableFailed() {
                                }
                            }, orderInfo);
                            wXpay.wxPay();
                        }

                    }

                    @Override
                    public void onFailed() {
                    }
                });

                break;
            // Reached from the header's back area, since initHead passes this as its listener.
            case R.id.left_layout:
                finish();
                break;
        }
    }

}
