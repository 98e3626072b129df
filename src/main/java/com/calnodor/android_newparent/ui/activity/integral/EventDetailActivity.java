/*
 * Shows one reward product passed in the intent and lets the parent redeem it with points, either
 * as a shipped item (flag "hot", which needs a saved delivery address) or as a phone top-up (flag
 * "bill", which needs a mobile number). onCreate binds the views once, while onResume re-reads the
 * intent, the cached user info and the stored address each time the screen returns, so an address
 * picked in AddressActivity appears on return. The chosen address id or typed phone number becomes
 * the single parameter of ExchangeBiz.exchange. On success the user info is refreshed and the
 * screen hands over to the exchange record list.
 */
package com.calnodor.android_newparent.ui.activity.integral;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.biz.ExchangeBiz;
import com.calnodor.android_newparent.biz.UserBiz;
import com.calnodor.android_newparent.db.AddressDao;
import com.calnodor.android_newparent.httpcontroller.RegexValidateUtil;
import com.calnodor.android_newparent.httpcontroller.RequestPath;
import com.calnodor.android_newparent.listener.CommenListener;
import com.calnodor.android_newparent.model.MyInfo;
import com.calnodor.android_newparent.model.ProductBean;
import com.calnodor.android_newparent.tool.BaseActivityBorad;
import com.calnodor.android_newparent.tool.LogUtils;
import com.calnodor.android_newparent.ui.view.ComHeader;
import com.calnodor.android_newparent.utils.ImageUtil;
import com.calnodor.android_newparent.utils.IntentUtil;

import java.util.Map;

/**
 * <h2>活动详情</h2>
 */
public class EventDetailActivity extends BaseActivityBorad implements View.OnClickListener {
    /**
     * Used as the header title text passed to comHeader.init, not only as a label.
     */
    private String TAG = "活动详情";

    private TextView tvName, tvScore, tvCustomName, tvCustomPhone, tvCustomAddress, tvDetail, tvSend, tvEmpty, tvSure;
    private ImageView iv_product;
    private RelativeLayout reaInfo;
    private EditText etPhone;

    /*标识*/
    private String flag, addr_id = "";
    private MyInfo info;
    private ProductBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_detail);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading in onResume rather than onCreate lets the address section refresh after
        // returning from AddressActivity.
        initInfo();
    }

    private void initView() {
        ComHeader comHeader = (ComHeader) findViewById(R.id.event_title);
        comHeader.setBackgroundColor(getResources().getColor(R.color.primary));
        comHeader.init(EventDetailActivity.this, TAG, this);
        tvSend = (TextView) findViewById(R.id.send_tv);
        etPhone = (EditText) findViewById(R.id.et_phone);
        tvEmpty = (TextView) findViewById(R.id.tv_empty_address);
        reaInfo = (RelativeLayout) findViewById(R.id.Rea_customInfo);
        iv_product = (ImageView) findViewById(R.id.event_div);
        tvName = (TextView) findViewById(R.id.tv_pName);
        tvScore = (TextView) findViewById(R.id.tv_score);
        tvCustomName = (TextView) findViewById(R.id.tv_name);
        tvCustomPhone = (TextView) findViewById(R.id.tv_phone);
        tvCustomAddress = (TextView) findViewById(R.id.tv_address);
        tvDetail = (TextView) findViewById(R.id.tv_product_detail);
        tvSure = (TextView) findViewById(R.id.sure_exchange);

        // Both the empty-address hint and the filled address card open the same address screen.
        tvEmpty.setOnClickListener(this);
        reaInfo.setOnClickListener(this);
        tvSure.setOnClickListener(this);
    }

    private void initInfo() {
        // The intent must carry both "flag" and "data"; without a flag the string comparisons
        // below throw.
        flag = getIntent().getStringExtra("flag");
        info = LogUtils.beanFromJson(EventDetailActivity.this, "userInfo",
                MyInfo.class, 1);
        bean = (ProductBean) getIntent().getSerializableExtra("data");
        tvName.setText(bean.getTitle());
        tvScore.setText(bean.getScore() + "积分");
        tvDetail.setText(bean.getDetail());
        String user_score = info.getData().getParent_score();
        // Stock is checked first, so an out-of-stock product shows "库存不足" even when the user has
        // enough points.
        if (Integer.parseInt(bean.getStock()) <= 0) {
            tvSure.setBackgroundResource(R.drawable.btn_gray_02);
            tvSure.setText("库存不足");
            tvSure.setEnabled(false);
        } else if (user_score != null &&
                (int) Double.parseDouble(user_score) >= Integer.parseInt(bean.getScore())) {
            tvSure.setBackgroundResource(R.drawable.btn_bg);
            tvSure.setText("马上兑换");
            tvSure.setEnabled(true);
        } else {
            tvSure.setBackgroundResource(R.drawable.btn_gray_02);
            tvSure.setText("积分不足");
            tvSure.setEnabled(false);
        }

        if (flag.equals("hot")) {
            ImageUtil.loadEventImg(EventDetailActivity.this, RequestPath.ProductPath() + bean.getImgs(), iv_product);
            etPhone.setVisibility(View.GONE);
            // Reset before the lookup so that an id from an earlier resume is not reused if no
            // address is found now.
            addr_id = "";
            //初始化
            Map<String, String> map = AddressDao.findAddress(info.getData().getId());
            if (map != null) {
                reaInfo.setVisibility(View.VISIBLE);
                tvEmpty.setVisibility(View.GONE);
                addr_id = map.get("address_id");
                tvCustomName.setText(map.get("address_name"));
                tvCustomPhone.setText(map.get("address_phone"));
                // Province, city, area and detail are joined with no separator into a single line.
                tvCustomAddress.setText(map.get("address_province") + map.get("address_city") +
                        map.get("address_area") + map.get("address_detail"));
            } else {
                reaInfo.setVisibility(View.GONE);
                tvEmpty.setVisibility(View.VISIBLE);
            }
        } else if (flag.equals("bill")) {
            // Bill mode hides both address views and relabels the send row as the account to top
            // up.
            etPhone.setVisibility(View.VISIBLE);
            tvEmpty.setVisibility(View.GONE);
            reaInfo.setVisibility(View.GONE);
            tvSend.setText("充值账号:");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_layout:
                finish();
                break;
            case R.id.tv_empty_address:
                IntentUtil.startAct(EventDetailActivity.this, AddressActivity.class);
                break;
            case R.id.Rea_customInfo:
                IntentUtil.startAct(EventDetailActivity.this, AddressActivity.class);
                break;
            case R.id.sure_exchange:
                /*获取参数*/
                String param = null;
                if (flag.equals("hot")) {
                    // TextUtils.isEmpty treats both null and "" as a missing address.
                    if (TextUtils.isEmpty(addr_id)) {
                        LogUtils.toast(EventDetailActivity.this, "请选择收货地址");
                    } else {
                        param = addr_id;
                    }
                } else if (flag.equals("bill")) {
                    String phone = etPhone.getText().toString();
                    // Only a number accepted by RegexValidateUtil.isMobileNumber is sent.
                    if (!RegexValidateUtil.isMobileNumber(phone)) {
                        LogUtils.toast(EventDetailActivity.this, "请输入有效手机号码");
                    } else {
                        param = phone;
                    }
                }
                if (param != null && bean != null) {
                    // flag tells the server which kind of exchange this is, and param carries the
                    // address id or the phone number.
                    ExchangeBiz.exchange(EventDetailActivity.this, flag, param, bean.getId(),
                            new CommenListener() {
                        @Override
                        public void onSuccess(String msg) {
                            /*刷新*/
                            UserBiz.freshInfo(EventDetailActivity.this);
                            LogUtils.toast(EventDetailActivity.this, msg);
                            /*跳转*/
                            IntentUtil.startAct(EventDetailActivity.this,ExchangeRecordActivity.class);
                            finish();
                        }

                        @Override
                        public void onFailed() {

                        }
                    });
                }
                break;
            default:
                break;
        }
    }
}
