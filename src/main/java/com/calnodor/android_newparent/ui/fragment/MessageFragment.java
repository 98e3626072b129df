/*
 * Shows the message tab: a list of message categories and a paged, pull-to-refresh list of
 * clock-in records, both fetched through MsgBiz when stored user info exists. initView, run from
 * onViewCreated, reads that user info and wires the clock-in adapter and pull listeners; onStart
 * then calls inData, which empties the category list and requests both data sets again. Category
 * JSON is parsed by hand with org.json and clock-in JSON with Gson. courrent_page holds the
 * clock-in page: refresh and onPause set it to 1, load-more adds one, and page 1 replaces the
 * adapter's data while later pages append.
 */
package com.calnodor.android_newparent.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.adapter.ClockMsgAdapter;
import com.calnodor.android_newparent.adapter.MessageFragmentdapter;
import com.calnodor.android_newparent.biz.MsgBiz;
import com.calnodor.android_newparent.httpcontroller.CommonUtils;
import com.calnodor.android_newparent.listener.CommenListener;
import com.calnodor.android_newparent.model.ClockMsgBean;
import com.calnodor.android_newparent.model.MessageFragmentBean;
import com.calnodor.android_newparent.model.MyInfo;
import com.calnodor.android_newparent.tool.LogUtils;
import com.calnodor.android_newparent.ui.activity.message.BackListActivity;
import com.calnodor.android_newparent.ui.activity.message.ClassListActivity;
import com.calnodor.android_newparent.ui.view.pullableview.XListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息
 */

public class MessageFragment extends Fragment implements View.OnClickListener {
    public static String TAG = "消息";
    private View view;
    @BindView(R.id.fragment_mesglist)
    ListView fragmentMesglist;
    @BindView(R.id.list_clockMsg)
    XListView listClockMsg;
    private List<MessageFragmentBean> list;
    private List<ClockMsgBean> msgs;//打卡信息
    private MessageFragmentdapter fragmentdapter;
    private MyInfo info;
    private ClockMsgAdapter adapter;//打卡信息适配器
    /**
     * Starts at 1 and goes back to 1 on refresh and on each pause.
     */
    private int courrent_page = 1;//当前页码

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_message, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }


    @Override
    public void onStart() {
        super.onStart();
        // The stored "login" value is compared with Boolean false through equals, so data loads
        // unless that stored value equals false.
        if (!LogUtils.getShare(getActivity(), "login", 2).equals(false)) {
            inData();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Resetting here makes the clock-in load on the next onStart request page 1, which
        // replaces rather than appends.
        courrent_page = 1;
    }

    private void inData() {
        // Clearing first keeps a repeated onStart from adding the same categories twice.
        if (list != null) {
            list.clear();
            if (fragmentdapter != null) fragmentdapter.notifyDataSetChanged();
        }

        // info is null when no user info was stored, and then neither list is requested.
        if (info != null) {//若是有登录，则拿数据
            //消息类型
            MsgBiz.getNewsType(getContext(), new CommenListener() {
                @Override
                public void onSuccess(String data) {
                    try {
                        JSONArray jsonArray = new JSONArray(data);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Array entries whose string form is "null" are skipped; every other
                            // entry must hold all five keys, or getString throws and the remaining
                            // entries are dropped.
                            if (!jsonArray.getString(i).equals("null")) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                String idd = object.getString("id");
                                String name = object.getString("name");
                                String table_name = object.getString("table_name");
                                String lastNews = object.getString("lastNews");
                                String createtime = object.getString("createtime");
                                list.add(new MessageFragmentBean(idd, name, table_name, lastNews, createtime));
                            }
                        }
                        // Each successful response builds a new adapter and item listener on the
                        // refilled list.
                        addAdapter();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailed() {

                }
            });

            //打卡信息
            getClockMsg("");
        }
    }

    /**
     * 打卡信息
     *
     * @param flag "refresh", "loadmore" 或空
     */
    private void getClockMsg(final String flag) {
        // flag picks which pull indicator to stop: "refresh" the header, "loadmore" the footer,
        // and an empty flag neither.
        MsgBiz.getClockMsg(getContext(), String.valueOf(courrent_page), new CommenListener() {
            @Override
            public void onSuccess(String data) {
                // A "null" body means no records, so the header stops in its failed state or the
                // footer shows the no-more message, and the adapter keeps its rows.
                if (data.equals("null")) {
                    if (flag.equals("refresh")) {
                        listClockMsg.stopRefresh(false);
                    } else if (flag.equals("loadmore")) {
                        listClockMsg.stopLoadMore("没有更多信息");
                    }
                } else {
                    if (flag.equals("refresh")) {
                        listClockMsg.stopRefresh(true);
                    } else if (flag.equals("loadmore")) {
                        listClockMsg.stopLoadMore();
                    }
                    List<ClockMsgBean> datas = new Gson().fromJson(data, new TypeToken<List<ClockMsgBean>>() {
                    }.getType());
                    // Page 1 replaces the rows, so a refresh shows only the new records; page 2
                    // with 10 rows after 10 gives 20.
                    if (courrent_page == 1) {
                        adapter.setListDatas(datas);
                    } else {
                        adapter.addListDatas(datas);
                    }
                }
            }

            @Override
            public void onFailed() {
                if (flag.equals("refresh")) {
                    listClockMsg.stopRefresh(false);
                } else if (flag.equals("loadmore")) {
                    listClockMsg.stopLoadMore("没有更多信息");
                }
            }
        });
    }

    private void addAdapter() {
        fragmentdapter = new MessageFragmentdapter(list, getContext());
        fragmentMesglist.setAdapter(fragmentdapter);
        fragmentMesglist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Category id "1" opens the class list and "4" the back list; any other id does
                // nothing on tap.
                if (list.get(position).getId().equals("1")) {
                    Intent intent = new Intent(getActivity(), ClassListActivity.class);
                    startActivity(intent);
                } else if (list.get(position).getId().equals("4")) {
                    Intent intenti = new Intent(getActivity(), BackListActivity.class);
                    startActivity(intenti);
                }
            }
        });
    }

    private void initView(View view) {
        list = new ArrayList<>();
        // User info is read from local storage; a null result later stops inData from loading
        // anything.
        info = LogUtils.beanFromJson(getContext(), "userInfo", MyInfo.class, 1);

        msgs = new ArrayList<>();
        adapter = new ClockMsgAdapter(msgs, getContext());
        listClockMsg.setAdapter(adapter);

        listClockMsg.setPullLoadEnable(true);
        listClockMsg.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                if (CommonUtils.isNetWorkConnected(getContext())) {
                    courrent_page = 1;
                    getClockMsg("refresh");
                } else {
                    listClockMsg.stopRefresh(false);
                    LogUtils.toast(getContext(), "请检查网络");
                }
            }

            @Override
            public void onLoadMore() {
                if (CommonUtils.isNetWorkConnected(getContext())) {
                    courrent_page += 1;
                    getClockMsg("loadmore");
                } else {
                    // Offline, the footer stops without a message and the page number stays
                    // unchanged.
                    listClockMsg.stopLoadMore();
                    LogUtils.toast(getContext(), "请检查网络");
                }
            }
        });

    }


    /**
     * Bound clicks do nothing here.
     */
    @Override
    public void onClick(View v) {
    }
}
