/*
 * Lists the user's delivery addresses fetched by AddressBiz.getMyAddress and records a default one
 * through AddressDao. The add button opens AddAddressActivity in add mode, and any RESULT_OK
 * coming back triggers a full reload through initData.
 */
package com.calnodor.android_newparent.ui.activity.integral;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.adapter.AddressAdapter;
import com.calnodor.android_newparent.biz.AddressBiz;
import com.calnodor.android_newparent.db.AddressDao;
import com.calnodor.android_newparent.listener.AddressListener;
import com.calnodor.android_newparent.model.AddressBean;
import com.calnodor.android_newparent.tool.BaseActivityBorad;
import com.calnodor.android_newparent.ui.view.ComHeader;

import java.util.List;

public class AddressActivity extends BaseActivityBorad implements View
        .OnClickListener {

    private String TAG = "收货地址管理";
    private ListView addressLv;
    private TextView tvAdd;

    /**
     * Shown by noAddress and hidden again by the next load that returns data.
     */
    private LinearLayout linerEmpty;//为空布局

    /**
     * Request code for the add screen; onActivityResult never compares it.
     */
    private static final int ADD_ADDRESS_CODE = 272;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);

        initView();
        initData();
    }

    private void initData() {
        // Each load builds a fresh adapter from the returned list, replacing the previous one.
        AddressBiz.getMyAddress(this, new AddressListener() {
            @Override
            public void setAddress(List<AddressBean> datas) {
                linerEmpty.setVisibility(View.GONE);
                AddressAdapter adapter = new AddressAdapter(AddressActivity
                        .this, datas);
                addressLv.setAdapter(adapter);

                // Every entry whose is_default is "1" is passed to saveAddressInfo in list order;
                // if none is, the first entry is saved instead. For example, with three entries
                // where the second is marked default, only the second is saved.
                boolean isExit = false;
                int length = datas.size();
                for (int i = 0; i < length; i++) {
                    AddressBean data = datas.get(i);
                    if (data.getIs_default().equals("1")) {
                        AddressDao.saveAddressInfo(data);
                        isExit = true;
                    }
                }
                if (!isExit) {
                    AddressDao.saveAddressInfo(datas.get(0));
                }
            }

            @Override
            public void noAddress() {
                // The adapter set by an earlier load is left in place.
                linerEmpty.setVisibility(View.VISIBLE);
            }
        });
    }

    private void initView() {
        ComHeader address_header = (ComHeader) findViewById(R.id.header);
        address_header.setBackgroundColor(getResources().getColor(R.color
                .primary));
        address_header.init(this, TAG, this);

        linerEmpty = (LinearLayout) findViewById(R.id.liner_empty);
        addressLv = (ListView) findViewById(R.id.list_address);

        tvAdd = (TextView) findViewById(R.id.add_address);
        tvAdd.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_layout:
                finish();
                break;
            case R.id.add_address:
                Intent intent = new Intent(this, AddAddressActivity.class);
                intent.putExtra("flag", "add");
                startActivityForResult(intent, ADD_ADDRESS_CODE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent
            data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result reloads the list, whatever the request code.
        if (resultCode == RESULT_OK) {
            initData();
        }
    }
}
