/*
 * Resets a forgotten password in two steps. getCode checks the phone, starts a countdown on the
 * code button and posts the number to the ForgetPwd endpoint, keeping the returned code and the
 * number it went to. forgetPwd then checks the typed fields against those stored values and posts
 * the phone and new password to the RESETPWD endpoint. Clicks go through one onClick that
 * dispatches by view id, and touching the form hides the keyboard.
 */
package com.calnodor.android_newparent.ui.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.httpcontroller.CommonUtils;
import com.calnodor.android_newparent.httpcontroller.RegexValidateUtil;
import com.calnodor.android_newparent.httpcontroller.RequestPath;
import com.calnodor.android_newparent.tool.BaseActivityBorad;
import com.calnodor.android_newparent.tool.JsonResponse;
import com.calnodor.android_newparent.tool.LogUtils;
import com.calnodor.android_newparent.ui.view.ComHeader;
import com.calnodor.android_newparent.utils.TimeCount;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Timer;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPwdActivity extends BaseActivityBorad implements  View.OnClickListener {
    private EditText et_Phone;//手机号
    private EditText et_Pwd;//密码
    private EditText et_Code;//验证码
    private EditText et_Pwds;//确认密码
    private Button btn_login;//登录
    private TextView tv_GetCode;//验证码
    private LinearLayout layout;
    private String TAG = "找回密码";
    /**
     * Expected code from the last reply with code 200; it stays null until such a reply arrives.
     */
    private String getCode;
    private String codePhone;// 验证码发往的手机号
    private String userPhone;
    private String userPwd;
    private String userCode;
    private String userPwds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgetpwd);
        initView();

    }

    private void initView() {
        ComHeader comHeader = (ComHeader) findViewById(R.id.forget_title);
        comHeader.init(this, TAG, this);
        et_Phone = (EditText) findViewById(R.id.et_forget_phone);
        et_Pwd = (EditText) findViewById(R.id.et_forget_pwd);
        et_Pwds = (EditText) findViewById(R.id.et_forget_pwds);
        et_Code = (EditText) findViewById(R.id.et_forget_verificationCode);
        tv_GetCode = (TextView) findViewById(R.id.btn_forget_getverificationcode);
        btn_login = (Button) findViewById(R.id.btn_forgetlogin);
        tv_GetCode.setOnClickListener(this);
        btn_login.setOnClickListener(this);
        layout = (LinearLayout) findViewById(R.id.forget_layout);
        // Touching the form background hides the soft keyboard.
        layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                return imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_forget_getverificationcode:
                getCode();
                break;
            case R.id.btn_forgetlogin:
                forgetPwd();

                break;
            case R.id.left_layout:
                finish();
                break;
        }
    }

    private void forgetPwd() {
        userPhone = et_Phone.getText().toString().trim();
        userPwd = et_Pwd.getText().toString().trim();
        userCode = et_Code.getText().toString().trim();
        userPwds = et_Pwds.getText().toString().trim();
        // Checks stop at the first failure: phone, code, code and phone matching the last request,
        // password, confirmation, then equality of the two passwords. Before any code has arrived
        // getCode is null, so userCode.equals(getCode) is false and any typed code is reported as
        // incorrect.
        if (TextUtils.isEmpty(userPhone)) {
            LogUtils.toast(this, "请输入手机号");
            return;
        } else if (TextUtils.isEmpty(userCode)) {
            LogUtils.toast(this, "请输入验证码");
            return;
        } else if (!userCode.equals(getCode) || !userPhone.equals(codePhone)) {
            LogUtils.toast(this, "验证码不正确");
            return;
        } else if (TextUtils.isEmpty(userPwd)) {
            LogUtils.toast(this, "请输入密码");
            return;
        } else if (TextUtils.isEmpty(userPwds)) {
            LogUtils.toast(this, "请第二次输入密码");
        } else if (!userPwd.equals(userPwds)) {
            LogUtils.toast(this, "两次密码输入不一致");
        } else {
            // Only the phone and the new password are posted, and the raw reply string is passed
            // to JsonResponse.inJson with argument 1.
            OkHttpUtils.post().url(RequestPath.getNetURL() + RequestPath.RESETPWD).addParams("phone", userPhone).addParams("now_password", userPwd).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                }

                @Override
                public void onResponse(String response, int id) {
                    JsonResponse.inJson(response, ForgetPwdActivity.this, 1);
                }
            });
        }

    }

    //获取验证码
    public void getCode() {
        userPhone = et_Phone.getText().toString().trim();
        if (!RegexValidateUtil.isMobileNumber(userPhone)) {
            LogUtils.toast(this, "请输入有效手机号码");
            return;
        }
        // Captures the number at request time, because later getCode or forgetPwd calls overwrite
        // userPhone; the response stores this copy in codePhone.
        final String phone = userPhone;
        final Timer timer = new Timer();
        final TimeCount task = new TimeCount(tv_GetCode);
        // Countdown starts at once and ticks every 1000 ms; it is cancelled only when the server
        // answers with a code other than 200.
        timer.schedule(task, 0, 1000);
        OkHttpUtils.post().url(RequestPath.getNetURL() + RequestPath.ForgetPwd).addParams("phone", userPhone).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    // The reply is read as a JSON object with code, message and data strings. Code
                    // "200" stores data as the expected code, any other code shows message and
                    // stops the countdown, and a parse failure only prints the stack trace.
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("message");
                    if (code.equals("200")) {
                        getCode = jsonObject.getString("data");
                        codePhone = phone;
                        LogUtils.toast(ForgetPwdActivity.this, message);
                    } else {
                        LogUtils.toast(ForgetPwdActivity.this, message);
                        timer.cancel();
                        task.cancle();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // The connectivity check only shows a toast; the request above has already been issued
        // either way.
        if (!CommonUtils.isNetWorkConnected(this)) {
            LogUtils.toast(this, "暂无网络");
        }
    }

}
