/*
 * Shows a behaviour screen with a vertical list of rating types beside a horizontal strip backed
 * by BehaviourAdapter. Loading takes two network steps linked through a Handler. initData fetches
 * types and students, and only after both are parsed does message 0 trigger getPerfData, which
 * fetches the records and builds both adapters from all three lists. Loading starts when the
 * fragment is created while marked visible, or later when it becomes visible, so each return to it
 * reloads everything.
 */
package com.calnodor.android_newparent.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.adapter.BehaviourAdapter;
import com.calnodor.android_newparent.biz.UserBiz;
import com.calnodor.android_newparent.listener.CommenListener;
import com.calnodor.android_newparent.listener.SuccessListener;
import com.calnodor.android_newparent.model.BehaviourBean;
import com.calnodor.android_newparent.ui.view.HorizontalListView;

import java.util.ArrayList;
import java.util.List;

public class BehaviourFragment extends Fragment {
    private ListView typeListView;
    private HorizontalListView horView;
    /**
     * Rating types from the "types" array; each is one row of the vertical list, and their count
     * also sets each row's height.
     */
    private List<BehaviourBean.Type> typeDatas;
    private List<BehaviourBean.Student> babyDatas;
    /**
     * Records from the second request; if that reply is the text "null", the empty list from
     * initView stays in place.
     */
    private List<BehaviourBean> datas;
    private BehaviourAdapter behaviourAdapter;
    private List<JsonObject> array = new ArrayList<>();
    private int height;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only a fragment the pager already marks visible loads at creation; the others wait for
        // setUserVisibleHint.
        if(getUserVisibleHint()){
            initData();
        }
        View view= inflater.inflate(R.layout.fragment_behaviour,container,false);
        initView(view);
        return view;
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // isVisible() is false before the view exists, so a hint set early starts no request and
        // onCreateView covers that case.
        if (isVisibleToUser && isVisible()) {
            initData();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }
    private void initView(View view){
        typeListView= (ListView) view.findViewById(R.id.star_list);
        horView= (HorizontalListView) view.findViewById(R.id.star_hor);
        // These give the adapters empty, non-null lists until a reply replaces them.
        typeDatas= new ArrayList<>();
        babyDatas= new ArrayList<>();
        datas= new ArrayList<>();
    }
    private void initData(){
        UserBiz.getPerformanceType(getContext(), new CommenListener() {
            @Override
            public void onSuccess(String data) {
                // A reply of the text "null" parses no types, so the second request never starts.
                if(!data.equals("null")){
                    JsonObject obj= new JsonParser().parse(data).getAsJsonObject();
                    JsonArray types=obj.get("types").getAsJsonArray();
                    JsonArray students=obj.get("students").getAsJsonArray();
                    typeDatas=new Gson().fromJson(types,
                            new TypeToken<List<BehaviourBean.Type>>() {}.getType());
                    babyDatas=new Gson().fromJson(students,
                            new TypeToken<List<BehaviourBean.Student>>() {}.getType());
                    // Message 0 makes handleMessage call getPerfData, so the records request
                    // always follows a parsed type list and student list.
                    handler.sendEmptyMessage(0);
               }
            }

            @Override
            public void onFailed() {

            }
        });
    }
    private void getPerfData(){
        UserBiz.getPerformanceData(getContext(), new CommenListener() {
            @Override
            public void onSuccess(String data) {
                if(!data.equals("null")){
                    datas=new Gson().fromJson(data,
                            new TypeToken<List<BehaviourBean>>() {}.getType());
                }
                JsonObject object= new JsonObject();
                JsonArray array= new JsonArray();
                array.add(object);
                // The left list reads typeDatas directly, so it is attached only once the types
                // are in.
                typeListView.setAdapter(baseAdapter);
                // A new BehaviourAdapter is built on every reload from the current three lists;
                // its success callback does nothing.
                behaviourAdapter= new BehaviourAdapter(getContext(),datas,typeDatas,babyDatas, new SuccessListener() {
                    @Override
                    public void onSuccess() {
                    }
                });
                horView.setAdapter(behaviourAdapter);
                horView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Repaints every item: the clicked one gets the primary colour and the
                        // rest get Gray3. Adapter positions become child indexes by subtracting
                        // the first visible position, so with position 2 first on screen, position
                        // 4 is child 2.
                        int child_count=horView.getCount();
                        Log.i("ziView", ""+ behaviourAdapter.getCount());
                        for(int i=0;i<child_count;i++){

                           if(i!=position){
                                horView.getChildAt(i-horView.getFirstVisiblePosition()).findViewById(R.id.container).setBackgroundColor(getContext().getResources().getColor(R.color.Gray3));
                           }else {
                               horView.getChildAt(i-horView.getFirstVisiblePosition()).findViewById(R.id.container).setBackgroundColor(getContext().getResources().getColor(R.color.primary));

                           }
                        }
                    }
                });
            }

            @Override
            public void onFailed() {

            }
        });
    }
    /**
     * Replaces the first element equal to obj with obj itself; nothing happens when no element
     * matches.
     */
    private void setData(JsonObject obj){
        if(array.contains(obj)){
            int index =array.indexOf(obj);
            array.set(index,obj);
        }
    }
    /**
     * Built as a field with the no-argument constructor, so messages run on the looper of the
     * thread that created the fragment.
     */
    private Handler handler= new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    getPerfData();
                    break;
            }
        }
    };
    int last_postion=-1;
    BaseAdapter baseAdapter= new BaseAdapter() {
        @Override
        public int getCount() {
            return typeDatas.size();
        }

        @Override
        public Object getItem(int position) {
            return typeDatas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Row height splits the parent's height into one more slot than there are types, with
            // integer division: a 900-pixel parent with 5 types gives rows of 900/6 = 150 pixels.
            height= parent.getMeasuredHeight();
            TextView textView = new TextView(getContext());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,getContext().getResources().getDimension(R.dimen.action_text_size));
            textView.setTextColor(Color.parseColor("#33d0a6"));
            textView.setHeight(height/(typeDatas.size()+1));
            textView.setGravity(Gravity.CENTER);
            textView.setText(typeDatas.get(position).getType_name());
            return textView;
        }
    };
}
