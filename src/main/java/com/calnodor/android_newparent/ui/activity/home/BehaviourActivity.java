/*
 * Shows a baby's behaviour records as one tab per subject. The baby is read from the Serializable
 * BabyMarkBean "bean" extra: initView uses it for the name, and getPer uses it for the baby id
 * sent to the subject request. Each returned subject becomes a BehaviourFragment, which is given
 * only the subject id. The fragments are placed in a pager whose tabs carry the subject titles.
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
import com.calnodor.android_newparent.ui.fragment.BehaviourFragment;
import com.calnodor.android_newparent.ui.view.ComHeader;
import com.calnodor.android_newparent.ui.view.view.MyViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 行为表现
 *
 */
public class BehaviourActivity extends BaseActivityBorad implements View.OnClickListener {
    private TabLayout tableLayout;
    private MyViewPager viewPager;
    private String TAG = "表现查询";
    /**
     * titles and fragments are appended in the same loop, so matching indexes describe the same
     * subject for the adapter.
     */
    private List<String> titles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    List<BabyMarkBean.Subject> subjects = new ArrayList<>();
    private TextView tvName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_behaviour);
        initView();
        getPer();
    }

    private void initView() {
        ComHeader comHeader = (ComHeader) findViewById(R.id.behaviour_header);
        comHeader.background(R.color.transparent);
        comHeader.init(this, TAG, this);
        tvName=(TextView)findViewById(R.id.baby_name);
        tableLayout = (TabLayout) findViewById(R.id.title_tab);
        viewPager = (MyViewPager) findViewById(R.id.pager);
        BabyMarkBean bean = (BabyMarkBean) getIntent().getSerializableExtra("bean");
        tvName.setText(bean.getBaby_name());
    }

    private void getPer() {
        // The extra is read again here for the baby id that the subject request needs.
        BabyMarkBean bean = (BabyMarkBean) getIntent().getSerializableExtra("bean");
        String bid = bean.getBid();
        BabyBiz.getSubjects(this, bid, new CommenListener() {
            @Override
            public void onSuccess(String data) {
                Log.i("课程", data);
                // A body of the text "null" means there are no subjects, and the pager is then
                // left without an adapter.
                if (!data.equals("null")) {
                    subjects = new Gson().fromJson(data, new TypeToken<List<BabyMarkBean.Subject>>() {
                    }.getType());
                    // Six or more subjects switch the tabs to scrolling mode; up to five share the
                    // width.
                    if (subjects.size() > 5) {
                        tableLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                    } else {
                        tableLayout.setTabMode(TabLayout.MODE_FIXED);
                    }
                    for (BabyMarkBean.Subject bean : subjects) {
                        titles.add(bean.getSubject_title());
                        BehaviourFragment fragment = new BehaviourFragment();
                        Bundle bundle = new Bundle();
                        // Unlike the score screen, only "sub_id" is passed; the baby id is not put
                        // into the fragment arguments.
                        bundle.putString("sub_id", bean.getId());
                        fragment.setArguments(bundle);
                        fragments.add(fragment);
                    }
                    // The adapter is set once after the loop, since its page count comes from
                    // fragments.size().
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
        tableLayout.setupWithViewPager(viewPager);
        // Swiping between pages is disabled, so the tabs are the only way to switch subjects.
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
            // Returns the title at the page's index, or null when there are no titles.
            String title = null;
            int size = titles.size();
            for (int i = 0; i < size; i++) {
                title = titles.get(position);
            }
            return title;
        }
    }
}
