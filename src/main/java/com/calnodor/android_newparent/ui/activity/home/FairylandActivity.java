/*
 * Shows a featured video above a horizontal strip of article categories and a pull-to-refresh list
 * of articles for the selected category. onCreate builds the views, then fetches the video URL and
 * the category list over HTTP; when the categories arrive, the one at pos is loaded. Tapping a
 * category or pulling to refresh clears the article list and fetches again. The shared state is
 * hor_list, pos, page and listBean, and each article response appends to listBean. Tapping an
 * article opens ArticleViewActivity with its id, title and image.
 */
package com.calnodor.android_newparent.ui.activity.home;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.adapter.FairylandAdapter;
import com.calnodor.android_newparent.adapter.FarityArticleAdapter;
import com.calnodor.android_newparent.httpcontroller.RequestPath;
import com.calnodor.android_newparent.model.FairylandItemBean;
import com.calnodor.android_newparent.model.FarlandListBean;
import com.calnodor.android_newparent.ui.view.ComHeader;
import com.calnodor.android_newparent.ui.view.HorizontalListView;
import com.calnodor.android_newparent.utils.CallServer;
import com.calnodor.android_newparent.tool.GsonUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FairylandActivity extends AppCompatActivity implements View.OnClickListener {
    private JCVideoPlayerStandard mSuperVideoPlayer;
    private HorizontalListView hor_lv;

    //屏幕宽度
    private int width;
    private PtrClassicFrameLayout layout;
    private ListView listlv;

    private String TAG = "乐园";
    private ComHeader comHeader;
    /**
     * Categories from the server. The list starts empty and is replaced wholesale when the
     * category response arrives, so pos indexes whichever list is current.
     */
    private ArrayList<FairylandItemBean> hor_list;
    private FairylandAdapter adapter;
    /**
     * Articles shown in the vertical list. After initView it is only cleared and appended in
     * place, each change followed by notifyDataSetChanged.
     */
    private ArrayList<FarlandListBean> listBean;
    private FarityArticleAdapter listAdapter;
    //加载更多
    private int page = 1;
    //视频
    private String url;
    /**
     * Index of the selected category in hor_list; it stays 0 until a category is tapped, so the
     * first category loads by default.
     */
    private int pos = 0;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_layout:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any requests queued through CallServer when the screen is destroyed.
        CallServer.getRequestInstance().cancelAll();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stopping the activity ends playback by telling the player the video has completed.
        mSuperVideoPlayer.onCompletion();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fairyland);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT);
        initView();
        initDataVideo();
        initDataItem();
        // refresh only registers the pull handler; the try block prints anything it throws, so
        // loadMore still runs afterwards.
        try {
            refresh();
        } catch (Exception e) {
            e.printStackTrace();
        }
        loadMore();
    }


    private void getDataList() {
        // No request is made until categories exist; on an empty list, hor_list.get(pos) would
        // throw.
        if (hor_list.size() != 0) {
            String in = hor_list.get(pos).getId();
            Log.w(TAG, "id:" + in);
            // A category without an id sends no request.
            if (in != null) {

                // Requests one page of articles for the selected category, sending the page number
                // as p and the category id as type.
                OkHttpUtils.post()
                        .url(RequestPath.getNetURL() + RequestPath.ArticleListPath)
                        .addParams("p", String.valueOf(page))
                        .addParams("type", hor_list.get(pos).getId())
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                // On a network failure the list footer is switched to its
                                // no-more-data state.
                                layout.setNoMoreData();
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                Log.w(TAG, response);
                                JSONObject jsonObject;
                                try {
                                    jsonObject = new JSONObject(response);
                                    if ((jsonObject.getString("code")).equals("200")) {
                                        String data = jsonObject.getString("data");
                                        // getString renders a JSON null as the text "null", hence
                                        // the second check. In that case no articles are added,
                                        // but the adapter is still notified.
                                        if (data != null && !"null".equals(data)) {
                                            JSONArray jsonArray = new JSONArray(data);
                                            int length = jsonArray.length();
                                            for (int i = 0; i < length; i++) {
                                                String string = jsonArray.getString(i);
                                                // Each array element is parsed from its string form
                                                // into a FarlandListBean and appended, so items from
                                                // earlier responses stay in front.
                                                listBean.add(GsonUtil.getInfo(string, FarlandListBean.class));
                                            }
                                        }
                                        listAdapter.notifyDataSetChanged();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
            }
        }
    }

    private void initDataItem() {
        // Fetches the categories with no parameters. onError does nothing, so a failure leaves the
        // strip and the article list empty.
        OkHttpUtils.post()
                .url(RequestPath.getNetURL() + RequestPath.ArticleTypePath)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.w(TAG, "分类" + response);
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(response);
                            String data = jsonObject.getString("data");
                            if (data != null && !"null".equals(data)) {
                                Gson gson = new Gson();
                                // Replaces hor_list with a new list rather than filling the old
                                // one.
                                hor_list = gson.fromJson(data, new TypeToken<ArrayList<FairylandItemBean>>() {
                                }.getType());
                                // Each category cell is given a third of the screen width, e.g.
                                // 360 pixels on a screen 1080 pixels wide.
                                adapter = new FairylandAdapter(FairylandActivity.this, hor_list, width / 3);
                                hor_lv.setAdapter(adapter);
                                // Starts the article list empty before loading the category at
                                // pos.
                                if (listBean != null) {
                                    listBean.clear();
                                }
                                getDataList();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
        hor_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Records the tapped index and clears the shown articles at once, before the new
                // request returns; page is left at its current value.
                pos = i;
                if (listBean != null) {
                    listBean.clear();
                    listAdapter.notifyDataSetChanged();
                }

                getDataList();
            }
        });
    }

    private void refresh() {
        layout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {

                // Empties the list and restarts from page 1. refreshComplete runs right after the
                // request is queued, so the refresh header closes before the response arrives.
                if (listBean != null) {
                    listBean.clear();
                    listAdapter.notifyDataSetChanged();
                }
                page = 1;
                getDataList();
                layout.refreshComplete();
            }
        });
    }

    private void loadMore() {

        layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Each load-more attempt finishes immediately with false and makes no request.
                layout.loadMoreComplete(false);
            }

        });

    }

    private void initDataVideo() {
        // Fetches the video URL. On code "200" the data string is stored in url and handed to the
        // player.
        OkHttpUtils.post()
                .url(RequestPath.getNetURL() + RequestPath.ArticleVedioPath)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject object;
                        try {
                            object = new JSONObject(response);
                            if (object.getString("code").equals("200")) {
                                url = object.getString("data");
                                mSuperVideoPlayer.setUp(url, 0, "");
                                Log.i("ssss", url);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    private void initView() {

        comHeader = (ComHeader) findViewById(R.id.fairyland_title);
        comHeader.init(this, TAG, this);
        mSuperVideoPlayer = (JCVideoPlayerStandard) findViewById(R.id.video_player);

        //获得屏幕宽度
        DisplayMetrics metric = new DisplayMetrics();
        // widthPixels is read here, before any request starts, because the category response uses
        // width to size the strip's cells.
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metric);
        width = metric.widthPixels;

        hor_lv = (HorizontalListView) findViewById(R.id.fairyland_hor_lv);
        hor_list = new ArrayList<>();
        //刷新
        layout = (PtrClassicFrameLayout) findViewById(R.id.fairyland_layout);
        //加载更多开关
        layout.setLoadMoreEnable(true);
        //listView
        listBean = new ArrayList<>();
        listAdapter = new FarityArticleAdapter(this, listBean);
        listlv = (ListView) findViewById(R.id.fairyland_lv);
        listlv.setAdapter(listAdapter);
        listlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes listBean directly to pick the id, title and image path passed
                // to the article screen.
                Intent intent = new Intent(FairylandActivity.this, ArticleViewActivity.class);
                intent.putExtra("id", listBean.get(i).getId());
                intent.putExtra("title", listBean.get(i).getNews_title());
                intent.putExtra("url", listBean.get(i).getNews_img());
                startActivity(intent);
            }
        });
    }


}
