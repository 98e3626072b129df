/*
 * Binds an already registered baby to the user, checked by an SMS verification code. getCode
 * validates the typed phone number, starts a 60-second countdown on the get-code link and asks
 * UserBiz.getCode for a code. Its success callback stores the delivered string in getcode and the
 * number it went to in code_phone. Nrext only calls BabyBiz.bindBaby when the typed code equals
 * getcode and the phone field still equals code_phone, so a code must have been received first.
 * One click listener serves the header back button, the get-code link and the complete button, and
 * touching the screen hides the keyboard.
 */
package com.calnodor.android_newparent.ui.activity.home;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.biz.BabyBiz;
import com.calnodor.android_newparent.biz.UserBiz;
import com.calnodor.android_newparent.httpcontroller.RegexValidateUtil;
import com.calnodor.android_newparent.listener.CommenListener;
import com.calnodor.android_newparent.model.MyInfo;
import com.calnodor.android_newparent.tool.BaseActivityBorad;
import com.calnodor.android_newparent.tool.LogUtils;
import com.calnodor.android_newparent.tool.TimeCount;
import com.calnodor.android_newparent.ui.view.ComHeader;

/**
 * 绑定已注册宝宝
 */
public class BindRegisteredBabyActivity extends BaseActivityBorad {
    private static final String TAG = "绑定已注册宝宝";

    private ComHeader title_bar;

    private EditText tv_babyname;
    private EditText tv_user_phone;
    private EditText et_code;
    private TextView tv_getcode;

    private TextView btn_complete;

    private String babyname;

    MyInfo info;
    private ProgressDialog dialog;
    /**
     * Stays empty until a getCode request succeeds, and Nrext rejects submission while it is
     * empty.
     */
    private String getcode = "";
    private String code = "";
    private String user_phone;
    /**
     * Set together with getcode, so editing the phone field after requesting a code makes Nrext
     * reject until a new code is requested.
     */
    private String code_phone = "";//验证码所发往的号码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_bind_registered_baby);
        initView();
    }

    private void initView() {
        info = LogUtils.beanFromJson(this, "userInfo", MyInfo.class, 1);
        dialog = new ProgressDialog(this);
        title_bar = (ComHeader) findViewById(R.id.title_bar);
        // Passing the shared listener sends the header's left-button click to the left_layout
        // case, which closes the screen.
        title_bar.init(this, "绑定已注册宝宝", listener);
        title_bar.background(R.color.primary);
        tv_babyname = (EditText) findViewById(R.id.tv_babyname);
        tv_user_phone = (EditText) findViewById(R.id.tv_user_phone);
        et_code = (EditText) findViewById(R.id.et_code);
        tv_getcode = (TextView) findViewById(R.id.tv_getcode);
        btn_complete = (TextView) findViewById(R.id.btn_complete);
        btn_complete.setOnClickListener(listener);
        tv_getcode.setOnClickListener(listener);
    }

    View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_getcode:
                    getCode();
                    break;
                case R.id.btn_complete:
                    Nrext();
                    break;
                case R.id.left_layout:
                    finish();
                    break;
            }
        }
    };

    /**
     * 绑定已注册宝宝
     */
    private void Nrext() {
        babyname = tv_babyname.getText().toString().trim();
        code = et_code.getText().toString().trim();
        // A trimmed name shorter than two characters is rejected, e.g. "A" or "  B ".
        if (TextUtils.isEmpty(babyname) || babyname.length() < 2) {
            LogUtils.toast(BindRegisteredBabyActivity.this, "请输入宝宝姓名");
            return;
        }
        // Rejects in three cases: no code received yet, the typed code differs, or the phone field
        // no longer matches the number the code was sent to. Both sides are the untrimmed field
        // text, as getCode also reads it untrimmed, so a request for X followed by editing the
        // field to Y fails here.
        if (TextUtils.isEmpty(getcode) || !code.equals(getcode) || !code_phone.equals(tv_user_phone.getText().toString())) {
            LogUtils.toast(BindRegisteredBabyActivity.this, "验证码错误");
            return;
        }
        dialog.setMessage("请稍后...");
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.show();
        // Sends code_phone, which the check above has just shown equals the current phone field.
        BabyBiz.bindBaby(this, babyname, code_phone, new CommenListener() {

            @Override
            public void onSuccess(String msg) {
                // The dialog is dismissed on both outcomes; success closes the screen, and failure
                // leaves the inputs for another try.
                dialog.dismiss();
                finish();
            }

            @Override
            public void onFailed() {
                dialog.dismiss();
            }
        });
    }

    /**
     * 获取验证码
     */
    public void getCode() {
        user_phone = tv_user_phone.getText().toString();
        if (!RegexValidateUtil.isMobileNumber(user_phone)) {
            LogUtils.toast(this, "请输入有效手机号码");
            return;
        }
        // The countdown runs 60000 ms in 1000 ms ticks on tv_getcode and starts before the
        // request, so the link is occupied while the request is in flight.
        final TimeCount timeCount = new TimeCount(tv_getcode, 60000, 1000);
        timeCount.start();
        // Captured as a final local so the callback records the number this request used, even if
        // user_phone is reassigned by a later tap.
        final String phone = user_phone;
        UserBiz.getCode(BindRegisteredBabyActivity.this, "3", user_phone, new CommenListener() {

            @Override
            public void onSuccess(String msg) {
                getcode = msg;
                code_phone = phone;
            }

            @Override
            public void onFailed() {
                // Cancels the countdown and calls onFinish at once, so its end handling runs now
                // rather than after the full 60 seconds.
                timeCount.cancel();
                timeCount.onFinish();
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        //隐藏软键盘
        View focus = getCurrentFocus();
        // getCurrentFocus returns null when no view has focus, and then there is no window token
        // to hide the keyboard from.
        if (focus != null) {
            manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
        return super.onTouchEvent(event);
    }
}
