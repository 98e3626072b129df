/*
 * Lists the family members for the id passed in the "bid" extra and lets the user add one.
 * getMember fetches the data through MemberBiz and takes the "list" array from the returned JSON
 * object. It shows the array with a new MemberAdapter. The header's "添加" button opens
 * AddMemberActivity with the same bid and waits for a result. A RESULT_OK return for that request
 * runs getMember again, so the list reflects the new member.
 */
package com.calnodor.android_newparent.ui.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.adapter.MemberAdapter;
import com.calnodor.android_newparent.biz.MemberBiz;
import com.calnodor.android_newparent.listener.CommenListener;
import com.calnodor.android_newparent.model.MemberBean;
import com.calnodor.android_newparent.model.MyInfo;
import com.calnodor.android_newparent.tool.BaseActivityBorad;
import com.calnodor.android_newparent.ui.view.ComHeader;
import com.calnodor.android_newparent.utils.CallServer;

import java.util.ArrayList;
import java.util.List;

/**
 *	家庭成员
 */
public class MemberActivity extends BaseActivityBorad implements View.OnClickListener{
    private MemberAdapter adapter;
    private ListView mList;
    private static final int MEMBER_MSG = 0x00000110;
    /**
     * Request code that links AddMemberActivity's result back to onActivityResult.
     */
    private static final int REQUEESED_CODE = 100;
    private List<MemberBean> mbList;
    private MyInfo info;
    private CallServer callServer;
    private String bid;
    private static final String TAG = "家庭成员";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member);
        callServer=CallServer.getRequestInstance();
        initView();
        getMember();
    }

    private void initView() {
        ComHeader comHeader=(ComHeader)findViewById(R.id.member_title);
        // The right slot is labelled "添加", and taps on it arrive in onClick as right_linear.
        comHeader.init("家庭成员",this,"添加",this);
        comHeader.background(R.color.primary);
        mList=(ListView)findViewById(R.id.list_member);
    }

    private  void getMember(){
        // Read again from the intent on each call, and null if the extra is missing; the same
        // value goes to the request, the adapter and AddMemberActivity.
        bid=getIntent().getStringExtra("bid");
        // Reset to an empty list before the request and replaced only when a response is parsed.
        mbList = new ArrayList<MemberBean>();
        MemberBiz.getMember(this, bid, new CommenListener() {
            @Override
            public void onSuccess(String data) {
                // A null response leaves whatever adapter the ListView already has.
                if (data != null) {
                    // Expects a JSON object with a "list" array, for example {"list":[...]}; any
                    // other shape throws here.
                    JsonArray list = new JsonParser().parse(data).getAsJsonObject().get("list").getAsJsonArray();
                    mbList = new Gson().fromJson(list, new TypeToken<List<MemberBean>>() {
                    }.getType());
                    // A fresh adapter is built on every load and is also given bid.
                    adapter = new MemberAdapter(MemberActivity.this, mbList,bid);
                    mList.setAdapter(adapter);
                }
            }
            @Override
            public void onFailed() {
            }
        });
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_layout:
                finish();
                break;
            case R.id.right_linear:
                Intent intent=new Intent(this,AddMemberActivity.class);
                intent.putExtra("bid",bid);
                // The result comes back with request code 100 (REQUEESED_CODE).
                startActivityForResult(intent,REQUEESED_CODE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("返回",requestCode+"\n"+resultCode);
        // Cancelled returns are ignored, so the list is fetched again only after AddMemberActivity
        // reports RESULT_OK.
        if(resultCode==RESULT_OK){
            switch (requestCode){
                case REQUEESED_CODE:
                    getMember();
                    break;
            }
        }
    }
}
