/*
 * A login screen shown as a window 4/5 of the display height that offers phone-and-password login
 * plus QQ and WeChat sign-in. Password login validates the fields and calls UserBiz.userLogin; on
 * success it saves the phone, finishes with RESULT_OK, and then loads the user's addresses to
 * store a default one. Third-party sign-in sets token and platform, runs ShareUtils.login, and
 * passes the profile map to mHandler. mHandler posts the openid and device UUID to QUICK_LOGIN,
 * and inJsonQuick then either finishes with RESULT_OK on code 200 or hands the profile to
 * JoinLoginActivity on code 400. onStart fills in the last account from the cached "userInfo".
 */
package com.calnodor.android_newparent.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.biz.AddressBiz;
import com.calnodor.android_newparent.biz.UserBiz;
import com.calnodor.android_newparent.db.AddressDao;
import com.calnodor.android_newparent.httpcontroller.CommonUtils;
import com.calnodor.android_newparent.httpcontroller.RegexValidateUtil;
import com.calnodor.android_newparent.httpcontroller.RequestPath;
import com.calnodor.android_newparent.listener.AddressListener;
import com.calnodor.android_newparent.listener.CommenListener;
import com.calnodor.android_newparent.model.AddressBean;
import com.calnodor.android_newparent.model.MyInfo;
import com.calnodor.android_newparent.sharelib.ILoginCallback;
import com.calnodor.android_newparent.sharelib.ShareUtils;
import com.calnodor.android_newparent.tool.BaseActivityBorad;
import com.calnodor.android_newparent.tool.LogUtils;
import com.calnodor.android_newparent.tool.MD5Encryption;
import com.calnodor.android_newparent.ui.view.CustomDialog;
import com.calnodor.android_newparent.ui.view.view.CircleImageView;
import com.calnodor.android_newparent.utils.ImageUtil;
import com.calnodor.android_newparent.utils.IntentUtil;
import com.calnodor.android_newparent.utils.TimeCount;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class FastLoginActivity extends BaseActivityBorad {

    /**
     * These fields are filled by ButterKnife.bind in onCreate, so they are null before that call.
     */
    @BindView(R.id.root)
    LinearLayout root;
    @BindView(R.id.user_header)
    CircleImageView userHeader;
    @BindView(R.id.tv_username)
    TextView tvUsername;
    @BindView(R.id.et_userphone)
    EditText etUserphone;
    @BindView(R.id.et_userpwd)
    EditText etUserpwd;
    @BindView(R.id.rb_pwd)
    RadioButton rbPwd;
    @BindView(R.id.rb_code)
    RadioButton rbCode;
    @BindView(R.id.code_tv)
    TextView codeTv;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.icon_wechat)
    Button iconWechat;
    @BindView(R.id.icon_qq)
    Button iconQq;
    @BindView(R.id.tv_regist)
    TextView tvRegist;
    @BindView(R.id.textView2)
    TextView textView2;

    private String userPhone;
    private String userPwd;
    private ShareUtils su;
    /**
     * "1" means QQ and "2" means WeChat. It is set in onClick just before thirdLogin, then read by
     * mHandler to choose profile keys and passed on to JoinLoginActivity.
     */
    private String token;

    /**
     * task and timer run the countdown on codeTv. Switching to password mode or a failed code
     * request cancels them.
     */
    TimeCount task;
    /**
     * The code stored by a successful getCode request; code mode compares it with what the user
     * typed.
     */
    private String getCode;
    private Timer timer;

    /**
     * These are static, so they outlive this activity and are not cleared between sign-ins;
     * inJsonQuick needs all three to be non-null.
     */
    public static String Quick_Name, Quick_Face, Quick_Openid;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_pop_login);
        // Binding must come after setContentView, or the views would not be found.
        ButterKnife.bind(this);

        su = new ShareUtils(this);

        int height = getWindowManager().getDefaultDisplay().getHeight();
        // For example, a 1920 px tall display gives a window 1536 px high (1920 * 4 / 5).
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, height * 4 / 5);
    }

    @Override
    protected void onStart() {
        super.onStart();
        //点击空白处，关闭软键盘
        String alert = tvRegist.getText().toString();
        SpannableStringBuilder builder = new SpannableStringBuilder(alert);
        ForegroundColorSpan Span1 = new ForegroundColorSpan(getResources().getColor(R.color.login_register));
        // Colours the text from the last "立" to the end. The text must contain that character,
        // because lastIndexOf returns -1 otherwise and setSpan rejects a negative start.
        builder.setSpan(Span1, alert.lastIndexOf("立"), alert.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvRegist.setText(builder);
        root.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // Any touch on the root closes the soft keyboard; the return value says whether it
                // was actually hidden.
                return imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            }
        });
        //进入登录加载缓存中的用户信息填到登陆框
        MyInfo info = LogUtils.beanFromJson(this, "userInfo", MyInfo.class, 1);
        if (info != null) {
            String last_account = info.getData().getParent_account();
            //加载图片
            ImageUtil.loadUserIcon(this,RequestPath.FacePath() + info.getData().getParent_avatar(), userHeader);
            tvUsername.setText(info.getData().getParent_nick().toString());
            etUserphone.setText(last_account);
            //光标放在最后面
            etUserphone.setSelection(last_account.length());

        }
    }

    /**
     * Receives what=1 messages from thirdLogin's success callback, so the profile map is handled
     * on this handler's thread.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (msg.obj != null) {
                        HashMap<String, String> map = (HashMap<String, String>) msg.obj;
                        Quick_Openid = map.get("openid");
                        // QQ and WeChat use different map keys for name and avatar. For any other
                        // token, the static name and face keep their earlier values.
                        if (token.equals("1")) {
                            Quick_Name = map.get("screen_name");
                            Quick_Face = map.get("profile_image_url");
                        }
                        if (token.equals("2")) {
                            Quick_Name = map.get("nickname");
                            Quick_Face = map.get("headimgurl");
                        }
                        // Only the openid and the device UUID identify the user to QUICK_LOGIN.
                        OkHttpUtils
                                .post()
                                .url(RequestPath.getNetURL() + RequestPath.QUICK_LOGIN)
                                .addParams("token", Quick_Openid)
                                .addParams("uuid", CommonUtils.getMyUUID(FastLoginActivity.this))
                                .build()
                                .execute(new StringCallback() {
                                    @Override
                                    public void onError(Call call, Exception e, int id) {

                                    }

                                    @Override
                                    public void onResponse(String response, int id) {
                                        inJsonQuick(response);
                                    }
                                });
                    }
                    break;
            }
        }
    };

    private void inJsonQuick(String response) {
        //解析json数据
        try {
            JSONObject obj = new JSONObject(response);
            String code = obj.getString("code");
            // On code 400 with a complete profile, this activity stays open and JoinLoginActivity
            // gets the name, face, openid and platform token.
            if (code.equals("400") && FastLoginActivity.Quick_Face != null
                    && FastLoginActivity.Quick_Name != null && FastLoginActivity.Quick_Openid != null) {
                Intent intent = new Intent(FastLoginActivity.this, JoinLoginActivity.class);
                intent.putExtra("name", Quick_Name);
                intent.putExtra("face", Quick_Face);
                intent.putExtra("openid", Quick_Openid);
                intent.putExtra("token", token);
                startActivity(intent);
            }
            else if (code.equals("200"))
            {
                // On code 200 the raw response is stored as "userInfo" along with the "login"
                // flag, and RESULT_OK tells the caller that login succeeded.
                LogUtils.Share(this, "userInfo", response.toString(), 1);
                LogUtils.Share(FastLoginActivity.this, "login", true, 3);
                LogUtils.loginLog(FastLoginActivity.this);
                LogUtils.toast(FastLoginActivity.this,"登陆成功");
                setResult(RESULT_OK);
                finish();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //     登陆
    private void userLogin() {
        CommonUtils.hideKeyboard(this);
        if (CommonUtils.isNetWorkConnected(this)) {
            userPhone = etUserphone.getText().toString().trim();
            userPwd = etUserpwd.getText().toString().trim();
            //判断是否匹配电话号码
            if (!RegexValidateUtil.isMobileNumber(userPhone)) {
                LogUtils.toast(FastLoginActivity.this, "请输入有效手机号码");
                return;
            }

            /**
             * 判断是密码登陆，还是验证码登陆
             */
            if (type == 1) {
                if (TextUtils.isEmpty(userPwd)) {
                    LogUtils.toast(FastLoginActivity.this, "请输入密码");
                    return;
                }
            }

            // In code mode (type 2), a code must have been received, the field must be filled, and
            // the two must match exactly.
            if (type == 2) {
                if (TextUtils.isEmpty(getCode)) {
                    LogUtils.toast(FastLoginActivity.this, "请获取验证码");
                    return;
                } else if (TextUtils.isEmpty(userPwd)) {
                    LogUtils.toast(FastLoginActivity.this, "请输入验证码");
                    return;
                } else if (!getCode.equals(userPwd)) {
                    LogUtils.toast(FastLoginActivity.this, "验证码不匹配");
                    return;
                }
            }

            // The wait dialog stays up until either UserBiz callback dismisses it.
            final CustomDialog dialog = new CustomDialog.Builder(FastLoginActivity.this).create();
            dialog.setContentView(R.layout.dialog_login_wait);
            dialog.show();

            // The password field is MD5-hashed before sending; in code mode that field holds the
            // code.
            UserBiz.userLogin(FastLoginActivity.this, userPhone, MD5Encryption.getMD5(userPwd), new CommenListener() {
                @Override
                public void onSuccess(String msg) {
                    dialog.dismiss();
                    // Stores the phone under "last_phone" before the activity finishes.
                    LogUtils.Share(FastLoginActivity.this,"last_phone",userPhone,1);
                    LogUtils.toast(FastLoginActivity.this,msg);
                    setResult(RESULT_OK);
                    finish();

                    //获取地址并保存默认地址
                    AddressBiz.getMyAddress(FastLoginActivity.this, new AddressListener() {
                        @Override
                        public void setAddress(List<AddressBean> datas) {
                            boolean isExit = false;
                            // Every address marked default is saved, so with several defaults the
                            // last one is saved last.
                            for (int i = 0; i < datas.size(); i++) {
                                AddressBean data = datas.get(i);
                                if (data.getIs_default().equals("1")) {
                                    AddressDao.saveAddressInfo(data);
                                    isExit = true;
                                }
                            }
                            // With no default, the first address is saved. An empty list makes
                            // get(0) throw, and the catch absorbs that.
                            if (!isExit)
                                try {
                                    AddressDao.saveAddressInfo(datas.get(0));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                        }

                        @Override
                        public void noAddress() {

                        }
                    });

                }

                @Override
                public void onFailed() {
                    dialog.dismiss();
                }
            });
        } else {
            LogUtils.toast(this, "暂无网络");
        }
    }

    /**
     * 1 selects password login and 2 selects code login. Only rb_pwd changes it in this class,
     * back to 1.
     */
    private int type = 1;

    @OnClick({R.id.rb_pwd, R.id.rb_code, R.id.code_tv, R.id.icon_wechat, R.id.icon_qq, R.id.tv_regist, R.id.btn_login})
    public void onClick(View view) {
        IntentUtil.animBtn(view);
        switch (view.getId()) {
            case R.id.rb_pwd:
                type = 1;
                codeTv.setText("忘记密码?");
                // Leaving code mode stops any countdown that is still running on codeTv.
                if (timer != null)
                    this.timer.cancel();
                if (task != null)
                    this.task.cancle();
                break;
            case R.id.rb_code:
                LogUtils.toast(this, "暂未开通");
                break;
            case R.id.code_tv:
                // In password mode codeTv opens ForgetPwdActivity; in code mode it requests an SMS
                // code.
                if (type == 1) {

                    IntentUtil.startAct(this, ForgetPwdActivity.class);

                } else if (type == 2) {
                    final String phone = etUserphone.getText().toString().trim();
                    if (!RegexValidateUtil.isMobileNumber(phone)) {
                        LogUtils.toast(FastLoginActivity.this, "请输入有效手机号码");
                        return;
                    }

                    // The countdown starts at once and ticks every 1000 ms, before the server has
                    // replied.
                    timer = new Timer();
                    task = new TimeCount(codeTv);
                    timer.schedule(task, 0, 1000);


                    UserBiz.getCode(this, "1", phone, new CommenListener() {
                        @Override
                        public void onSuccess(String msg) {
                            // The reply text is kept as the expected code for userLogin to compare
                            // against.
                            getCode = msg;
                        }

                        @Override
                        public void onFailed() {
                            timer.cancel();
                            task.cancle();
                        }
                    });
                }

                break;
            case R.id.btn_login:
                userLogin();
                break;
            case R.id.icon_wechat:
                // token and platform must be set before thirdLogin, which passes platform to
                // su.login; mHandler later reads token.
                token = "2";
                platform = SHARE_MEDIA.WEIXIN;
                thirdLogin();
                break;
            case R.id.icon_qq:
                token = "1";
                platform = SHARE_MEDIA.QQ;
                thirdLogin();
                break;
            case R.id.tv_regist:
                Intent intent = new Intent(this, FastRegistActivity.class);
                // "from" = "login" tells FastRegistActivity that it was opened from this screen.
                intent.putExtra("from","login");
                startActivity(intent);
                break;
        }
    }

    SHARE_MEDIA platform = null;

    private void thirdLogin() {
        su.login(platform, new ILoginCallback() {
            @Override
            public void onSuccess(Map<String, String> data) {
                // The map goes through mHandler as what=1 and is not handled inside the callback
                // itself.
                Message message = new Message();
                message.obj = data;
                message.what = 1;
                mHandler.sendMessage(message);
            }

            @Override
            public void onFaild(String msg) {
                LogUtils.toast(FastLoginActivity.this, "登陆失败");
            }

            @Override
            public void onCancel() {
                LogUtils.toast(FastLoginActivity.this, "取消登录");
            }
        });
    }


    /**
     * Broadcasts "ExitApp" for any registered receiver, then finishes through the superclass.
     */
    private void myExit() {

        Intent intent = new Intent();
        intent.setAction("ExitApp");
        sendBroadcast(intent);
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is also passed to ShareUtils, after the superclass has handled it.
        su.onActivityResult(requestCode, resultCode, data);
    }
}
