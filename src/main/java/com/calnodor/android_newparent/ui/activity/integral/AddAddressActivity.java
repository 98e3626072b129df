/*
 * Form for entering or editing a delivery address: name, mobile number, a province-city-district
 * region picked from a popup, and a detail line. The flag extra on the launch intent chooses the
 * mode. With "edit", the AddressBean in the data extra prefills the fields and its id is sent to
 * AddressBiz.modifyAddress; with "add", AddressBiz.addAddress is used. The popup callback writes
 * the region parts into three fields that are read on submit, and a successful save returns
 * RESULT_OK so the caller can reload.
 */
package com.calnodor.android_newparent.ui.activity.integral;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.biz.AddressBiz;
import com.calnodor.android_newparent.httpcontroller.CommonUtils;
import com.calnodor.android_newparent.httpcontroller.RegexValidateUtil;
import com.calnodor.android_newparent.listener.AreaCheckListener;
import com.calnodor.android_newparent.listener.SuccessListener;
import com.calnodor.android_newparent.model.AddressBean;
import com.calnodor.android_newparent.tool.BaseActivityBorad;
import com.calnodor.android_newparent.tool.LogUtils;
import com.calnodor.android_newparent.ui.view.AreaPopWindow;
import com.calnodor.android_newparent.ui.view.ComHeader;

public class AddAddressActivity extends BaseActivityBorad implements View
        .OnClickListener {

    private String TAG = "收货地址";
    private EditText etName;
    private EditText etPhone;
    private EditText etDetail;
    private TextView tvDis;

    /**
     * These start empty, so an add with no region chosen sends empty strings instead of null.
     */
    private String provinceName = "";
    private String cityName = "";
    private String areaName = "";

    private TextView tvSure;
    /**
     * Must be supplied by the caller; initView and the submit branch call equals on it directly,
     * and any value other than edit or add saves nothing.
     */
    private String flag;
    private AddressBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);

        initView();
    }

    private void initView() {
        ComHeader header = (ComHeader) findViewById(R.id.address_header);
        header.setBackgroundColor(getResources().getColor(R.color.primary));
        header.init(this, TAG, this);

        etName = (EditText) findViewById(R.id.et_name);
        etPhone = (EditText) findViewById(R.id.et_phone);
        etDetail = (EditText) findViewById(R.id.et_detail);
        tvDis = (TextView) findViewById(R.id.tv_dis);

        tvSure = (TextView) findViewById(R.id.sure_add);

        flag = getIntent().getStringExtra("flag");
        if (flag.equals("edit")) {
            bean = (AddressBean) getIntent().getSerializableExtra("data");
            etName.setText(bean.getName());
            // Puts the cursor after the prefilled name.
            etName.setSelection(bean.getName().length());
            etPhone.setText(bean.getPhone());

            provinceName = bean.getProvince();
            cityName = bean.getCity();
            areaName = bean.getArea();
            tvDis.setText(provinceName + cityName + areaName);
            etDetail.setText(bean.getDetail());

        }



        tvDis.setOnClickListener(this);
        tvSure.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_layout:
                finish();
                break;
            case R.id.tv_dis:
                CommonUtils.boKeyBoard(this, tvDis);
                // The three parts are stored separately because both save calls take them as
                // separate arguments; the label only shows them joined.
                AreaPopWindow popWindow = new AreaPopWindow(this, new AreaCheckListener() {
                    @Override
                    public void setData(String provice, String city, String district) {
                        tvDis.setText(provice + city + district);
                        provinceName = provice;
                        cityName = city;
                        areaName = district;
                    }
                });
                popWindow.showAtLocation((View) findViewById(R.id.root), Gravity
                        .BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.sure_add:
                CommonUtils.boKeyBoard(this, tvDis);
                String name = etName.getText().toString();
                String phone = etPhone.getText().toString();
                String detail = etDetail.getText().toString();

                // checkInfo returns true when a field fails, so a request is sent only when it
                // returns false.
                if (!checkInfo(name, phone, detail)) {
                    if (flag.equals("edit")) {
                        AddressBiz.modifyAddress(this, bean.getId(), name,
                                phone, provinceName, cityName, areaName, detail,
                                new SuccessListener() {
                                    @Override
                                    public void onSuccess() {
                                        // RESULT_OK tells the address list to fetch its data
                                        // again.
                                        setResult(RESULT_OK);
                                        finish();
                                    }
                                });
                    } else if (flag.equals("add")) {
                        AddressBiz.addAddress(this, name, phone, provinceName,
                                cityName, areaName, detail, new
                                SuccessListener() {
                                    @Override
                                    public void onSuccess() {
                                        setResult(RESULT_OK);
                                        finish();
                                    }
                                });
                    }
                }


                break;

        }
    }

    /**
     * Returns true on the first invalid field after toasting its message, checking name, then
     * phone, then detail. For example, a filled name with a phone that RegexValidateUtil rejects
     * shows the phone message and returns true; false means all three passed.
     */
    private boolean checkInfo(String name, String phone, String detail) {
        boolean isEmpty = true;
        if (TextUtils.isEmpty(name)) {
            LogUtils.toast(this, "请输入收货人姓名");
        } else if (!RegexValidateUtil.isMobileNumber(phone)) {
            LogUtils.toast(this, "请输入有效联系电话");
        } else if (TextUtils.isEmpty(detail)) {
            LogUtils.toast(this, "请输入详细收货地址");
        } else {
            isEmpty = false;
        }
        return isEmpty;
    }


}
