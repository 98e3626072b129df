/*
 * Lists personal messages that arrive as JSON in the "note_data" intent extra, and publishes the
 * live instance in a static field so another screen can close it. On each onStart it calls
 * LogUtils.Share with "new_msg" and 0, re-parses the extra into notes and, when the list is
 * non-empty, binds it to the ListView through PersonalMsgAdapter. It then calls
 * DynamicBiz.readNote. The class's own readNote posts the stored account and password to the
 * readNotRead path and only logs the reply.
 */
package com.calnodor.android_newparent.ui.activity.personal;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.adapter.PersonalMsgAdapter;
import com.calnodor.android_newparent.biz.DynamicBiz;
import com.calnodor.android_newparent.httpcontroller.RequestPath;
import com.calnodor.android_newparent.listener.HttpListener;
import com.calnodor.android_newparent.model.MyInfo;
import com.calnodor.android_newparent.model.PersonalNote;
import com.calnodor.android_newparent.tool.BaseActivityBorad;
import com.calnodor.android_newparent.tool.LogUtils;
import com.calnodor.android_newparent.ui.view.ComHeader;
import com.calnodor.android_newparent.utils.CallServer;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.util.List;

public class PersonalMsgActivity extends BaseActivityBorad implements View.OnClickListener {
    private String TAG = "消息";
    private ListView lv_notes;
    private PersonalMsgAdapter adapter;
    private List<PersonalNote> notes;
    /**
     * Set in onCreate; QuicklyReplyActivity calls finish() on it after a dynamic is deleted.
     */
    public static PersonalMsgActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_msg);
        instance= this;
        initView();

    }

    @Override
    protected void onStart() {
        super.onStart();
        LogUtils.Share(this,"new_msg",0,2);
        String note_data = getIntent().getStringExtra("note_data");
        // Parsed again on every onStart from the same extra, so coming back to the screen rebuilds
        // the list from the original data, not from the server.
        notes=new Gson().fromJson(note_data,new TypeToken<List<PersonalNote>>(){}.getType());
        // A missing extra (Gson returns null for null input) or an empty array leaves the ListView
        // without an adapter.
        if (notes != null && notes.size() != 0) {
            adapter = new PersonalMsgAdapter(this, notes);
            lv_notes.setAdapter(adapter);
            adapter.notifyDataSetChanged();

        }
        // This runs whether or not any notes were shown.
        DynamicBiz.readNote(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private void initView() {
        ComHeader comHeader = (ComHeader) findViewById(R.id.msg_title);
        comHeader.setBackgroundResource(R.color.primary);
        comHeader.init(this, TAG, this);
        lv_notes = (ListView) findViewById(R.id.lv_notes);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_layout:
                finish();
                break;
        }
    }
    public void readNote(){
        // Loads the MyInfo saved under "userInfo"; its account and password are sent as form
        // fields.
        MyInfo user= LogUtils.beanFromJson(this,"userInfo",MyInfo.class,1);
        Request<String> request=NoHttp.createStringRequest(RequestPath.getNetURL()+RequestPath.readNotRead, RequestMethod.POST);
        request.add("account",user.getData().getParent_account());
        request.add("password",user.getData().getParent_password());
        // Uses request id 1; failures are ignored and errors are only logged.
        CallServer.getRequestInstance().add(this, 1, request, new HttpListener<String>() {
            @Override
            public void onSucceed(String messge, String data) {
                Log.i("未读消息",data);
            }

            @Override
            public void onFailed(int what, Response<String> response) {

            }

            @Override
            public void onErrer(int what, String messge) {
                Log.i("未读消息",messge);
            }
        },false);
    }
}
