/*
 * Loads one subject's score history for the "bid" and "sub_id" fragment arguments and turns the
 * JSON reply into a ChartsBean. From that bean it reports the latest class and grade ranks to the
 * host activity through MyListener, then has ChartsUtil draw the chart into the root LinearLayout.
 * A load starts either in onCreateView, when the fragment is already marked user-visible, or in
 * setUserVisibleHint, when it becomes user-visible while already shown. The host activity must
 * implement MyListener, because onAttach casts it and the success handler calls it.
 */
package com.calnodor.android_newparent.ui.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.biz.BabyBiz;
import com.calnodor.android_newparent.listener.CommenListener;
import com.calnodor.android_newparent.model.ChartsBean;
import com.calnodor.android_newparent.utils.ChartsUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ScoreChartsFragment extends Fragment
{
    /**
     * Set in onAttach and called once per successful load with the last class and grade rank.
     */
    private MyListener listener;

    public interface MyListener
    {
        void setData(int cRank,int gRank);
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        // The cast throws ClassCastException if the activity does not implement MyListener.
        listener= (MyListener) activity;
    }

    int max = 300;
    private LinearLayout conatiner;

    /**
     * These three colours are passed to ChartsUtil.DrawChart for every chart drawn by this
     * fragment.
     */
    int[] colors=new int[]{
            Color.parseColor("#26c2f5"),Color.parseColor("#f17c56"),Color.parseColor("#5cda21")
    };
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Covers the case where the fragment is created while already user-visible, so
        // setUserVisibleHint will not trigger the load.
        if (getUserVisibleHint()) {
            getChartsData();
        }
        View view = inflater.inflate(R.layout.charts_fragment, container,false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        conatiner = (LinearLayout) view.findViewById(R.id.root);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // isVisible() is false before the view exists, so a hint that arrives early does not start
        // a load; onCreateView handles that case instead.
        if (isVisibleToUser && isVisible()){
            getChartsData();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    public void getChartsData() {
        // getArguments() must hold both keys, since the values are passed straight to the request.
        final String bid=getArguments().getString("bid");
        final String subId=getArguments().getString("sub_id");
        BabyBiz.getSubjectScore(getContext(), bid, subId, new CommenListener() {
            @Override
            public void onSuccess(String data) {
                ChartsBean chartsBean=new ChartsBean();
                BigDecimal d=new BigDecimal(10012);
                JsonObject obj=new JsonParser().parse(data).getAsJsonObject();
                List<Integer>c_list=new ArrayList<>();
                // The BigDecimal is only used in this log; movePointLeft(2) turns 10012 into
                // 100.12.
                Log.i("成绩",bid+"\n"+subId+"\n"+data+"\n"+obj.get("cRank").toString().equals("null")+"\n"+d.movePointLeft(2)+"");
                // Gson prints a JSON null as the text "null", so a null field keeps its empty
                // default list. Each key must still be present, because obj.get returns null for a
                // missing key and the toString call would then throw.
                if (!obj.get("cRank").toString().equals("null")){
                    JsonArray ary_crank=obj.get("cRank").getAsJsonArray();
                    c_list=new Gson().fromJson(ary_crank.toString(), new TypeToken<List<Integer>>(){}.getType());
                }

                List<Double>total_list=new ArrayList<>();
                if (!obj.get("total").toString().equals("null")){
                    JsonArray ary_total=obj.get("total").getAsJsonArray();
                    total_list=new Gson().fromJson(ary_total.toString(), new TypeToken<List<Double>>() {
                    }.getType());
                }

                List<Integer>g_list=new ArrayList<>();
                if (!obj.get("gRank").toString().equals("null")){
                    JsonArray ary_grank=obj.get("gRank").getAsJsonArray();
                    g_list=new Gson().fromJson(ary_grank.toString(), new TypeToken<List<Integer>>(){}.getType());
                }

                List<String>exam_list=new ArrayList<>();
                if (!obj.get("exam").toString().equals("null")){
                    JsonArray ary_exam=obj.get("exam").getAsJsonArray();
                    exam_list=new Gson().fromJson(ary_exam.toString(), new TypeToken<List<String>>(){}
                        .getType());
                }

                // The four lists are set independently, so their sizes are not checked against
                // each other here.
                chartsBean.setcRanks(c_list);
                Log.i("时",c_list.size()+"");
                chartsBean.setTotal(total_list);
                chartsBean.setgRanks(g_list);
                chartsBean.setExams(exam_list);
                // cSum and gSum are set on the bean only when they are non-null; otherwise the
                // bean keeps whatever default ChartsBean has.
                if (!obj.get("cSum").toString().equals("null")){
                    int cSum=obj.get("cSum").getAsInt();
                    Log.i("班级人数xx",cSum+"");
                    chartsBean.setcSum(cSum);
                }

                if (!obj.get("gSum").toString().equals("null")){
                    int gSum=obj.get("gSum").getAsInt();
                    chartsBean.setgSum(gSum);
                }

                //显示班级以及年级排名
                int c_rank = 0,g_rank = 0;
                // The last entry counts as the current rank. For example, cRank [12, 8, 5] gives
                // 5, and an empty list gives 0.
                if (c_list.size()!=0){
                    c_rank=c_list.get(c_list.size()-1);
                }
                if (g_list.size()!=0){
                    g_rank=g_list.get(g_list.size()-1);
                }
                listener.setData(c_rank,g_rank);

                // The chart is drawn into conatiner, which initView sets from R.id.root.
                ChartsUtil.DrawChart(getContext(),chartsBean,colors,ScoreChartsFragment.this.conatiner,10);
            }
            @Override
            public void onFailed() {
            }
        });
    }

    private void parseJson(JsonObject obj) {

        // Maps the whole object onto ChartsBean by Gson field names, then logs how many exams it
        // holds.
        ChartsBean bean=new Gson().fromJson(obj.toString(),new TypeToken<ChartsBean>(){}.getType());
        Log.i("学期数",bean.getExams().size()+"");
    }
}
