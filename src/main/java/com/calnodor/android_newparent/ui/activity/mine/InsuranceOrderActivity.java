/*
 * Shows three order lists in swipeable tabs. Each tab is an InsuranceOrderFragment given a
 * "status" argument of "0", "1" or "2", and is paired by index with a title in the titles list.
 * initView fills both lists before setAdapter runs. The TabLayout takes its labels from the
 * adapter's getPageTitle. The static instance field holds the most recently created activity so
 * other code can reach it.
 */
package com.calnodor.android_newparent.ui.activity.mine;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.tool.BaseActivityBorad;
import com.calnodor.android_newparent.ui.fragment.InsuranceOrderFragment;
import com.calnodor.android_newparent.ui.view.ComHeader;

import java.util.ArrayList;
import java.util.List;

/**
 *	我的订单
 */
public class InsuranceOrderActivity extends BaseActivityBorad implements View.OnClickListener {
	/**
	 * Entry i here must match entry i in titles, because the adapter reads both with the same
	 * position.
	 */
	private List<Fragment> fragments = new ArrayList<>();
	private List<String> titles = new ArrayList<>();
	private TabLayout tableLayout;
	private ViewPager viewPager;
	private static final String TAG = "我的订单";
	/**
	 * Assigned in onCreate; nothing in this class resets it.
	 */
	public static InsuranceOrderActivity instance = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vip_order);
		instance=this;
		initView();
	}

	private void initView() {
		ComHeader comHeader = (ComHeader) findViewById(R.id.order_title);
		comHeader.background(R.color.primary);
		comHeader.init(this, TAG, this);
		tableLayout = (TabLayout) findViewById(R.id.title_tab);
		viewPager = (ViewPager) findViewById(R.id.my_viewPager);
		titles.add("全部订单");
		titles.add("待付款");
		titles.add("已付款");
		// The count of 3 matches the three titles above, and status is the loop index, so "全部订单"
		// gets "0", "待付款" gets "1" and "已付款" gets "2".
		for (int i = 0; i < 3; i++) {
			InsuranceOrderFragment fragment = new InsuranceOrderFragment();
			Bundle bundle = new Bundle();
			bundle.putString("status", String.valueOf(i));
			fragment.setArguments(bundle);
			fragments.add(fragment);
		}
		setAdapter();
	}

	private void setAdapter() {
		viewPager.setAdapter(new MyAdapter(getSupportFragmentManager()));
		// Called after the adapter is set, so the tabs are built from its count and page titles.
		tableLayout.setupWithViewPager(viewPager);
	}

	class MyAdapter extends FragmentPagerAdapter {

		public MyAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// The result is titles.get(position); a position outside 0..2 throws
			// IndexOutOfBoundsException.
			String title = null;
			for (int i = 0; i < titles.size(); i++) {
				title = titles.get(position);
			}
			return title;
		}

		@Override
		public Fragment getItem(int position) {
			// Returns the prebuilt fragment; FragmentPagerAdapter asks for an item only when it
			// has no fragment for that position yet.
			return fragments.get(position);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}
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
