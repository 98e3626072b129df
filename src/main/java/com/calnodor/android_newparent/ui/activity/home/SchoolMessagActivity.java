/*
 * Loads the school names for the logged-in parent and shows them in a horizontal list. initView
 * reads the saved user info and prepares an empty list. inDataSchool, called after it, posts the
 * stored account and password to the school-info endpoint. On a reply with code "200", each array
 * entry's id and school_name become a SchoolNameBean, and a new SchoolnameAdapter is attached.
 * Other codes, network errors and JSON errors leave the list empty.
 */
package com.calnodor.android_newparent.ui.activity.home;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.adapter.SchoolnameAdapter;
import com.calnodor.android_newparent.httpcontroller.RequestPath;
import com.calnodor.android_newparent.model.MyInfo;
import com.calnodor.android_newparent.model.SchoolNameBean;
import com.calnodor.android_newparent.tool.BaseActivityBorad;
import com.calnodor.android_newparent.tool.LogUtils;
import com.calnodor.android_newparent.ui.view.ComHeader;
import com.calnodor.android_newparent.ui.view.HorizontalListView;
import com.calnodor.android_newparent.ui.view.MyListView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：校园信息
 */

public class SchoolMessagActivity extends BaseActivityBorad implements View.OnClickListener {

    private String TAG = "校园信息";
    private ImageView image;
    /**
     * Read from the stored "userInfo" in initView; inDataSchool takes the credentials from it, so
     * initView must run first.
     */
    private MyInfo info;
    private List<SchoolNameBean> hor_list;
    private SchoolnameAdapter hor_adpter;
    private HorizontalListView hor_ListView;
    private MyListView listView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_school);
        initView();
        inDataSchool();
    }

    private void inDataSchool() {
        //请求每个学校的名字作为标题
        OkHttpUtils.post().url(RequestPath.getNetURL() + RequestPath.SchoolInfo)
                .addParams("account", info.getData().getParent_account())
                .addParams("password", info.getData().getParent_password())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    String msg = jsonObject.getString("message");
                    if (code.equals("200")) {
                        // data holds a JSON array as text, which is parsed again as a JSONArray.
                        String data = jsonObject.getString("data");
                        JSONArray jsonArray = new JSONArray(data);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            String strid = object.getString("id");
                            String schoolname = object.getString("school_name");
                            // Entries keep the reply's order. A missing id or school_name throws
                            // JSONException, which ends the loop and leaves the adapter unset.
                            hor_list.add(new SchoolNameBean(strid, schoolname));
                        }
                        // The adapter is created only after every entry is added, so the list
                        // appears in one step.
                        hor_adpter = new SchoolnameAdapter(SchoolMessagActivity.this, hor_list);
                        if (hor_list != null) {
                            hor_ListView.setAdapter(hor_adpter);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initView() {
        ComHeader comHeader = (ComHeader) findViewById(R.id.school_title);
        comHeader.init(this, TAG, this);
        comHeader.background(R.color.primary);
        info = LogUtils.beanFromJson(this, "userInfo", MyInfo.class, 1);
        image = (ImageView) findViewById(R.id.school_image);
        hor_list = new ArrayList<>();
        hor_ListView = (HorizontalListView) findViewById(R.id.school_horlist);

    }

    /**
     * No clicks are handled here; the activity is passed to the header only as its listener.
     */
    @Override
    public void onClick(View v) {

    }
}
