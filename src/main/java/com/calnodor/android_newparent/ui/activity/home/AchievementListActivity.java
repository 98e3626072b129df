/*
 * Fetches the child's achievement records through BabyBiz.getAchievement and shows them in a
 * ListView through BabyMarkAdapter. The reply is parsed as a JSON array. Each element becomes a
 * BabyMarkBean, and its nested "subject" array is parsed on its own into the bean's subject list.
 * initView must run before initData, because the success callback fills the list and uses the view
 * that initView creates. The header's back area closes the screen.
 */
package com.calnodor.android_newparent.ui.activity.home;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.adapter.BabyMarkAdapter;
import com.calnodor.android_newparent.biz.BabyBiz;
import com.calnodor.android_newparent.listener.CommenListener;
import com.calnodor.android_newparent.model.BabyMarkBean;
import com.calnodor.android_newparent.tool.BaseActivityBorad;
import com.calnodor.android_newparent.ui.view.ComHeader;
import com.calnodor.android_newparent.tool.GsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 成绩列表
 */

public class AchievementListActivity extends BaseActivityBorad implements View.OnClickListener {

    private ListView markView;

    private static String TAG = "成绩列表";

    private BabyMarkAdapter adapter;

    /**
     * Created empty in initView and filled only inside the getAchievement success callback.
     */
    List<BabyMarkBean> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_achievement_list);
        // Order matters: the callback started by initData writes into list and markView, which
        // would be null if initData ran first.
        initView();
        initData();
    }

    private void initView() {
        ComHeader comHeader= (ComHeader) findViewById(R.id.achievement_header);
        comHeader.background(R.color.primary);
        // The activity is the header's click listener, so a tap on its left area reaches onClick
        // below.
        comHeader.init(this,TAG,this);
        markView = (ListView) findViewById(R.id.my_expand);
        list = new ArrayList<>();
    }

    private void initData(){
        BabyBiz.getAchievement(this, new CommenListener() {
            @Override
            public void onSuccess(String data) {

                Log.i("成绩1",data);
                // A reply equal to the text "null" skips parsing and adapter setup, so the list
                // stays blank.
                if(!data.equals("null")){
                    // Gson's getAsJsonArray throws if the reply is JSON that is not an array.
                    JsonArray ary = new JsonParser().parse(data).getAsJsonArray();
                    if(ary!=null && ary.size()!=0){
                        JsonObject info;
                        BabyMarkBean babyMarkBean;
                        List<BabyMarkBean.Subject> subjects;
                        for(int i = 0,size = ary.size();i<size;i++){
                            info = ary.get(i).getAsJsonObject();
                            babyMarkBean = GsonUtil.getInfo(info.toString(), BabyMarkBean.class);
                            Gson gson = new Gson();
                            // The subject list is parsed separately with a TypeToken so the
                            // element type BabyMarkBean.Subject is kept; a record without a
                            // "subject" array makes get(...) return null and this line fail.
                            subjects = gson.fromJson(info.get("subject").getAsJsonArray().toString(), new TypeToken<List<BabyMarkBean.Subject>>(){}.getType());
                            Log.i("成绩1",subjects.size()+"");
                            babyMarkBean.setSubjects(subjects);
                            babyMarkBean.setOpen("0");
                            list.add(babyMarkBean);
                        }
                    }

                    // The adapter is set even when the array was empty, giving the ListView an
                    // empty list rather than none.
                    adapter = new BabyMarkAdapter(AchievementListActivity.this,list);
                    markView.setAdapter(adapter);
                    // The guard avoids an index error when logging the first subject title of the
                    // first record.
                    if(!list.isEmpty() && !list.get(0).getSubjects().isEmpty()){
                        Log.i("成绩",list.get(0).getSubjects().get(0).getSubject_title()+"");
                    }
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
        }
    }
}
