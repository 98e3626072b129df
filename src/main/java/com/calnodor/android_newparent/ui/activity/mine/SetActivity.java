/*
 * Settings screen for the parent: it shows and clears the cache size, binds or unbinds third-party
 * accounts of type "qq" or "wx", opens the feedback and about screens, and logs out. Binding runs
 * a ShareUtils login, whose result is posted to mHandler as message 1. The handler posts the
 * platform openid and avatar with the stored phone and password, and inJsonQuick saves a "200"
 * response as the new "userInfo" and sends "ExitApp" before finishing. Unbinding asks in a
 * CustomDialog, then UserBiz.unBind clears the stored token. The type field set in onClick drives
 * every later step of both flows, so it must be set before thirdPartLogin or dialogT run.
 */
package com.calnodor.android_newparent.ui.activity.mine;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.biz.JPushBiz;
import com.calnodor.android_newparent.biz.UserBiz;
import com.calnodor.android_newparent.httpcontroller.RequestPath;
import com.calnodor.android_newparent.listener.CommenListener;
import com.calnodor.android_newparent.listener.SuccessListener;
import com.calnodor.android_newparent.model.MyInfo;
import com.calnodor.android_newparent.sharelib.ILoginCallback;
import com.calnodor.android_newparent.sharelib.ShareUtils;
import com.calnodor.android_newparent.tool.BaseActivityBorad;
import com.calnodor.android_newparent.tool.ExampleUtil;
import com.calnodor.android_newparent.tool.LogUtils;
import com.calnodor.android_newparent.ui.login.LoginMainActivity;
import com.calnodor.android_newparent.ui.view.ComHeader;
import com.calnodor.android_newparent.ui.view.CustomDialog;
import com.calnodor.android_newparent.utils.FileUtil;
import com.calnodor.android_newparent.utils.IntentUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class SetActivity extends BaseActivityBorad implements View.OnClickListener{
    private String TAG = "设置";
    /**
     * A non-null token means that account is bound; onClick uses this to choose between the unbind
     * dialog and a new login, and onStart uses it to label the rows.
     */
    private String qq_token,wechat_token;
    private ProgressDialog dialog;
    private ShareUtils su;
    private MyInfo info;
    /**
     * Holds "qq" or "wx", set by the last row tapped in onClick and read by the handler,
     * inJsonQuick and cancel.
     */
    private String type;
    private String url;
    /**
     * Message what for retrying the push alias, distinct from the 1 used for login results.
     */
    private static final int MSG_SET_ALIAS = 1001;
    @BindView(R.id.set_title)
    ComHeader setTitle;
    @BindView(R.id.tv_cache)
    TextView tvCache;
    @BindView(R.id.linear_qq)
    LinearLayout linearQq;
    @BindView(R.id.linear_calin)
    LinearLayout linearCalin;
    @BindView(R.id.linear_wechat)
    LinearLayout linearWechat;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.text_qq)
    TextView textQq;
    @BindView(R.id.text_wechat)
    TextView textWechat;
    @BindView(R.id.linear_feedback)
    LinearLayout linearFeedback;
    @BindView(R.id.linear_about)
    LinearLayout linearAbout;
    @BindView(R.id.btn_exitAccount)
    TextView btnExitAccount;
    /**
     * Chosen in onClick just before thirdPartLogin hands it to ShareUtils.
     */
    SHARE_MEDIA platform = null;
    /**
     * Callback for push alias registration: 0 only logs success, 6002 schedules a retry through
     * mHandler, and any other code is logged as an error.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            switch (code) {
                case 0:
                    logs = "Set tag and alias success";
                    Log.i(TAG, logs);
                    break;
                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    Log.i(TAG, logs);
                    // 延迟 60 秒来调用 Handler 设置别名
                    if (ExampleUtil.isConnected(getApplicationContext())) {
                        // Retries only when a network is connected, after 1000 * 60 = 60000 ms.
                        // The alias travels as the message object and is read back in the
                        // MSG_SET_ALIAS case.
                        mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    } else {
                        Log.i(TAG, "No network");
                    }
                    break;
                default:
                    logs = "Failed with errorCode = " + code;
                    Log.e(TAG, logs);
            }

        }
    };
    /**
     * Built during activity construction, so it runs on the main thread and handles login results
     * and alias retries one at a time.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Case 1 carries the login data map. The openid key is shared by both platforms,
                // while the name and avatar keys differ by type.
                case 1:
                    if (msg.obj != null) {
                        //返回的data数据的openid, 昵称, 头像
                        HashMap<String, String> map = (HashMap<String, String>) msg.obj;
                        Quick_Openid = map.get("openid");
                        // For example, "qq" takes the name from screen_name and posts to QUICK_QQ,
                        // while "wx" takes it from nickname and posts to QUICK_WX.
                        if (type.equals("qq")) {
                            Quick_Name = map.get("screen_name");
                            Quick_Face = map.get("profile_image_url");
                            url = RequestPath.getNetURL() + RequestPath.QUICK_QQ;
                        }
                        if (type.equals("wx")) {
                            Quick_Name = map.get("nickname");
                            Quick_Face = map.get("headimgurl");
                            url = RequestPath.getNetURL() + RequestPath.QUICK_WX;
                        }
                        Log.i("三方登录", Quick_Name + "\n" + Quick_Face);
                        // The stored phone number and password identify the parent; the openid
                        // goes as token and the avatar URL as face, while Quick_Name is only
                        // logged.
                        String account = info.getData().getParent_phone();
                        String pwd = info.getData().getParent_password();
                        OkHttpUtils
                                .post()
                                .url(url)
                                .addParams("user", account)
                                .addParams("pass", pwd)
                                .addParams("token", Quick_Openid)
                                .addParams("face", Quick_Face)
                                .build()
                                .execute(new StringCallback() {
                                    @Override
                                    public void onError(Call call, Exception e, int id) {
                                    }

                                    @Override
                                    public void onResponse(String response, int id) {
                                        Log.e(TAG, response);
                                        inJsonQuick(response);
                                    }
                                });
                    }
                    break;

                case MSG_SET_ALIAS:
                    Log.d(TAG, "Set alias in handler." + TextUtils.isEmpty((String) msg.obj));
                    JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, null, mAliasCallback);
                    break;
            }
        }
    };

    /**
     * 解析快速登录返回的json
     */
    private void inJsonQuick(String response) {
        try {
            JSONObject jsonobject = new JSONObject(response);
            // Only code "200" counts. Other codes, and JSON that fails to parse, leave the screen
            // as it is.
            String code = jsonobject.getString("code");
            if (code.equals("200")) {
                // The whole response is stored as the new "userInfo", so later reads of the
                // profile see the bound token.
                LogUtils.Share(SetActivity.this, "userInfo", response.toString(), 1);
                if (type.equals("qq")) {
                    textQq.setText("取消绑定");
                }
                if (type.equals("wx")) {
                    textWechat.setText("取消绑定");
                }
                dialog.dismiss();
                myExit();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_set);
        ButterKnife.bind(this);
        initView();
        // Tokens are copied only when a profile exists; without one both stay null and both rows
        // show as unbound.
        if (info != null) {
            if (info.getData().getParent_qq_token() != null) {
                qq_token = info.getData().getParent_qq_token().toString();
            }
            if (info.getData().getParent_wx_token() != null) {
                wechat_token = info.getData().getParent_wx_token().toString();
            }
        }
        su = new ShareUtils(SetActivity.this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        //如果是false 则是未登录
        if (LogUtils.getShare(SetActivity.this, "login", 2).equals(false)) {
            btnExitAccount.setText("登录");
        }
        //如果不是false 则是已登录
        else {
            btnExitAccount.setText("退出当前账号");
            if (qq_token != null) {
                textQq.setText("取消绑定");
            }
            if (wechat_token != null) {
                textWechat.setText("取消绑定");
            }
        }
    }

    private void initView() {
        ComHeader comHeader = (ComHeader) findViewById(R.id.set_title);
        dialog = new ProgressDialog(this);
        comHeader.init(this, TAG, this);
        comHeader.background(R.color.primary);
        try {
            // Shows the formatted size of the app's file root; if that throws, the label keeps its
            // layout text.
            tvCache.setText(FileUtil.FormetFileSize(FileUtil.getFileRoot(getApplicationContext())));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The profile is read after the views, and onCreate then takes the bound tokens from it.
        info = LogUtils.beanFromJson(this, "userInfo", MyInfo.class, 1);
    }

    private void thirdPartLogin() {
        su.login(platform, new ILoginCallback() {
            @Override
            public void onSuccess(Map<String, String> data) {
                // The data map is handed to mHandler instead of being handled here, so the bind
                // request starts from the handler.
                Message message = new Message();
                //把OpenID和qq名字 头像url进行存储封装赋值
                message.obj = data;
                message.what = 1;
                mHandler.sendMessage(message);
            }

            @Override
            public void onFaild(String msg) {
                LogUtils.toast(SetActivity.this, "登陆失败");
            }

            @Override
            public void onCancel() {
                LogUtils.toast(SetActivity.this, "取消登录");
            }
        });
    }

    /**
     * 弹出一个dialog 提醒用户是否解绑第三方
     *
     * @param to 第三方名称
     */
    private void dialogT(String to) {
        // This local dialog hides the progress dialog field inside the method; only confirming
        // calls cancel, which unbinds the current type.
        final CustomDialog dialog = new CustomDialog.Builder(this)
                .setTitle("提示")
                .setMessage("解除" + to + "绑定吗?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                cancel();
                            }
                        }
                )
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        dialog.show();
    }

    private void cancel() {
        UserBiz.unBind(this, type, new CommenListener() {
            @Override
            public void onSuccess(String msg) {
                // For "qq" or "wx" the token is cleared in the profile, the profile is saved under
                // "userInfo", the row label is reset and the cached token is set to null, so the
                // next tap offers binding again. freshInfo then runs for either type.
                LogUtils.beanToJsonWriteShare(SetActivity.this, "userInfo", info, 1);
                if (type.equals("qq")) {
                    info.getData().setParent_qq_token(null);
                    LogUtils.beanToJsonWriteShare(SetActivity.this, "userInfo", info, 1);
                    textQq.setText("点击绑定");
                    qq_token = null;
                } else if (type.equals("wx")) {
                    info.getData().setParent_wx_token(null);
                    LogUtils.beanToJsonWriteShare(SetActivity.this, "userInfo", info, 1);
                    textWechat.setText("点击绑定");
                    wechat_token = null;
                }
                UserBiz.freshInfo(SetActivity.this);
            }

            @Override
            public void onFailed() {
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onRestoreInstanceState(savedInstanceState, persistentState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * 发送退出广播 关闭之前的activity
     */
    private void myExit() {
        // The "ExitApp" broadcast reaches any receiver registered for that action, and
        // super.finish then closes this screen.
        Intent intent = new Intent();
        intent.setAction("ExitApp");
        sendBroadcast(intent);
        super.finish();
    }

    /**
     * Static holders for the last third-party login's openid, name and avatar, filled in mHandler
     * and readable from other classes.
     */
    public static String Quick_Openid;
    public static String Quick_Name;
    public static String Quick_Face;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so that ShareUtils can complete a login that comes back through an activity
        // result.
        su.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * left_layout is not in the binding list; its clicks arrive through the header, which initView
     * gives this activity as its listener.
     */
    @OnClick({R.id.linear_qq, R.id.linear_wechat, R.id.linear_calin, R.id.linear_feedback,
            R.id.linear_about, R.id.btn_exitAccount})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_layout:
                finish();
                break;
            case R.id.linear_qq:
                type = "qq";
                //判断用户是否绑定了QQ 绑定为取消绑定 没绑定为绑定
                if (qq_token != null) {
                    dialogT("QQ");
                } else if (!IntentUtil.checkLogin(this)) {
                    platform = SHARE_MEDIA.QQ;
                    thirdPartLogin();
                }
                break;

            case R.id.linear_wechat:
                type = "wx";
                if (wechat_token != null) {
                    dialogT("微信");
                } else if (!IntentUtil.checkLogin(this)) {
                    platform = SHARE_MEDIA.WEIXIN;
                    thirdPartLogin();
                }
                break;

            case R.id.linear_calin:
                // Cache clearing shows a spinner until FileUtil reports success, then sets the
                // size label to "0B".
                dialog.setMessage("正在清理...");
                dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                dialog.show();
                FileUtil.deleteFile(new File(FileUtil.getFileRoot(getApplicationContext())), new SuccessListener() {
                    @Override
                    public void onSuccess() {
                        tvCache.setText("0B");
                        LogUtils.toast(SetActivity.this, "清除缓存成功!");
                        dialog.dismiss();
                    }
                });
                break;

            case R.id.linear_feedback:
                if (!IntentUtil.checkLogin(this)){
                    startActivity(new Intent(SetActivity.this, FeedbackActivity.class));
                }
                break;

            case R.id.linear_about:
                startActivity(new Intent(this, SetDeteciton.class));
                break;

            case R.id.btn_exitAccount:
                if (!IntentUtil.checkLogin(this)){
                    final CustomDialog dialog = new CustomDialog.Builder(this)
                            .setTitle("提示")
                            .setMessage("确定退出登录？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            // Logout stores false under "login", which onStart
                                            // reads to show the login label. It then opens the
                                            // login screen, runs JPush setup again and closes this
                                            // screen.
                                            LogUtils.Share(SetActivity.this, "login", false, 3);
                                            //启动login程序
                                            Intent intent = new Intent(SetActivity.this, LoginMainActivity.class);
                                            startActivity(intent);
                                            new JPushBiz(SetActivity.this).initJPush();
                                            finish();
                                        }
                                    }
                            )
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).create();
                    dialog.show();
                }
            break;
        }
    }
}
