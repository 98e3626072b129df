/*
 * Entry screen offering login and registration. Login starts FastLoginActivity for a result and,
 * on RESULT_OK, opens MainActivity with flag login and closes. Registration opens
 * FastRegistActivity with from=login_main, which makes that screen's login link start
 * FastLoginActivity instead of just closing.
 */
package com.calnodor.android_newparent.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calnodor.android_newparent.MainActivity;
import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.tool.BaseActivityBorad;
import com.calnodor.android_newparent.utils.IntentUtil;
import com.yixia.camera.util.Log;

public class LoginMainActivity extends BaseActivityBorad {

    /**
     * Set to the most recently created instance in onCreate and never cleared in this class.
     */
    public static LoginMainActivity instance;

    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.tv_register)
    TextView tvRegister;

    /**
     * Same value as LOGIN_CODE in FastRegistActivity; it is the only request code onActivityResult
     * handles.
     */
    private final int LOGIN_CODE = 272;//登陆
    private final int REGIS_CODE = 273;//注册


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_login_main);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.tv_login, R.id.tv_register})
    public void onClick(View view) {
        IntentUtil.animBtn(view);
        switch (view.getId()) {
            case R.id.tv_login:
                IntentUtil.startActForResult(this, FastLoginActivity.class, LOGIN_CODE);
                break;
            case R.id.tv_register:
                Intent intent = new Intent(this, FastRegistActivity.class);
                intent.putExtra("from", "login_main");
                startActivity(intent);
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Logs the request and result codes on two lines under the tag 返回码.
        Log.i("返回码", requestCode + "\n" + resultCode);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case LOGIN_CODE:
                    Intent intent = new Intent(this, MainActivity.class);
                    intent.putExtra("flag", "login");
                    startActivity(intent);
                    finish();
                    break;
            }
        }

    }
}
