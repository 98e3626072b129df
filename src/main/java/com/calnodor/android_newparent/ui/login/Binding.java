/*
 * Links an existing phone account to a third-party identity. The identity's openid, platform token
 * and face arrive as intent extras. In onCreate the token picks the bind endpoint: "1" gives
 * QUICK_QQ and "2" gives QUICK_WX. A tap on tv_register runs login(), which checks that both
 * fields are non-empty and then issues two POSTs one after the other: a normal LOGIN request that
 * stores the session on code 200, and a bind request whose reply goes to inJson. On code 200 from
 * the bind, inJson stores userInfo, opens MainActivity and broadcasts "ExitApp" before finishing.
 */
package com.calnodor.android_newparent.ui.login;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calnodor.android_newparent.MainActivity;
import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.httpcontroller.CommonUtils;
import com.calnodor.android_newparent.httpcontroller.RequestPath;
import com.calnodor.android_newparent.tool.BaseActivityBorad;
import com.calnodor.android_newparent.tool.LogUtils;
import com.calnodor.android_newparent.tool.MD5Encryption;
import com.calnodor.android_newparent.ui.view.ComHeader;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class Binding extends BaseActivityBorad implements View.OnClickListener {

    private String TAG="绑定账号";
    private EditText etPhone,etPwd;
    private TextView tv_login;
    private ProgressDialog dialog;
    private String strName,strPwd,url;
    /**
     * All three come from the starting intent in onCreate and are sent unchanged with the bind
     * request.
     */
    private String face,openId,token;//face头像 openId第三方id；token记录第三方
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_relevance);
        initView();
        Intent intent=getIntent();
        openId=intent.getStringExtra("openid");
        token=intent.getStringExtra("token");
        face=intent.getStringExtra("face");
        // token must not be null here. For any value other than "1" or "2", url stays null.
        if (token.equals("1")){
            url=RequestPath.getNetURL()+ RequestPath.QUICK_QQ;
        }
        if (token.equals("2")){
            url=RequestPath.getNetURL()+ RequestPath.QUICK_WX;
        }
    }

    private void initView() {
        ComHeader comHeader = (ComHeader) findViewById(R.id.binding_title);
        // The header receives this activity as its click listener as well as the title text.
        comHeader.init(this,TAG,this);
        comHeader.background(R.color.primary);
        dialog=new ProgressDialog(this);
        etPhone= (EditText) findViewById(R.id.et_relevancephone);
        etPwd= (EditText) findViewById(R.id.et_relevancepwd);
        tv_login= (TextView) findViewById(R.id.tv_register);
        tv_login.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            // A click on left_layout closes the screen without binding.
            case R.id.left_layout:
                finish();
                break;
            case R.id.tv_register:
                // The keyboard is hidden before the network check, so it also closes when there is
                // no connection.
                CommonUtils.hideKeyboard(this);
                if (CommonUtils.isNetWorkConnected(this)) {
                    login();
                } else {
                    LogUtils.toast(this, "暂无网络");
                    // dismiss() has no effect if the dialog is not showing.
                    dialog.dismiss();
                }

                break;
        }
    }


    private void login() {
        // The dialog is shown before validation, so the empty-field branch must dismiss it again.
        dialog.setMessage("正在绑定...");
        //设置进度条的形式为圆形转动的进度条
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.show();
        strName=etPhone.getText().toString().trim();
        strPwd=etPwd.getText().toString().trim();
        if (TextUtils.isEmpty(strName)|| TextUtils.isEmpty(strPwd))
        {
            dialog.dismiss();
            LogUtils.toast(this,"手机号码或密码不能为空");
        }
        else {

            // This first request logs in with the same phone and MD5-hashed password. On code 200
            // it stores the "login" flag and the raw response as "userInfo". Either way it shows
            // the server message.
            OkHttpUtils
                    .post()
                    .url(RequestPath.getNetURL()+ RequestPath.LOGIN)
                    .addParams("account", strName)
                    .addParams("password",MD5Encryption.getMD5(strPwd))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {

                        }

                        @Override
                        public void onResponse(String response, int id) {
                            try {
                                JSONObject obj=new JSONObject(response);
                                String code=obj.getString("code");
                                String  message=obj.getString("message");
                                if (code.equals("200")){
                                    LogUtils.Share(Binding.this, "login", true, 3);
                                    LogUtils.loginLog(Binding.this);
                                    LogUtils.Share(Binding.this,"userInfo",response.toString(),1);

                                    LogUtils.toast(Binding.this,message);
                                }else {
                                    LogUtils.toast(Binding.this,message);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }


                        }
                    });
            // Sent right after the login request without waiting for it; it carries the
            // third-party openId under "token" along with the avatar.
            OkHttpUtils
                    .post()
                    .url(url)
                    .addParams("user", strName)
                    .addParams("pass", MD5Encryption.getMD5(strPwd))
                    .addParams("token",openId)
                    .addParams("face",face)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Only this second request dismisses the progress dialog, on error or
                            // on a reply.
                            dialog.dismiss();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            dialog.dismiss();
                            inJson(response);
                        }
                    });
        }
    }

    private void inJson(String response) {
        //解析json数据
        try {
            JSONObject obj=new JSONObject(response);
            // The codes are tested in sequence: 202 and 400 only show a toast, and only 200 stores
            // the session and leaves the screen. Any other code does nothing visible.
            int code=obj.getInt("code");
            if (code==202){
                LogUtils.toast(this,"用户名或密码错误");
            }if (code==400){
                LogUtils.toast(this,"该账号已被绑定");
            }if (code==200){
                // The bind response overwrites any "userInfo" the login request stored, whichever
                // reply arrives first.
                LogUtils.Share(Binding.this,"userInfo",response.toString(),1);
                Intent intent = new Intent(this, MainActivity.class);
                // MainActivity receives flag "login" to mark that it was started from this flow.
                intent.putExtra("flag", "login");
                startActivity(intent);
                myExit();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Broadcasts the "ExitApp" action so any receiver registered for it can react, then finishes
     * this activity through the superclass.
     */
    private void myExit() {

            Intent intent = new Intent();
            intent.setAction("ExitApp");
            sendBroadcast(intent);

        super.finish();
    }
}
