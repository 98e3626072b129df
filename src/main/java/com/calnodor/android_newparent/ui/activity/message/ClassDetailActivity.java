/*
 * Shows one class message handed over as a serialized MessageClassBean under the "classInfo"
 * extra: teacher name, content, formatted time, avatar and an image grid. initView must run before
 * inData, which fills the views it binds. The news_images value is turned into text, parsed as a
 * JSON array, and each element is collected as a string for PlanNewsGVAdapter in "news" mode. The
 * left header layout closes the screen.
 */
package com.calnodor.android_newparent.ui.activity.message;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.adapter.PlanNewsGVAdapter;
import com.calnodor.android_newparent.httpcontroller.CommonUtils;
import com.calnodor.android_newparent.httpcontroller.RequestPath;
import com.calnodor.android_newparent.model.MessageClassBean;
import com.calnodor.android_newparent.tool.BaseActivityBorad;
import com.calnodor.android_newparent.ui.view.ComHeader;
import com.calnodor.android_newparent.ui.view.view.CircleImageView;
import com.calnodor.android_newparent.utils.ImageUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 消息详情
 */
public class ClassDetailActivity extends BaseActivityBorad implements View.OnClickListener {

    private String TAG = "消息详情";
    private CircleImageView iv;
    private TextView tvName;
    private TextView tvTime;
    private TextView tvContent;
    private GridView gv;
    private PlanNewsGVAdapter imageAdapter;
    private ArrayList<String> list;
    private MessageClassBean classBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_class_detail);
        initView();
        inData();
    }

    private void inData() {
        // The caller must supply "classInfo", because a null bean makes the following getter calls
        // throw NullPointerException.
        classBean = (MessageClassBean) getIntent().getSerializableExtra("classInfo");
        Log.e(TAG, "内容" + classBean.getTeacher_name() + classBean.getNews_content());
        tvName.setText(classBean.getTeacher_name());
        tvContent.setText(classBean.getNews_content());
        tvTime.setText(CommonUtils.showTime(classBean.getCreatetime()));
        // The teacher avatar is a path relative to RequestPath.FacePath and is appended to it.
        ImageUtil.loadUserIcon(ClassDetailActivity.this, RequestPath.FacePath()+ classBean.getTeacher_avatar(), iv);
        // With no images, the grid never gets an adapter and stays empty.
        if(classBean.getNews_images()!=null){
            list=new ArrayList<String>();
            try {
                // toString lets whatever object the getter returns be reparsed as a JSON array.
                // For example, ["a.jpg","b.jpg"] yields a list of two strings.
                JSONArray jsonArray=new JSONArray(classBean.getNews_images().toString());
                for (int i=0;i<jsonArray.length();i++){
                    list.add(jsonArray.getString(i));
                }
                // The adapter is created only after every element is read. A JSONException on any
                // element skips it, so the grid shows nothing and the error is only printed.
                imageAdapter = new PlanNewsGVAdapter(ClassDetailActivity.this, list,"news");
                gv.setAdapter(imageAdapter);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


    }

    private void initView() {
        ComHeader comHeader = (ComHeader) findViewById(R.id.class_title);
        comHeader.init(this, TAG, this);

        iv = (CircleImageView) findViewById(R.id.class_iv);
        tvName = (TextView) findViewById(R.id.class_name);
        tvTime = (TextView) findViewById(R.id.class_time);
        tvContent = (TextView) findViewById(R.id.class_content);
        gv = (GridView) findViewById(R.id.class_gv);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_layout:
                finish();
                break;
        }
    }
}
