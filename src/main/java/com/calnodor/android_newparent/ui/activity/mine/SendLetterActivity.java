/*
 * Lets a parent pick a school and send it a letter, optionally anonymous. Tapping the school row
 * disables the anonymous switch and opens a PopupCheckBox loaded with the parent's stored account
 * and password. Choosing a school stores its id in sid and then either re-enables the switch or
 * turns it off, depending on whether that school allows anonymous letters. The switch writes "1"
 * or "0" into type only once a school is chosen. seendLetter sends sid, type and the trimmed text
 * through LetterBiz and returns RESULT_OK to the caller on success.
 */
package com.calnodor.android_newparent.ui.activity.mine;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.biz.LetterBiz;
import com.calnodor.android_newparent.listener.CommenListener;
import com.calnodor.android_newparent.model.MyInfo;
import com.calnodor.android_newparent.tool.BaseActivityBorad;
import com.calnodor.android_newparent.tool.LogUtils;
import com.calnodor.android_newparent.ui.view.ComHeader;
import com.calnodor.android_newparent.ui.view.MySwitchButton;
import com.calnodor.android_newparent.ui.view.PopupCheckBox;

import java.util.HashMap;

/**
 * 发送私信
 */

public class SendLetterActivity extends BaseActivityBorad implements View.OnClickListener{

    private String TAG="私信园长";
    /**
     * User profile read from shared storage under "userInfo" in initView; schoolData takes the
     * parent account and password from it.
     */
    MyInfo info;
    private EditText etContent;
    private TextView btnSend,tvSchool;
    private MySwitchButton swichButton;
    /**
     * sid stays null until a school is picked in the popup; the switch listener and seendLetter
     * both refuse to go on while it is empty.
     */
    private String sid,content;
    /**
     * Sent unchanged as the type argument of LetterBiz.send, and starts as non-anonymous.
     */
    private String type="0";    //1:匿名  0:非匿名
    private PopupCheckBox shoolcheck;
    private LinearLayout shoollayout;
    private View viewSchool;
    private LayoutInflater schoolinflater;
    private String anonymous;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sendletter_activity);
        initView();
    }

    /**
     * The inflater and popup view are created once and reused on later taps, but a new
     * PopupCheckBox is built on each tap with the current credentials.
     */
    private void schoolData(){
        if (schoolinflater==null)
        schoolinflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        if (viewSchool==null)
        viewSchool = schoolinflater.inflate(R.layout.pop_checkbox, null);
     HashMap<String, String> map = new HashMap<>();
        //传入家长账号和密码
        map.put("account",info.getData().getParent_account());
        map.put("password",info.getData().getParent_password());
        // The callback gets the chosen school's name, its id and its anonymous flag, where "1"
        // means the school allows anonymous letters.
        shoolcheck = new PopupCheckBox(SendLetterActivity.this, viewSchool, map, 300, new PopupCheckBox.GetClick() {
        @Override
        public void getSchool(String shoolName, String shcoolId,String anonymous) {
            shoolcheck.dismiss();
            tvSchool.setText(shoolName);
            sid = shcoolId;
            //学校允许匿名时开启匿名开关，不允许时关闭匿名
            if (anonymous.equals("1"))
                swichButton.setEnabled(true);
            else
                swichButton.setChecked(false);
        }
    });
    Log.i("匿名消息",""+type);
}

    private void initView() {

        // The profile is loaded before the views are set up so that schoolData can read the
        // credentials on a later tap.
        info = LogUtils.beanFromJson(SendLetterActivity.this, "userInfo", MyInfo.class, 1);
        ComHeader comHeader= (ComHeader) findViewById(R.id.sendletter_title);
        comHeader.init(this,TAG,this);
        comHeader.setBackgroundResource(R.color.primary);
        etContent= (EditText) findViewById(R.id.sendletter_content);
        btnSend= (TextView) findViewById(R.id.sendletter_btn);
        swichButton= (MySwitchButton) findViewById(R.id.sendletter_swich);
        shoollayout= (LinearLayout) findViewById(R.id.sendletter_shoollayout);
        tvSchool= (TextView) findViewById(R.id.sendletter_tvshool);
        shoollayout.setOnClickListener(this);
        btnSend.setOnClickListener(this);
        // Starts unchecked so that type stays "0" until the user opts in.
        swichButton.setChecked(false);
        swichButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.i("匿名选择","===");
                return false;
            }
        });
        swichButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // With no school chosen the switch is forced back off, so anonymity cannot be
                // picked before a school.
                if (TextUtils.isEmpty(sid)){
                    LogUtils.toast(SendLetterActivity.this,"请选择学校");
                    swichButton.setChecked(false);
                }else {
                    // For example, checking gives type "1" and unchecking gives "0"; the value is
                    // only sent when the letter goes out.
                    if (isChecked){
                        type="1";
                    }else {
                        type="0";
                    }
                    Log.i("匿名",""+type);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.sendletter_shoollayout:
                // The switch is locked while the popup is open. The school callback then either
                // re-enables it for anonymous "1" or only turns it off.
                swichButton.setEnabled(false);
                schoolData();
                break;

            case R.id.sendletter_btn:
                    seendLetter();
                break;

            case R.id.left_layout:
                finish();
                break;
        }
    }

    private void seendLetter() {
        // The text is trimmed so that spaces alone count as empty. sid is checked before content,
        // so with neither set only the school prompt appears.
        content=etContent.getText().toString().trim();
        if (TextUtils.isEmpty(sid)){
            LogUtils.toast(SendLetterActivity.this,"请选择学校");
        }else if (TextUtils.isEmpty(content)){
            LogUtils.toast(SendLetterActivity.this,"请填写内容");
        }else {
            LetterBiz.send(this, sid, type, content, new CommenListener() {
                @Override
                public void onSuccess(String msg) {
                    // RESULT_OK lets PresidentActivity reload its list. On failure nothing
                    // happens, so the screen stays open with the text intact.
                    SendLetterActivity.this.setResult(Activity.RESULT_OK);
                    finish();
                }

                @Override
                public void onFailed() {

                }
            });
        }

    }
}
