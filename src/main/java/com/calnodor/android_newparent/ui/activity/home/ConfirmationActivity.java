/*
 * Insurance purchase confirmation screen. onStart reads the product detail, the purchase count and
 * the applicant and insured person from the launching intent, then fills the rows and colours the
 * term and total amount. The user chooses one of two payment methods, and the confirm button asks
 * InsuranceBiz.payOrder for payment info, which goes to AlipayUtil or MyWXpay. pay_way is the
 * state shared between the selection cases and that payment callback. ButterKnife binds the views
 * in onCreate before initView uses the header, and onClick also handles the header's left button.
 */
package com.calnodor.android_newparent.ui.activity.home;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.biz.InsuranceBiz;
import com.calnodor.android_newparent.listener.CommenListener;
import com.calnodor.android_newparent.model.InsuranceBean;
import com.calnodor.android_newparent.pay.AlipayUtil;
import com.calnodor.android_newparent.pay.MyWXpay;
import com.calnodor.android_newparent.tool.BaseActivityBorad;
import com.calnodor.android_newparent.tool.LogUtils;
import com.calnodor.android_newparent.ui.view.ComHeader;
import com.calnodor.android_newparent.ui.view.CustomTextView;

/*保险确认页面*/
public class ConfirmationActivity extends BaseActivityBorad implements View.OnClickListener {

    @BindView(R.id.header)
    ComHeader header;
    @BindView(R.id.textView3)
    TextView textView3;
    @BindView(R.id.tv_name)
    CustomTextView tvName;
    @BindView(R.id.tv_term)
    CustomTextView tvTerm;
    @BindView(R.id.tv_cast)
    CustomTextView tvCast;
    @BindView(R.id.tv_applicant_name)
    CustomTextView tvApplicantName;
    @BindView(R.id.tv_applicant_number)
    CustomTextView tvApplicantNumber;
    @BindView(R.id.tv_applicant_address)
    CustomTextView tvApplicantAddress;
    @BindView(R.id.tv_applicant_phone)
    CustomTextView tvApplicantPhone;
    @BindView(R.id.tv_Insured_name)
    CustomTextView tvInsuredName;
    @BindView(R.id.tv_Insured_number)
    CustomTextView tvInsuredNumber;
    @BindView(R.id.tv_Insured_address)
    CustomTextView tvInsuredAddress;
    @BindView(R.id.tv_Insured_phone)
    CustomTextView tvInsuredPhone;

    @BindView(R.id.icon_alipay)
    ImageView iconAlipay;
    @BindView(R.id.checkbox_alipay)
    CheckBox checkboxAlipay;
    @BindView(R.id.area_alipay)
    RelativeLayout areaAlipay;
    @BindView(R.id.icon_wx)
    ImageView iconWx;
    @BindView(R.id.checkbox_wx)
    CheckBox checkboxWx;
    @BindView(R.id.area_wx)
    RelativeLayout areaWx;
    @BindView(R.id.sure_pay)
    Button surePay;

    /**
     * Static reference to the most recently created screen; it is assigned in onCreate, and
     * nothing in this file resets it.
     */
    public static ConfirmationActivity instance = null;
    /**
     * The "number" intent extra, kept as a string: parsed as an integer for the total and passed
     * unchanged to payOrder.
     */
    String buy_time;
    InsuranceBean.Detail insBean;                      //保险信息
    InsuranceBean.Person person;                       //投保人与被保险人信息


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_confirmation);
        // Must follow setContentView so the views exist, and precede initView, which calls methods
        // on header.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        header.background(R.color.primary);
        // Passing this as the listener routes the header's left-button clicks to onClick's
        // left_layout case.
        header.init(this,"信息确认",this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        //获取intent传过来的数据
        buy_time = getIntent().getStringExtra("number");
        // Runs on every onStart, so each return to the screen re-reads the intent and refills the
        // rows; a missing "insuran" or "person" extra leaves a null that fails on the first getter
        // call below.
        insBean = (InsuranceBean.Detail) getIntent().getSerializableExtra("insuran");
        person = (InsuranceBean.Person) getIntent().getSerializableExtra("person");
        /*设置控件内容*/
        tvName.setRightString(insBean.getTitle());
        /*字符串改为带色*/
        String term = insBean.getTerm() + "年(已签单时间为准)";
        SpannableStringBuilder ssb = new SpannableStringBuilder(term);
        //设置颜色：
        ForegroundColorSpan Span1 = new ForegroundColorSpan(getResources().getColor(R.color.login_register));
        ssb.setSpan(Span1,0,term.lastIndexOf("年"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        String str = term.substring(0,term.lastIndexOf("年"));
        Log.i("shijian", str);
        // Colours the part of the term before the last 年 in the login_register colour.
        tvTerm.setDifTextColor(term,0,term.lastIndexOf("年"),getResources().getColor(R.color.login_register));
        // Total is unit price times purchase count as a double, so price "99.5" and count "2" give
        // "199.0元", and "50" times "2" gives "100.0元". A non-numeric price or count throws
        // NumberFormatException here.
        String number = (Double.parseDouble(insBean.getPrice()) * Integer.parseInt(buy_time)) + "元";
        tvCast.setRightString(insBean.getPrice() + "元");
        // The right string holds the unit price, while the total string goes to setDifTextColor
        // with everything before its last 元 coloured.
        tvCast.setDifTextColor(number,0,number.lastIndexOf("元"),getResources().getColor(R.color.login_register));
        tvApplicantName.setRightString(person.getApliName());
        tvApplicantNumber.setRightString(person.getApliNumber());
        tvApplicantAddress.setRightString(person.getApliAddress());
        tvApplicantPhone.setRightString(person.getApliPhone());
        tvInsuredName.setRightString(person.getInsureName());
        tvInsuredNumber.setRightString(person.getInsureNumber());
        tvInsuredAddress.setRightString(person.getInsureAddress());
        tvInsuredPhone.setRightString(person.getInsurePhone());
    }

    /**
     * Starts at 1, so confirming without touching a payment row takes the AlipayUtil branch.
     */
    private int pay_way = 1;           //支付方式（1-支付宝，2-微信）

    @OnClick({R.id.area_alipay,R.id.checkbox_alipay,R.id.area_wx,R.id.checkbox_wx,R.id.sure_pay})
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            /*支付方式选择*/
            case R.id.area_alipay:
                // Row and checkbox cases do the same work, so tapping either selects the method;
                // unchecking the other box keeps a single box checked.
                pay_way = 1;
                checkboxAlipay.setChecked(true);
                checkboxWx.setChecked(false);
                break;
            case R.id.checkbox_alipay:
                pay_way = 1;
                checkboxAlipay.setChecked(true);
                checkboxWx.setChecked(false);
                break;
            case R.id.area_wx:
                pay_way = 2;
                checkboxAlipay.setChecked(false);
                checkboxWx.setChecked(true);
                break;
            case R.id.checkbox_wx:
                pay_way = 2;
                checkboxAlipay.setChecked(false);
                checkboxWx.setChecked(true);
                break;
            /*保险信息确认并支付*/
            case R.id.sure_pay:
                // Stores flag_pay = 1 in the "config" store before the order request is sent.
                LogUtils.Share(this,"flag_pay","config",1);
                // pay_way is read when the response arrives, so the branch follows the selection
                // at that moment, not necessarily the one at the tap.
                InsuranceBiz.payOrder(this, pay_way, insBean.getId(), buy_time, person, new CommenListener() {

                    @Override
                    public void onSuccess(String pay_info) {
                        if (pay_way == 1) {     //支付宝
                            AlipayUtil alipay = new AlipayUtil(ConfirmationActivity.this, pay_info);
                            alipay.pay();
                        } else if (pay_way == 2) {     //微信
                            // Only this branch checks for null pay_info; a null here means nothing
                            // is launched.
                            if(pay_info!=null)
                            {
                                MyWXpay wxPay = new MyWXpay(ConfirmationActivity.this, new MyWXpay.CheckPayableFinishListener() {

                                    @Override
                                    public void onCheckPayableFailed() {
                                    }
                                }, pay_info);
                                // Any exception from wxPay is printed and swallowed, and the
                                // screen stays open.
                                try {
                                    wxPay.wxPay();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                    // A failed order request does nothing here, so the user stays on the screen
                    // and can confirm again.
                    @Override
                    public void onFailed() {
                    }
                });
                break;
                /*标题头左按钮*/
            case R.id.left_layout:
                finish();
                break;

        }
    }
}
