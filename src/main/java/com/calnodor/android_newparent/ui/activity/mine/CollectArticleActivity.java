/*
 * Shows the parent's collected articles in a pull-to-refresh XListView and opens an article when a
 * row is tapped. indata fetches the list through ArticleBiz.getMyCollect and passes it to the
 * adapter, merging it according to mMode; onLoad then stops the list's indicators. Pull and
 * load-more gestures go through setDatas, which checks the network and sets Refreshing before
 * calling indata. After each successful response mMode returns to 100.
 */
package com.calnodor.android_newparent.ui.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.adapter.ArticleAdapter;
import com.calnodor.android_newparent.biz.ArticleBiz;
import com.calnodor.android_newparent.httpcontroller.CommonUtils;
import com.calnodor.android_newparent.listener.CommenListener;
import com.calnodor.android_newparent.model.ArticleBean;
import com.calnodor.android_newparent.model.MyInfo;
import com.calnodor.android_newparent.tool.BaseActivityBorad;
import com.calnodor.android_newparent.tool.LogUtils;
import com.calnodor.android_newparent.ui.activity.home.ArticleViewActivity;
import com.calnodor.android_newparent.ui.view.ComHeader;
import com.calnodor.android_newparent.ui.view.XListView;

import java.util.ArrayList;
import java.util.List;

public class CollectArticleActivity extends BaseActivityBorad {

	/**
	 * Used both as the header title and as the log tag.
	 */
	private String TAG = "我的收藏";

	private XListView listView;

	/**
	 * Backing list for the adapter rows. In modes 100 and 200 it is replaced by the parsed list,
	 * so the new reference is handed over with setListDatas each time.
	 */
	private List<ArticleBean> listArtice = new ArrayList<>();
	private ArticleAdapter articleAdapter;
	private MyInfo info;

	/**
	 * Selects how indata merges a response: 100 and 200 replace the list, 300 appends to it.
	 */
	private int mMode = 100;
	/**
	 * Set to true in setDatas before a request, and cleared by onLoad after a handled response.
	 */
	private boolean Refreshing = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main_collect);
		// initView must run before indata because the callback uses articleAdapter and listView.
		initView();
		indata();
	}

	private void indata() {


		ArticleBiz.getMyCollect(this, new CommenListener() {
			@Override
			public void onSuccess(final String data) {
				// A literal "null" response is skipped entirely: the indicators keep running and
				// mMode is not reset. onFailed behaves the same way.
				if(!"null".equals(data)){
					List<ArticleBean> info = new Gson().fromJson(data, new TypeToken<List<ArticleBean>>(){}.getType());
					// An empty result changes nothing in any mode, so the previous rows stay on
					// screen.
					if(mMode == 100 && info.size() > 0){
						listArtice= info;
						articleAdapter.setListDatas(listArtice);
					}
					if(mMode == 200 && info.size() > 0){
						listArtice.clear();
						listArtice= info;
						articleAdapter.setListDatas(listArtice);
					}else if(mMode == 300 && info.size() > 0){
						listArtice.addAll(info);
						articleAdapter.setListDatas(listArtice);
					}
					// Reset after every non-"null" response, including empty ones, so the next
					// response defaults to replacing the list.
					Refreshing = false;
					mMode = 100;
					onLoad();
				}
			}

			@Override
			public void onFailed() {
			}
		});
	}

	/**
	 * Stops both the refresh and the load-more indicator, whichever one was started, and updates
	 * the refresh time.
	 */
	private void onLoad() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime(CommonUtils.getTime());
		Refreshing = false;
	}

	private void initView() {
		ComHeader comHeader = (ComHeader) findViewById(R.id.collect_title);
		comHeader.init(this, TAG, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
					case R.id.left_layout:
						finish();
				}
			}
		});

		info = LogUtils.beanFromJson(CollectArticleActivity.this, "userInfo", MyInfo.class,1);
		listView = (XListView) findViewById(R.id.collect_list);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		// Enables pull-to-refresh, load-more and automatic loading at the bottom.
		listView.setAutoLoadEnable(true);
		listView.setshowBottom();
		listView.setRefreshTime(CommonUtils.getTime());

		listArtice = new ArrayList<>();
		articleAdapter = new ArticleAdapter(this, listArtice, "Collect");
		listView.setAdapter(articleAdapter);
		listView.setFocusable(true);// 解决自动聚焦
		listView.setFocusableInTouchMode(true);// 解决自动聚焦

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Log.e(TAG, "你点击了" + position);
				// Positions are shifted by one: tapping position 1 reads listArtice.get(0).
				String str = listArtice.get(position - 1).getId();
				String title = listArtice.get(position - 1).getNews_title();
				String url = listArtice.get(position - 1).getNews_img();
				Log.e(TAG, str + title + url);
				// Only a null id blocks opening; title and image url are passed as the "title" and
				// "url" extras even when they are null.
				if (str == null) {
					LogUtils.toast(CollectArticleActivity.this, "文章不存在");
				} else {
					Intent intent = new Intent(CollectArticleActivity.this, ArticleViewActivity.class);
					intent.putExtra("id", str);
					intent.putExtra("title", title);
					intent.putExtra("url", url);
					startActivity(intent);
				}
			}
		});

		listView.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				// A refresh is skipped only while one is already in flight, that is when
				// Refreshing is true and mMode is 200.
				if (Refreshing == false || mMode != 200) {
					mMode = 200;
					setDatas();
				}
			}

			@Override
			public void onLoadMore() {
				// Load-more during a refresh stops the refresh indicator but still requests.
				// Because mMode is 100 after any success, setDatas turns it into 200, so load-more
				// reloads and replaces the whole list.
				if (Refreshing == true && mMode == 200) {
					listView.stopRefresh();
				}
				setDatas();
			}


		});

	}

	private void setDatas() {
		// Without a network only onLoad runs, which stops the indicators; no request is sent.
		boolean iConnected = CommonUtils.isNetWorkConnected(this);
		if (iConnected) {
			if (mMode == 200 || mMode == 100) {
				mMode = 200;
			} else if (mMode == 300) {
			}
			Refreshing = true;
			indata();
		} else {
			onLoad();
		}
	}
}
