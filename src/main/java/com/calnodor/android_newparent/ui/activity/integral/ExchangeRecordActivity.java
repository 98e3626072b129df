/*
 * Shows exchange history in two tabs, one for exchange activities and one for lottery activities,
 * each backed by its own fragment. initView fills the titles and fragments lists in matching order
 * and then attaches the adapter. The TabLayout reads tab labels from that adapter. Only the
 * header's back button is handled as a click.
 */
package com.calnodor.android_newparent.ui.activity.integral;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;

import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.tool.BaseActivityBorad;
import com.calnodor.android_newparent.ui.fragment.ExchangeFragment;
import com.calnodor.android_newparent.ui.fragment.LotteryFragment;
import com.calnodor.android_newparent.ui.view.ComHeader;
import com.calnodor.android_newparent.ui.view.view.MyViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * <h2>兑换记录</h2>
 */
public class ExchangeRecordActivity extends BaseActivityBorad implements View.OnClickListener {
    private String TAG = "兑换记录";
    private TabLayout tableLayout;
    private MyViewPager viewPager;
    /**
     * fragments and titles are parallel lists: index 0 is the exchange page and index 1 is the
     * lottery page.
     */
    private List<Fragment> fragments=new ArrayList<>();
    private List<String> titles=new ArrayList<>();
    private Fragment eFragment,lFragmnet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_record);
        initView();
    }

    private void initView() {
        ComHeader comHeader = (ComHeader) findViewById(R.id.record_title);
        comHeader.background(R.color.primary);
        comHeader.init(ExchangeRecordActivity.this,TAG,this);
        tableLayout= (TabLayout) findViewById(R.id.title_tab);
        viewPager= (MyViewPager) findViewById(R.id.my_viewPager);
        titles.add("兑换活动");titles.add("开奖活动");
        eFragment=new ExchangeFragment();
        lFragmnet=new LotteryFragment();
        // Both fragments must be in the list before setAdapter, since the adapter reads the list
        // size as its page count.
        fragments.add(eFragment);fragments.add(lFragmnet);
        setAdapter();
    }

    private void setAdapter(){
        viewPager.setAdapter(new MyAdapter(getSupportFragmentManager()));
        // setupWithViewPager builds the tabs from the adapter's page titles, so the adapter has to
        // be set first.
        tableLayout.setupWithViewPager(viewPager);
        viewPager.setCanScroll(false);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_layout:
                finish();
                break;
            default:
                break;
        }
    }

    /*===============================viewpager的适配器================================*/

    class MyAdapter extends FragmentPagerAdapter{

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the same two fragment instances that were created in initView.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            String title = null;
            for(int i=0;i<titles.size();i++){
                // The title is taken from titles at the given position, so titles needs at least
                // as many entries as fragments.
                title = titles.get(position);
            }
            return title;
        }
    }
}
