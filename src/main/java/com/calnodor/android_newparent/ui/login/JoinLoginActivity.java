/*
 * Greets a user arriving from a QQ or WeChat login and offers to link that identity to an account.
 * onCreate reads name, face, openid and token from the intent, loads the avatar and picks the
 * greeting by token. The link text passes face, openid and token on to Binding, and pressing back
 * twice within two seconds sends ExitApp and closes.
 */
package com.calnodor.android_newparent.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.tool.BaseActivityBorad;
import com.calnodor.android_newparent.ui.view.ComHeader;
import com.calnodor.android_newparent.ui.view.view.CircleImageView;
import com.calnodor.android_newparent.utils.ImageUtil;

public class JoinLoginActivity extends BaseActivityBorad implements View.OnClickListener {

    private String TAG = "联合登陆";
    private CircleImageView imageView;
    private TextView tvName, tv_binding;
    private String textqq = "亲爱的QQ用户:";
    private String textwx = "亲爱的微信用户:";
    private String face, openid, token;
    /**
     * Time of the last back press that did not exit; it starts at 0, so the first press only
     * records the time.
     */
    private long exitTime = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_joint_login);
        Intent intent = getIntent();
        String name = intent.getStringExtra("name");
        face = intent.getStringExtra("face");
        openid = intent.getStringExtra("openid");
        token = intent.getStringExtra("token");
        initView();
        ImageUtil.loadUserIcon(this, face, imageView);
        // Token "1" gives the QQ greeting and "2" the WeChat one; any other value leaves the name
        // text as laid out.
        if (token.equals("1")) {
            tvName.setText(textqq + name);
        }
        if (token.equals("2")) {
            tvName.setText(textwx + name);
        }
    }

    private void initView() {
        ComHeader comHeader = (ComHeader) findViewById(R.id.joint_title);
        comHeader.init(this, TAG, this);
        comHeader.background(R.color.primary);
        imageView = (CircleImageView) findViewById(R.id.iv_qq);
        tvName = (TextView) findViewById(R.id.id_joint_name);
        tv_binding = (TextView) findViewById(R.id.tv_relation);
        imageView.setOnClickListener(this);
        tvName.setOnClickListener(this);
        tv_binding.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_relation:
                Intent intent = new Intent(this, Binding.class);
                intent.putExtra("face", face);
                intent.putExtra("openid", openid);
                intent.putExtra("token", token);
                startActivity(intent);
                break;
            case R.id.left_layout:
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A second press within 2000 ms exits. For example, presses at 10000 and 11500 ms
            // differ by 1500, so the second calls myExit, while a gap of 2500 only restarts the
            // window.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                exitTime = System.currentTimeMillis();
            } else {
                myExit();
            }
        }
        // Every back press is still passed on to the base class, whether or not it triggered
        // myExit.
        return super.onKeyDown(keyCode, event);
    }

    private void myExit() {
        Intent intent = new Intent();
        intent.setAction("ExitApp");
        sendBroadcast(intent);
        super.finish();
    }
}
