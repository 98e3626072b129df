/*
 * Lets the user enter a phone number and binds it as a member to the record named by the "bid"
 * extra of the launching intent. The confirm button checks the number format, hides the keyboard,
 * and then passes bid and phone to MemberBiz.bindMember. On success the page returns RESULT_OK to
 * its caller and closes; on failure it stays open. bindMember builds the same bind request itself:
 * it reads the stored account and password from the local "userInfo" JSON and posts them with bid
 * and phone through the shared CallServer.
 */
package com.calnodor.android_newparent.ui.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.biz.MemberBiz;
import com.calnodor.android_newparent.httpcontroller.CommonUtils;
import com.calnodor.android_newparent.httpcontroller.RegexValidateUtil;
import com.calnodor.android_newparent.httpcontroller.RequestPath;
import com.calnodor.android_newparent.listener.CommenListener;
import com.calnodor.android_newparent.listener.HttpListener;
import com.calnodor.android_newparent.model.MyInfo;
import com.calnodor.android_newparent.tool.BaseActivityBorad;
import com.calnodor.android_newparent.tool.LogUtils;
import com.calnodor.android_newparent.ui.view.ComHeader;
import com.calnodor.android_newparent.utils.CallServer;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

/**
 * desc   : 添加成员
 */

public class AddMemberActivity extends BaseActivityBorad implements View.OnClickListener{

    /**
     * Shown as the header title.
     */
    private static final String TAG="添加成员";

    private EditText etPhone;
    private TextView tvSure;
    /**
     * Shared request queue, fetched in onCreate; bindMember needs it set before it runs.
     */
    private CallServer callServer;
    /**
     * Filled only by bindMember from locally stored user info; its account and password become
     * request fields.
     */
    private MyInfo info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_add);
        callServer= CallServer.getRequestInstance();
        initView();
    }

    private void initView() {
        ComHeader comHeader= (ComHeader) findViewById(R.id.header_add);
        // The header gets this activity as its click listener, so its back area reaches onClick
        // with id left_layout.
        comHeader.init(this,TAG,this);
        comHeader.background(R.color.primary);

        etPhone= (EditText) findViewById(R.id.et_phone);
        tvSure= (TextView) findViewById(R.id.tv_sure);
        tvSure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_layout:
                // Closing without setResult leaves the default RESULT_CANCELED, so the caller
                // knows nothing was bound.
                finish();
                break;
            case R.id.tv_sure:
                String phone=etPhone.getText().toString();
                // An invalid number stops here with a toast, and no request is sent.
                if(!RegexValidateUtil.isMobileNumber(phone)){
                    LogUtils.toast(this,"请输入有效手机号码");
                    break;
                }
                CommonUtils.boKeyBoard(this,v);
                // The bid comes from the launching intent; if the caller passed none, null is
                // forwarded.
                String bid=getIntent().getStringExtra("bid");
                MemberBiz.bindMember(this, bid, phone, new CommenListener() {
                    @Override
                    public void onSuccess(String data) {
                        // RESULT_OK tells the caller the bind succeeded so it can refresh.
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onFailed() {

                    }
                });
                break;
        }
    }

    /**
     * Posts account, password, bid and phone to the BIND endpoint; on success it toasts the server
     * message and returns RESULT_OK with an empty intent. It reads callServer, so it must run
     * after onCreate.
     */
    private void bindMember(String phone) {

        String bid=getIntent().getStringExtra("bid");
        //获取本地用户信息
        info= LogUtils.beanFromJson(this,"userInfo",MyInfo.class,1);

        //绑定Bid
        String url= RequestPath.getNetURL()+ RequestPath.BIND;
        Request<String> request= NoHttp.createStringRequest(url, RequestMethod.POST);
        request.add("account",info.getData().getParent_account());
        request.add("password",info.getData().getParent_password());
        request.add("bid",bid);
        request.add("phone",phone);
        callServer.add(this, 1, request, new HttpListener<String>() {
            @Override
            public void onSucceed(String messge, String data) {
                LogUtils.toast(AddMemberActivity.this,messge);
                Intent intent=new Intent();
                setResult(RESULT_OK,intent);
                finish();
            }

            @Override
            public void onFailed(int what, Response<String> response) {

            }

            @Override
            public void onErrer(int what, String messge) {
                LogUtils.toast(AddMemberActivity.this,messge);
            }
        },false);
    }
}
