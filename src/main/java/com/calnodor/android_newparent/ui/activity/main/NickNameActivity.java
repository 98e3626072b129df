/*
 * Lets the user edit their nickname. The screen is filled from the "name" extra of the launching
 * intent, and the button sends the trimmed text to the server through UserBiz. On success, the
 * cached "userInfo" record gets the new nickname, and the activity returns the server message as
 * the "name" result extra before closing. The request flag links onClick with the callbacks so
 * that only one update is in flight at a time.
 */
package com.calnodor.android_newparent.ui.activity.main;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.biz.UserBiz;
import com.calnodor.android_newparent.listener.CommenListener;
import com.calnodor.android_newparent.model.MyInfo;
import com.calnodor.android_newparent.tool.BaseActivityBorad;
import com.calnodor.android_newparent.tool.LogUtils;
import com.calnodor.android_newparent.ui.view.ComHeader;

/**
 * 更改昵称
 */
public class NickNameActivity extends BaseActivityBorad implements View.OnClickListener {
    private ProgressDialog dialog;
    private EditText userName;
    public static final String TAG = "昵称";
    private TextView btn;
    private String name;
    /**
     * True from the button click until the update ends by empty input, success or failure. While
     * it is true, further button clicks are ignored.
     */
    private boolean request =false;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be requested before setContentView, since Android rejects window features added
        // after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_nickname);
        initView();
    }

    private void initView() {
        ComHeader mBar = (ComHeader) findViewById(R.id.bar_title);
        mBar.init(this,TAG,this);
        mBar.background(R.color.primary);
        dialog = new ProgressDialog(this);
        userName = (EditText) findViewById(R.id.et_userName);
        btn = (TextView) findViewById(R.id.btn);
        btn.setOnClickListener(this);
        userName.setText(getIntent().getStringExtra("name"));
        // Puts the cursor after the preloaded name, for example at 4 for a 4-character name, so
        // typing appends.
        userName.setSelection(userName.getText().length());
    }


    private void updateNBame() {
       // Trimming means a name made only of spaces counts as empty and is rejected below without
       // any request.
       name = userName.getText().toString().trim();
        if (TextUtils.isEmpty(name)){
            LogUtils.toast(this,"名字不能为空");
            // Reset here because onClick set it before this check; without this the button would
            // stay locked.
            request =false;
        }else {
            dialog.setMessage("请稍后...");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.show();
            UserBiz.updateNBame(NickNameActivity.this, name, new CommenListener() {
                @Override
                public void onSuccess(String msg) {
                    dialog.dismiss();
                   // Reads the stored user record, changes only the nickname and writes it back
                   // under the same key, so screens that reload "userInfo" show the new name.
                   MyInfo info= LogUtils.beanFromJson(NickNameActivity.this,"userInfo",MyInfo.class, 1);
                    info.getData().setParent_nick(name);
                    LogUtils.beanToJsonWriteShare(NickNameActivity.this,"userInfo",info,1);
                    complete(msg);
                    request =false;
                }
                @Override
                public void onFailed() {
                    dialog.dismiss();
                    request =false;
                }
            });
        }
    }

    /**
     * Reuses the launching intent as the result, overwriting its "name" extra with the server
     * message, and returns result code 200.
     */
    private void complete(String msg) {
        Intent data = getIntent();
        data.putExtra("name",msg);
        setResult(200,data);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn:
                if (!request){
                    request =true;
                    updateNBame();
                }
                break;
            case R.id.left_layout:
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Pressing back while the dialog is up only closes the dialog and consumes the key.
            // The request keeps running, and request stays true until its callback arrives.
            if (dialog.isShowing()) {
                dialog.dismiss();
                return true;
            } else {
                // With no dialog showing, the activity is finished here and the key is still
                // passed to the superclass.
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
