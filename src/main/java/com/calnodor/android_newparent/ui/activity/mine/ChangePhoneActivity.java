/*
 * Changes the account's phone number after an SMS code check. Tapping get-code validates the new
 * number, starts a 60-second countdown on the button and asks UserBiz for a code of type "2",
 * remembering the returned code and the number it went to. complete accepts only a valid number
 * whose typed code equals the stored one and which matches the number the code was sent to, then
 * calls resetPhone with the old number from cached user info. On success Next returns the server's
 * value to the caller with result code 100 and closes.
 */
package com.calnodor.android_newparent.ui.activity.mine;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.biz.UserBiz;
import com.calnodor.android_newparent.httpcontroller.RegexValidateUtil;
import com.calnodor.android_newparent.httpcontroller.RequestPath;
import com.calnodor.android_newparent.listener.CommenListener;
import com.calnodor.android_newparent.model.MyInfo;
import com.calnodor.android_newparent.tool.BaseActivityBorad;
import com.calnodor.android_newparent.tool.LogUtils;
import com.calnodor.android_newparent.tool.TimeCount;
import com.calnodor.android_newparent.ui.view.ComHeader;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更改手机号码
 */
public class ChangePhoneActivity extends BaseActivityBorad implements View.OnClickListener {

    private ComHeader comHeader;
    private static String TAG = "更改手机号码";

    private TextView btn_determine;// 下一步
    private EditText code;// 验证码
    private EditText tv_changephone;// 手机号
    private TextView getcode;// 获取验证码
    private ProgressDialog dialog;// 进度条

    private MyInfo info;// 用户信息

    private String messge;
    /**
     * Code returned by the server; empty until a request succeeds, and complete refuses to
     * continue while it is empty.
     */
    private String sCode = "";
    /**
     * Compared in complete, so editing the number after requesting a code fails the check.
     */
    private String sPhone = "";// 验证码发往的手机号

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_changephone);
        initView();
    }

    //初始化
    private void initView() {
        comHeader = (ComHeader) findViewById(R.id.title_bar);
        // The header's back area is handled as left_layout in onClick and closes the screen.
        comHeader.init(this, TAG, this);
        comHeader.background(R.color.primary);
        dialog = new ProgressDialog(this);

        tv_changephone = (EditText) findViewById(R.id.tv_changephone);
        getcode = (TextView) findViewById(R.id.tv_getcode);
        code = (EditText) findViewById(R.id.et_code);
        btn_determine = (TextView) findViewById(R.id.btn_determine);

        getcode.setOnClickListener(this);
        btn_determine.setOnClickListener(this);
        // Read in complete for the current phone number to be replaced.
        info = LogUtils.beanFromJson(this, "userInfo", MyInfo.class, 1);
    }
    // 点击事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_layout:
                finish();
                break;
            case R.id.tv_getcode:
                // 获取验证码
                String phone = tv_changephone.getText().toString().trim();
                if (!RegexValidateUtil.isMobileNumber(phone)) {
                    LogUtils.toast(this, "请输入有效手机号码");
                    return;
                }
                // Countdown of 60000 ms in 1000 ms ticks shown on the get-code button, started
                // before the request answers.
                TimeCount timeCount = new TimeCount(getcode, 60000, 1000);
                timeCount.start();
                UserBiz.getCode(this, "2", phone, new CommenListener() {
                    @Override
                    public void onSuccess(String msg) {
                        // The server sends the code itself, kept for the local comparison in
                        // complete.
                        sCode = msg;
                        sPhone = phone;
                    }

                    @Override
                    public void onFailed() {
                        // A failed request stops the countdown and runs its finish step at once
                        // instead of after 60 seconds.
                        timeCount.cancel();
                        timeCount.onFinish();
                    }
                });
                break;
            case R.id.btn_determine:
                // 下一步
                complete();
                break;
        }
    }
    // 获取验证码
    public void getcode() {
        String phone = tv_changephone.getText().toString().trim();
        if (!RegexValidateUtil.isMobileNumber(phone)) {
            LogUtils.toast(this, "请输入有效手机号码");
        } else {
            // Same request as the button path but made directly with OkHttp: phone and type "2" go
            // to the verification endpoint.
            OkHttpUtils.post()
                    .url(RequestPath.getNetURL() + RequestPath.GETVERIFICATIONCODE)
                    .addParams("phone", phone)
                    .addParams("type", "2")
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {

                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.e(TAG, response);
                            // 短信倒计时
                            TimeCount timeCount = new TimeCount(getcode, 60000, 1000);
                            timeCount.start();
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String code = jsonObject.getString("code");
                                String message = jsonObject.getString("message");
                                LogUtils.toast(ChangePhoneActivity.this, message);
                                // Only "200" stores the code and number; "400" stops the
                                // countdown, and the server's message is toasted in every case.
                                if (code.equals("200")) {
                                    sCode = jsonObject.getString("data");
                                    sPhone = phone;
                                } else if (code.equals("400")) {
                                    timeCount.cancel();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    // 点击完成
    private void complete() {
        String phone = tv_changephone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            LogUtils.toast(this, "请输入手机号码");
        } else if (!RegexValidateUtil.isMobileNumber(phone)) {
            LogUtils.toast(this, "请输入有效手机号码");
        } else if(TextUtils.isEmpty(sCode) || !sCode.equals(code.getText().toString().trim()) || !phone.equals(sPhone)){
            LogUtils.toast(this,"验证码不匹配");
        }else {
            dialog.setMessage("请稍后...");
            dialog.show();
            // The old number comes from the cached user info and the new one from the field;
            // failure only closes the progress dialog.
            UserBiz.resetPhone(this, info.getData().getParent_phone(), phone, new CommenListener() {
                @Override
                public void onSuccess(String msg) {
                    Next(msg);
                }

                @Override
                public void onFailed() {
                    dialog.dismiss();
                }
            });
        }
    }
    // 返回新手机号并关闭页面
    private void Next(String data) {
        dialog.dismiss();
        // The launching intent is reused as result data with "phone" set to the server's value;
        // callers must check for result code 100, not RESULT_OK.
        Intent intent = getIntent();
        intent.putExtra("phone", data);
        setResult(100, intent);
        finish();
    }

}
