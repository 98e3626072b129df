/*
 * Runs registration in a window sized to four fifths of the screen, from phone number, password
 * and SMS code. The code button checks the number, starts a countdown on that button and asks
 * UserBiz.getCode for a code, keeping the returned code and the number it went to. The register
 * button runs checkInfo against those stored values and then calls UserBiz.register. On success
 * the credentials are saved, and if the screen was opened with a social token the new account is
 * bound through the QQ or WeChat url. The login link either opens FastLoginActivity for a result
 * or just closes, depending on the from extra.
 */
package com.calnodor.android_newparent.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calnodor.android_newparent.MainActivity;
import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.biz.UserBiz;
import com.calnodor.android_newparent.db.SPManager;
import com.calnodor.android_newparent.httpcontroller.CommonUtils;
import com.calnodor.android_newparent.httpcontroller.RegexValidateUtil;
import com.calnodor.android_newparent.httpcontroller.RequestPath;
import com.calnodor.android_newparent.listener.CommenListener;
import com.calnodor.android_newparent.listener.SuccessListener;
import com.calnodor.android_newparent.tool.BaseActivityBorad;
import com.calnodor.android_newparent.tool.LogUtils;
import com.calnodor.android_newparent.ui.view.view.CircleImageView;
import com.calnodor.android_newparent.utils.IntentUtil;
import com.calnodor.android_newparent.utils.TimeCount;

import java.util.Timer;

public class FastRegistActivity extends BaseActivityBorad {

    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.et_userphone)
    EditText etUserphone;
    @BindView(R.id.et_userpwd)
    EditText etUserpwd;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.btn_regist)
    Button btnRegist;
    @BindView(R.id.root)
    LinearLayout root;
    @BindView(R.id.code_tv)
    TextView codeTv;
    @BindView(R.id.tv_username)
    TextView tvUsername;
    @BindView(R.id.user_header)
    CircleImageView userHeader;
    private String userPhone;
    private String userPwd;
    private String openId;
    private String code;
    /**
     * Code returned by the last successful code request; it stays null until one succeeds, and
     * checkInfo blocks registration while it is empty.
     */
    private String getCode;
    private String codePhone;// 验证码发往的手机号
    private String quick_url;
    /**
     * Request code for FastLoginActivity, the same value (272) that LoginMainActivity uses;
     * onActivityResult acts on it only together with RESULT_OK.
     */
    private final int LOGIN_CODE = 272;
    /**
     * Taken from the intent extra token: empty means plain registration, "1" selects the QQ bind
     * path and "2" the WeChat one.
     */
    private String token = null;
    private String face;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_pop_regist);
        ButterKnife.bind(this);
        // Window takes full width and four fifths of the display height, e.g. a 1920 px display
        // gives 1920 * 4 / 5 = 1536 px; integer division rounds down.
        int height = getWindowManager().getDefaultDisplay().getHeight() * 4 / 5;
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, height);
        Intent intent = getIntent();
        // openid, token and face are used only after a successful registration, when the
        // third-party account is bound.
        openId = intent.getStringExtra("openid");
        token = intent.getStringExtra("token");
        face = intent.getStringExtra("face");
    }

    @Override
    protected void onStart() {
        super.onStart();
        String loginRegister = tvLogin.getText().toString();
        SpannableStringBuilder builder = new SpannableStringBuilder(loginRegister);
        ForegroundColorSpan Span1 = new ForegroundColorSpan(getResources().getColor(R.color.login_register));
        // Colours the text from the last 立 character to the end, so the leading part keeps its
        // default colour.
        builder.setSpan(Span1, loginRegister.lastIndexOf("立"), loginRegister.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvLogin.setText(builder);
        // Touching the root layout hides the soft keyboard, and the touch is reported as consumed
        // according to what hideSoftInputFromWindow returns.
        root.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                return imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            }
        });

    }

    @OnClick({R.id.tv_login, R.id.btn_regist, R.id.code_tv})
    public void onClick(View view) {
        IntentUtil.animBtn(view);
        switch (view.getId()) {
            case R.id.tv_login:
                // The link starts FastLoginActivity for a result only when this screen was opened
                // with from = login_main; otherwise it simply closes this screen.
                if ("login_main".equals(getIntent().getStringExtra("from"))) {
                    IntentUtil.startActForResult(this, FastLoginActivity.class, LOGIN_CODE);
                } else
                    finish();
                break;
            case R.id.code_tv:
                String phone = etUserphone.getText().toString().trim();
                if (!RegexValidateUtil.isMobileNumber(phone)) {
                    LogUtils.toast(this, "请输入有效手机号码");
                    return;
                }
                // Countdown starts at once and ticks every 1000 ms, before the code request has
                // answered; onFailed cancels both the timer and the task.
                Timer timer = new Timer();
                TimeCount task = new TimeCount(codeTv);
                timer.schedule(task, 0, 1000);
                UserBiz.getCode(this, "1", phone, new CommenListener() {
                    @Override
                    public void onSuccess(String s) {
                        // phone is the value captured at click time, so editing the phone field
                        // afterwards does not change codePhone.
                        getCode = s;
                        codePhone = phone;
                    }

                    @Override
                    public void onFailed() {
                        timer.cancel();
                        task.cancle();

                    }
                });
                break;
            case R.id.btn_regist:
                register();
                break;
        }
    }

    private void register() {
        userPhone = etUserphone.getText().toString().trim();
        userPwd = etUserpwd.getText().toString().trim();
        code = etCode.getText().toString().trim();
        // checkInfo returns true when a check fails, after showing the reason, so registration
        // runs only when it returns false.
        if (!checkInfo()) {
            UserBiz.register(this, userPhone, userPwd, new CommenListener() {
                @Override
                public void onSuccess(String s) {
                    LogUtils.Share(FastRegistActivity.this, "login", true, 3);
                    LogUtils.loginLog(FastRegistActivity.this);
                    // Credentials are stored only after the server has accepted the registration.
                    SPManager.getInstance().saveUserInfo(userPhone, userPwd);
                    // With a social token the new account is also bound: token 1 uses the QQ path,
                    // 2 the WeChat path, and a successful bind calls myExit.
                    if (!TextUtils.isEmpty(token)) {
                        if (token.equals("1")) {
                            quick_url = RequestPath.getNetURL() + RequestPath.QUICK_QQ;
                        } else if (token.equals("2")) {
                            quick_url = RequestPath.getNetURL() + RequestPath.QUICK_WX;
                        }
                        UserBiz.inBind(FastRegistActivity.this, quick_url, userPhone, userPwd, openId, face, new SuccessListener() {
                            @Override
                            public void onSuccess() {
                                myExit();
                            }
                        });
                    }
                    // The screen closes right after the success handler has run, whether or not a
                    // bind request was issued.
                    FastRegistActivity.this.finish();

                }

                @Override
                public void onFailed() {

                }
            });
        }
    }


    /**
     * Checks run in a fixed order and stop at the first failure: valid phone, password, a code
     * obtained, a code typed, then code and phone both matching the last request. Example: a code
     * requested for one number, followed by editing the phone to another, fails the last check
     * even when the digits match.
     */
    private boolean checkInfo() {
        if (!RegexValidateUtil.isMobileNumber(userPhone)) {
            LogUtils.toast(this, "请输入有效手机号码");
            return true;
        } else if (TextUtils.isEmpty(userPwd)) {
            LogUtils.toast(this, "请输入密码");
            return true;
        } else if (TextUtils.isEmpty(getCode)) {
            LogUtils.toast(this, "请获取验证码");
            return true;
        } else if (TextUtils.isEmpty(code)) {
            LogUtils.toast(this, "请输入验证码");
            return true;
        } else if (!getCode.equals(code) || !userPhone.equals(codePhone)) {
            LogUtils.toast(this, "验证码不匹配");
            return true;
        }


        return false;
    }

    /**
     * Closes the screen and sends a broadcast with action ExitApp; it is called after a successful
     * bind and after a successful login result.
     */
    private void myExit() {
        finish();
        Intent intent = new Intent();
        intent.setAction("ExitApp");
        sendBroadcast(intent);
        super.finish();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Keyboard is hidden each time the screen resumes.
        CommonUtils.hideKeyboard(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request 272 is handled: it opens MainActivity with flag
        // regist and then leaves through myExit.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case LOGIN_CODE:
                    Intent intent = new Intent(this, MainActivity.class);
                    intent.putExtra("flag", "regist");
                    startActivity(intent);
                    myExit();
                    break;
            }
        }
    }
}
