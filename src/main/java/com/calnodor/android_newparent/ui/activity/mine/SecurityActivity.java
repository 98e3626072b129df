/*
 * Account security menu: the back case closes it, and two rows open the change-phone and
 * change-password screens.
 */
package com.calnodor.android_newparent.ui.activity.mine;

import android.os.Bundle;
import android.view.View;

import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.tool.BaseActivityBorad;
import com.calnodor.android_newparent.ui.view.ComHeader;
import com.calnodor.android_newparent.utils.IntentUtil;

/**
 * 账号安全：修改绑定手机号、修改登录密码
 */
public class SecurityActivity extends BaseActivityBorad implements View.OnClickListener {
    /**
     * Used only as the header title text.
     */
    private static final String TAG = "账号安全";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_security);
        ComHeader header = (ComHeader) findViewById(R.id.title_bar);
        // The header gets this activity as its click listener, the same listener as the two rows.
        header.init(this, TAG, this);
        header.background(R.color.primary);
        findViewById(R.id.linear_phone).setOnClickListener(this);
        findViewById(R.id.linear_pwd).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // left_layout closes the screen; ids other than the three listed do nothing.
            case R.id.left_layout:
                finish();
                break;
            case R.id.linear_phone:
                IntentUtil.startAct(this, ChangePhoneActivity.class);
                break;
            case R.id.linear_pwd:
                IntentUtil.startAct(this, ChangePwdActivity.class);
                break;
        }
    }
}
