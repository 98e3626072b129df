/*
 * Shows a baby's scores as one tab per subject. The baby arrives as a Serializable BabyMarkBean in
 * the "bean" extra. Its subjects are fetched from the server, and one ScoreChartsFragment is
 * created for each, with "bid" and "sub_id" arguments. The fragments report class and grade ranks
 * back through setData, which fills the header texts. The static instance field points to the live
 * activity between onCreate and onDestroy.
 */
package com.calnodor.android_newparent.ui.activity.home;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.biz.BabyBiz;
import com.calnodor.android_newparent.listener.CommenListener;
import com.calnodor.android_newparent.model.BabyMarkBean;
import com.calnodor.android_newparent.tool.BaseActivityBorad;
import com.calnodor.android_newparent.ui.fragment.ScoreChartsFragment;
import com.calnodor.android_newparent.ui.view.ComHeader;
import com.calnodor.android_newparent.ui.view.view.MyViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 成绩图表
 *
 */
public class BabyScoreChartsActivity extends BaseActivityBorad implements View.OnClickListener,
        ScoreChartsFragment.MyListener {

    private TextView tv_BName;
    private TextView tv_class;
    private TextView tv_grade;

    private TabLayout tableLayout;
    private MyViewPager viewPager;
    private String bid;
    /**
     * Cleared in onDestroy only when it still refers to this activity, so destroying an older
     * instance does not clear a newer one.
     */
    public static BabyScoreChartsActivity instance;

    private String TAG = "成绩查询";
    /**
     * titles and fragments are filled together in one loop, so the same index always refers to the
     * same subject; the adapter reads both lists.
     */
    private List<String> titles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    private List<BabyMarkBean.Subject> subjects;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score_charts);
        instance = this;
        initView();
        initInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }

    private void initView() {
        ComHeader comHeader = (ComHeader) findViewById(R.id.charts_header);
        comHeader.background(R.color.transparent);
        comHeader.init(this, TAG, this);

        tv_BName = (TextView) findViewById(R.id.tv_babyName);
        tv_class = (TextView) findViewById(R.id.charts_class);
        tv_grade = (TextView) findViewById(R.id.charts_grade);

        tableLayout = (TabLayout) findViewById(R.id.title_tab);
        viewPager = (MyViewPager) findViewById(R.id.pager);
    }

    private void initInfo() {
        // The baby name is shown at once, while the tabs only appear after the subject request
        // returns.
        BabyMarkBean bean = (BabyMarkBean) getIntent().getSerializableExtra("bean");
        bid = bean.getBid();
        tv_BName.setText(bean.getBaby_name());

        subjects = new ArrayList<>();
        BabyBiz.getSubjects(this, bid, new CommenListener() {
            @Override
            public void onSuccess(String data) {
                Log.i("课程", data);
                // A body consisting of the text "null" means there are no subjects; in that case
                // no adapter is set and the pager stays empty.
                if (!data.equals("null")) {
                    subjects = new Gson().fromJson(data, new TypeToken<List<BabyMarkBean.Subject>>() {
                    }.getType());
                    // More than five subjects make the tabs scroll; five or fewer share the width.
                    // For example, 6 subjects give scrollable tabs.
                    if (subjects.size() > 5) {
                        tableLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                    } else {
                        tableLayout.setTabMode(TabLayout.MODE_FIXED);
                    }
                    // The loop variable shadows the outer bean, so getId here is the subject id
                    // and not the baby.
                    for (BabyMarkBean.Subject bean : subjects) {
                        titles.add(bean.getSubject_title());
                        ScoreChartsFragment fragment = new ScoreChartsFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("bid", bid);
                        bundle.putString("sub_id", bean.getId());
                        fragment.setArguments(bundle);
                        fragments.add(fragment);
                    }
                    // The adapter is attached only once, after every fragment has been added,
                    // because getCount reads fragments.size().
                    setAdapter();
                }
            }

            @Override
            public void onFailed() {
            }
        });

    }

    private void setAdapter() {
        viewPager.setAdapter(new MyAdapter(getSupportFragmentManager()));
        // The tabs are created from the adapter's page titles.
        tableLayout.setupWithViewPager(viewPager);
        // Swiping is turned off, so pages change only through the tabs.
        viewPager.setCanScroll(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_layout:
                finish();
                break;
        }
    }

    /**
     * Called by the fragments through ScoreChartsFragment.MyListener with the class rank and grade
     * rank, each shown as plain numbers.
     */
    @Override
    public void setData(int cRank, int gRank) {
        tv_class.setText(String.valueOf(cRank));
        tv_grade.setText(String.valueOf(gRank));
    }

    class MyAdapter extends FragmentPagerAdapter {
        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Returns the subject title stored at the same index as the fragment, or null when
            // titles is empty.
            String title = null;
            int size = titles.size();
            for (int i = 0; i < size; i++) {
                title = titles.get(position);
            }
            return title;
        }
    }


}
