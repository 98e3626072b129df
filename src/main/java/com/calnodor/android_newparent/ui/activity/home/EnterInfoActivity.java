/*
 * Collects applicant and insured-person details for an insurance order, validates them, and passes
 * them on to a confirmation screen. onCreate inflates the layout, binds the views with
 * ButterKnife, reads the serialized policy detail from the "insuran" extra, and sets each input's
 * type and length. Clicks on the declaration checkbox, the declaration text and the next-step
 * button all arrive in onClick. The next-step branch reads all eight fields and runs checkInfo.
 * Only when nothing fails does it build an InsuranceBean.Person and start ConfirmationActivity
 * with the person, the policy detail and the incoming "number" extra.
 */
package com.calnodor.android_newparent.ui.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.httpcontroller.RegexValidateUtil;
import com.calnodor.android_newparent.model.InsuranceBean;
import com.calnodor.android_newparent.tool.BaseActivityBorad;
import com.calnodor.android_newparent.tool.LogUtils;
import com.calnodor.android_newparent.ui.activity.integral.IntegralRuleActivity;
import com.calnodor.android_newparent.ui.view.ComHeader;
import com.calnodor.android_newparent.ui.view.CustomEditText;
import com.calnodor.android_newparent.utils.IntentUtil;

public class EnterInfoActivity extends BaseActivityBorad implements View.OnClickListener {
    @BindView(R.id.header)
    ComHeader header;
    /**
     * Assigned in onCreate, so it always holds the most recently created instance and lets other
     * code reach it statically.
     */
    public static EnterInfoActivity instance;
    //投保信息
    @BindView(R.id.et_applicant_name)
    CustomEditText etApplicantName;
    @BindView(R.id.et_applicant_number)
    CustomEditText etApplicantNumber;
    @BindView(R.id.et_applicant_address)
    CustomEditText etApplicantAddress;
    @BindView(R.id.et_applicant_phone)
    CustomEditText etApplicantPhone;
    //被保人信息
    @BindView(R.id.et_Insured_name)
    CustomEditText etInsuredName;
    @BindView(R.id.et_Insured_number)
    CustomEditText etInsuredNumber;
    @BindView(R.id.et_Insured_address)
    CustomEditText etInsuredAddress;
    @BindView(R.id.et_Insured_phone)
    CustomEditText etInsuredPhone;
    //选择下一步
    @BindView(R.id.tv_nextStep)
    TextView tvNextStep;
    //协议
    @BindView(R.id.cb_declaration)
    CheckBox cbDeclaration;
    @BindView(R.id.tv_declaration)
    TextView tvDeclaration;
    //是否选中投保声明的标志
    boolean isChecked = false;
    /**
     * Policy detail received from the launching screen. Its agreement is shown through the
     * declaration link, and the detail itself is forwarded to ConfirmationActivity.
     */
    InsuranceBean.Detail insurance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_enter);
        instance = this;
        ButterKnife.bind(this);
        // The cast must match how the caller stored the extra; if the extra is absent, insurance
        // is left null.
        insurance = (InsuranceBean.Detail) getIntent().getSerializableExtra("insuran");
        initView();
    }

    private void initView() {
        header.background(R.color.primary);
        header.init(this, "投保信息", this);
        //投保人基本信息
        etApplicantName.setInputType(InputType.TYPE_CLASS_TEXT);
        // ID-number fields accept only the characters listed in the et_digits resource, capped at
        // 18 characters. The phone fields below get the phone keyboard and an 11-character cap.
        etApplicantNumber.setDigits(getResources().getString(R.string.et_digits));
        etApplicantNumber.setinputLength(18);
        etApplicantAddress.setInputType(InputType.TYPE_CLASS_TEXT);
        etApplicantPhone.setInputType(InputType.TYPE_CLASS_PHONE);
        etApplicantPhone.setinputLength(11);
        //被保人基本信息
        etInsuredName.setInputType(InputType.TYPE_CLASS_TEXT);
        etInsuredNumber.setDigits(getResources().getString(R.string.et_digits));
        etInsuredNumber.setinputLength(18);
        etInsuredAddress.setInputType(InputType.TYPE_CLASS_TEXT);
        etInsuredPhone.setInputType(InputType.TYPE_CLASS_PHONE);
        etInsuredPhone.setinputLength(11);
        String str = getResources().getString(R.string.Insurance_declaration);
        SpannableStringBuilder styledText = new SpannableStringBuilder(str);
        ForegroundColorSpan Span = new ForegroundColorSpan(getResources().getColor(R.color.red));
        // Colors from the first 投 up to, but not including, the last 》, because the span end is
        // exclusive. For example, with 投 at index 5 and the last 》 at index 10, characters 5
        // through 9 are colored. The string must contain both characters in that order for the
        // range to be valid.
        styledText.setSpan(Span, str.indexOf("投"), str.lastIndexOf("》"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvDeclaration.setText(styledText);
    }

    @OnClick({R.id.cb_declaration, R.id.tv_declaration, R.id.tv_nextStep})
    @Override
    public void onClick(View view) {
        // The button animation runs for every click, before the dispatch on view id.
        IntentUtil.animBtn(view);
        Intent intent = new Intent();
        switch (view.getId()) {
            // @OnClick does not list this id, so this branch depends on the header forwarding
            // clicks to the listener that initView passes to header.init.
            case R.id.left_layout:
                finish();
                break;
            case R.id.cb_declaration:
                Log.i("选择", cbDeclaration.isChecked() + "");
                // The isChecked field, not the widget's own state, decides the new value, and the
                // checkbox is then forced to match it. The log line above records the widget state
                // before this runs.
                if (isChecked) {
                    cbDeclaration.setChecked(false);
                    isChecked = false;
                } else {
                    cbDeclaration.setChecked(true);
                    isChecked = true;
                }
                break;
            case R.id.tv_declaration:
                intent.setClass(this, IntegralRuleActivity.class);
                intent.putExtra("flag", "insurance");
                // Opens IntegralRuleActivity with the policy's agreement text, tagged with flag
                // "insurance".
                intent.putExtra("agreement",insurance.getAgreement());
                startActivity(intent);
                break;
            case R.id.tv_nextStep:
                String apliName = etApplicantName.getContent();
                String apliNumber = etApplicantNumber.getContent();
                String apliAddress = etApplicantAddress.getContent();
                String apliPhone = etApplicantPhone.getContent();
                String insureName = etInsuredName.getContent();
                String insureNumber = etInsuredNumber.getContent();
                String insureAddress = etInsuredAddress.getContent();
                String insurePhone = etInsuredPhone.getContent();
                // checkInfo returns true when a check fails, so the negation means every field
                // passed.
                if (!checkInfo(apliName,
                        apliNumber,
                        apliAddress,
                        apliPhone,
                        insureName,
                        insureNumber,
                        insureAddress,
                        insurePhone)) {
                    // Person is an inner class, so an enclosing InsuranceBean instance is created
                    // here just to construct it.
                    InsuranceBean.Person person = new InsuranceBean().new Person();
                    person.setApliName(apliName);
                    person.setApliNumber(apliNumber);
                    person.setApliAddress(apliAddress);
                    person.setApliPhone(apliPhone);
                    person.setInsureName(insureName);
                    person.setInsureNumber(insureNumber);
                    person.setInsureAddress(insureAddress);
                    person.setInsurePhone(insurePhone);
                    intent.setClass(this, ConfirmationActivity.class);
                    // Passes along the "number" extra this activity was started with, which is
                    // null if the extra was absent.
                    intent.putExtra("number",getIntent().getStringExtra("number"));
                    intent.putExtra("insuran", insurance);
                    intent.putExtra("person", person);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Checks the fields in a fixed order and toasts only the first failure, returning true in that
     * case; it returns false only when every check passes. Names must be non-empty, ID numbers
     * must satisfy isCardNumber, the address fields must satisfy isEmailAddress, and the phones
     * must satisfy isMobileNumber.
     */
    private boolean checkInfo(String apliName,
                              String apliNumber,
                              String apliAddress,
                              String apliPhone,
                              String insureName,
                              String insureNumber,
                              String insureAddress,
                              String insurePhone) {
        if (TextUtils.isEmpty(apliName)) {
            LogUtils.toast(this, "请输入投保人姓名");
        } else if (!RegexValidateUtil.isCardNumber(apliNumber)) {
            LogUtils.toast(this, "投保人证件号格式不对");
        } else if (!RegexValidateUtil.isEmailAddress(apliAddress)) {
            LogUtils.toast(this, "投保人电子邮箱格式不对");
        } else if (!RegexValidateUtil.isMobileNumber(apliPhone)) {
            LogUtils.toast(this, "投保人电话格式不对");
        } else if (TextUtils.isEmpty(insureName)) {
            LogUtils.toast(this, "请输入被保人姓名");
        } else if (!RegexValidateUtil.isCardNumber(insureNumber)) {
            LogUtils.toast(this, "被保人证件号格式不对");
        } else if (!RegexValidateUtil.isEmailAddress(insureAddress)) {
            LogUtils.toast(this, "被保人电子邮箱格式不对");
        } else if (!RegexValidateUtil.isMobileNumber(insurePhone)) {
            LogUtils.toast(this, "被保人电话格式不对");
        } else if (!cbDeclaration.isChecked()) {
            LogUtils.toast(this, "请认真阅读并同意协议");
        } else
            return false;
        return true;
    }
}
