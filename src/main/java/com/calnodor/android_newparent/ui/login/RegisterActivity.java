/*
 * Phone registration screen: the user enters a phone number, a password and an SMS code, and the
 * typed code is checked on the device against the last code the server sent for that same number
 * before the registration request is posted. getCode starts a 60-second countdown on the code
 * button and records the returned code in getCode and the number in codePhone, so register only
 * gets past its checks after a successful getCode for the unchanged number. On a "200"
 * registration reply the credentials are saved. When the launching intent carried token "1" or
 * "2", inbinding then posts the QQ or QUICK_WX binding with the openid and face extras. A
 * successful binding stores the reply and broadcasts "ExitApp" through myExit.
 */
package com.calnodor.android_newparent.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnodor.android_newparent.App;
import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.db.SPManager;
import com.calnodor.android_newparent.httpcontroller.CommonUtils;
import com.calnodor.android_newparent.httpcontroller.RequestPath;
import com.calnodor.android_newparent.tool.BaseActivityBorad;
import com.calnodor.android_newparent.tool.JsonResponse;
import com.calnodor.android_newparent.tool.LogUtils;
import com.calnodor.android_newparent.tool.MD5Encryption;
import com.calnodor.android_newparent.tool.TimeCount;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手机注册界面
 */

public class RegisterActivity extends BaseActivityBorad implements View.OnClickListener {
    private String TAG = "手机注册";
    private EditText et_phone, et_pwd, et_code;
    private TextView btn_register, tv_return_login, btn_code;
    private ImageView cancel_iv;

    private LinearLayout layout;
    /**
     * getCode holds the code taken from the last verification response, and code holds what the
     * user typed; both are null until set.
     */
    private String userPhone, userPwd, getCode, code;
    /**
     * Set to null when the last code response gave no new code, so register rejects every typed
     * code until a later request succeeds.
     */
    private String codePhone;// 验证码发往的手机号

    /**
     * Read from the "openid" extra and sent as the "token" parameter of the binding request.
     */
    private String openId;
    /**
     * Assigned in register just before inbinding runs, choosing the QQ or QUICK_WX endpoint.
     */
    private String quick_url;
    /**
     * "1" selects QUICK_QQ binding and "2" selects QUICK_WX; null or empty means plain
     * registration with no binding.
     */
    private String token = null;
    private String face;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        initView();

        // Extras are null when the activity is started without them, which leads register down the
        // plain finish path.
        Intent intent = getIntent();
        openId = intent.getStringExtra("openid");
        token = intent.getStringExtra("token");
        face = intent.getStringExtra("face");

    }


    private void initView() {
        et_phone = (EditText) findViewById(R.id.et_userphone);
        et_pwd = (EditText) findViewById(R.id.et_pwd);
        et_code = (EditText) findViewById(R.id.et_verificationCode);
        btn_code = (TextView) findViewById(R.id.btn_getverificationcode);

        btn_register = (TextView) findViewById(R.id.btn_register);
        tv_return_login = (TextView) findViewById(R.id.tv_return_login);

        cancel_iv = (ImageView) findViewById(R.id.register_cancel);
        btn_code.setOnClickListener(this);
        btn_register.setOnClickListener(this);
        tv_return_login.setOnClickListener(this);
        cancel_iv.setOnClickListener(this);

        layout = (LinearLayout) findViewById(R.id.id_register_layout);
        // Touching the background closes the soft keyboard; the touch counts as consumed only when
        // hideSoftInputFromWindow reports the keyboard was actually hidden.
        layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                return imm.hideSoftInputFromWindow(RegisterActivity.this.getWindow().getDecorView().getWindowToken(), 0);
            }

        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_register:
                register();
                break;

            // Both the cancel icon and the return-to-login text simply finish this screen.
            case R.id.register_cancel:
                this.finish();
                break;

            case R.id.btn_getverificationcode:
                getCode();
                break;

            case R.id.tv_return_login:
                this.finish();
                break;

            default:
                break;
        }

    }


    //注册
    private void register() {
        // Inputs are trimmed, so a value of only spaces counts as empty and gets the matching
        // prompt.
        userPhone = et_phone.getText().toString().trim();
        userPwd = et_pwd.getText().toString().trim();
        code = et_code.getText().toString().trim();
        if (TextUtils.isEmpty(userPhone)) {
            LogUtils.toast(this, "请输入手机号");
        } else if (TextUtils.isEmpty(userPwd)) {
            LogUtils.toast(this, "请输入密码");
        }else if(TextUtils.isEmpty(code)){
            LogUtils.toast(this, "请输入验证码");
        }else if(!code.equals(getCode) || !userPhone.equals(codePhone)){
            LogUtils.toast(this, "验证码不匹配");
        } else {
            // The password is posted exactly as typed here, while inbinding sends its MD5 digest
            // instead.
            OkHttpUtils
                    .post()
                    .url(RequestPath.getNetURL() + RequestPath.REGISTER)
                    .addParams("phone", userPhone)
                    .addParams("password", userPwd)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int i) {
                        }

                        @Override
                        public void onResponse(String s, int i) {

                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                // This local code shadows the field holding the typed verification
                                // code, within the callback only.
                                String code = jsonObject
                                        .getString("code");
                                String message = jsonObject
                                        .getString("message");
                                // Only "200", "400" and "401" are acted on; any other code, or a
                                // reply missing "code" or "message", leaves the screen unchanged.
                                if (code.equals("200")) {
                                    LogUtils.toast(RegisterActivity.this, message);
                                    // 存入数据
                                    JsonResponse.inJson(s, RegisterActivity.this, 2);
                                    LogUtils.Share(RegisterActivity.this, "login", true, 3);
                                    App.userAccount = userPhone;
                                    App.userPwd = userPwd;
                                    SPManager.getInstance().saveUserInfo(userPhone, userPwd);
                                    // Without a token this is a plain registration, so the screen
                                    // closes with no binding.
                                    if(TextUtils.isEmpty(token)){
                                        finish();
                                    }
                                    // Token "1" uses the QQ endpoint. The binding request is sent
                                    // before finish, and its reply is handled later by inbinding's
                                    // callback.
                                    if (!TextUtils.isEmpty(token)) {
                                         if(token.equals("1")){
                                            quick_url = RequestPath.getNetURL() + RequestPath.QUICK_QQ;
                                            inbinding();
                                             finish();
                                        }
                                    }
                                    // Token "2" uses QUICK_WX the same way. A token with any other
                                    // value skips both blocks and reaches the closing finish
                                    // below.
                                    if (!TextUtils.isEmpty(token)) {
                                        if(token.equals("2")){
                                            quick_url = RequestPath.getNetURL() + RequestPath.QUICK_WX;
                                            inbinding();
                                            finish();
                                        }
                                    }
                                    finish();
                                } else if (code.equals("400")) {
                                    LogUtils.toast(RegisterActivity.this, message);
                                }else if(code.equals("401")){
                                    LogUtils.toast(RegisterActivity.this, message);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });

        }

    }

    /**
     * Relies on quick_url, userPhone and userPwd having been set by register's success branch
     * before it is called.
     */
    private void inbinding() {

            // The uuid comes from CommonUtils.getMyUUID for this application context.
            OkHttpUtils.post()
                    .url(quick_url)
                    .addParams("uuid", CommonUtils.getMyUUID(getApplicationContext()))
                    .addParams("user", userPhone)
                    .addParams("pass", MD5Encryption.getMD5(userPwd))
                    .addParams("token", openId )
                    .addParams("face", face)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int i) {
                        }

                        @Override
                        public void onResponse(String response, int i) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String code = jsonObject.getString("code");
                                // The codes are checked independently. "200" stores the whole
                                // reply under "userInfo" and exits, "202" and "400" only show a
                                // message, and other codes do nothing.
                                if (code.equals("200")) {
                                    LogUtils.toast(getApplication(),"注册成功");
                                    LogUtils.Share(RegisterActivity.this, "userInfo", response.toString(), 1);
                                    myExit();
                                }
                                if (code.equals("202")) {
                                    LogUtils.toast(getApplication(),"用户名或密码错误");
                                }
                                if (code.equals("400")) {
                                    LogUtils.toast(getApplication(),"该账号已绑定QQ快捷登陆");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    });
        }

    /**
     * Finishes this screen and then sends the "ExitApp" broadcast, which any receiver registered
     * for that action gets.
     */
    private void myExit(){
            finish();
            Intent intent = new Intent();
            intent.setAction("ExitApp");
            sendBroadcast(intent);
            super.finish();
    }




    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so the keyboard starts hidden each time.
        CommonUtils.hideKeyboard(RegisterActivity.this);
    }

    // 获取验证码
    public void getCode() {
        // A 60000 ms countdown ticking every 1000 ms is tied to btn_code. It starts before the
        // phone is read or the request is sent, so it runs whatever the reply turns out to be.
        TimeCount timeCount = new TimeCount(btn_code, 60000L, 1000L);
        timeCount.start();
        // Captured as final so the callback records the number the request was made for, even if
        // the field is edited while the request is in flight.
        final String phone = et_phone.getText().toString().trim();

        OkHttpUtils
                .post()
                .url(RequestPath.getNetURL() + RequestPath.GETVERIFICATIONCODE)
                .addParams("phone", phone)
                .addParams("type", "1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {

                    }

                    @Override
                    public void onResponse(String s, int i) {
                        // If data equals the value read back as getCode, this phone becomes
                        // codePhone; any other result clears codePhone.
                        String data = JsonResponse.inJson(s, RegisterActivity.this, 2);
                        JsonResponse jsonResponse = new JsonResponse();
                        getCode = jsonResponse.getBackResponse();
                        // 失败时inJson原样返回response，getCode仍是旧值，不属于该手机号
                        codePhone = data.equals(getCode) ? phone : null;

                    }
                });
    }
}
