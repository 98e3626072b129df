/*
 * Hosts four tab fragments behind a RadioGroup, creating each one on first selection and hiding or
 * showing them afterwards. When opened with a "flag" extra it fetches baby data, stores it and
 * starts push registration. On each resume while logged in it fetches unread notes, stores their
 * count, updates the condition tab label and hands the data to the condition fragment, either as
 * creation arguments in noteArgs or through setMsgInfo once its view exists.
 */
package com.calnodor.android_newparent;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.calnodor.android_newparent.biz.BabyBiz;
import com.calnodor.android_newparent.biz.DynamicBiz;
import com.calnodor.android_newparent.biz.JPushBiz;
import com.calnodor.android_newparent.listener.CommenListener;
import com.calnodor.android_newparent.listener.MyLitener;
import com.calnodor.android_newparent.tool.LogUtils;
import com.calnodor.android_newparent.ui.fragment.ConditionFragment;
import com.calnodor.android_newparent.ui.fragment.Homepagerfragment;
import com.calnodor.android_newparent.ui.fragment.MessageFragment;
import com.calnodor.android_newparent.ui.fragment.MineFragmentNew;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 主页面：首页、动态、消息、我的四个标签（不随 ExitApp 广播关闭）
 */
public class MainActivity extends FragmentActivity implements MyLitener, RadioGroup.OnCheckedChangeListener {
    /**
     * Order must match the RadioGroup's child order, because onCheckedChanged maps the checked
     * button to a tab by its child index.
     */
    private static final Class<?>[] TABS = {Homepagerfragment.class, ConditionFragment.class, MessageFragment.class, MineFragmentNew.class};
    /**
     * One slot per tab, null until that tab is first selected.
     */
    private final Fragment[] fragments = new Fragment[TABS.length];
    /**
     * -1 means no tab is shown yet, so the first selection has nothing to hide.
     */
    private int current = -1;
    private final Bundle noteArgs = new Bundle();//动态页的新消息：头像、消息数据
    private RadioButton tabCondition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_main);
        tabCondition = (RadioButton) findViewById(R.id.tab_condition);
        RadioGroup tabs = (RadioGroup) findViewById(R.id.main_tabs);
        // The listener is set before check, so checking the home tab runs onCheckedChanged and
        // adds the first fragment.
        tabs.setOnCheckedChangeListener(this);
        tabs.check(R.id.tab_home);
        //登录、注册后进来（flag为login或regist），取宝宝信息后注册推送的别名和标签（学校、班级）
        if (getIntent().getStringExtra("flag") != null) {
            BabyBiz.getBabyData(this, new CommenListener() {
                @Override
                public void onSuccess(String data) {
                    initJPush(data);
                }

                @Override
                public void onFailed() {
                    initJPush(null);
                }
            });
        }
    }

    private void initJPush(String babyInfo) {
        // On failure null is stored, and push setup still runs.
        LogUtils.Share(this, "babyInfo", babyInfo, 1);
        new JPushBiz(this).initJPush();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (LogUtils.getShare(this, "login", 2).equals(true)) {
            getNotRead();
        }
    }

    //未读的评论、点赞消息
    private void getNotRead() {
        DynamicBiz.getNotRead(this, new CommenListener() {
            @Override
            public void onSuccess(String data) {
                try {
                    JSONArray notes = new JSONArray(data);
                    int number = notes.length();
                    // Stored on every successful parse, including a count of zero.
                    LogUtils.Share(MainActivity.this, "new_msg", number, 2);
                    if (number != 0) {
                        // The first note's avatar is the one shown; when the count is zero
                        // noteArgs keeps its previous values.
                        String avatar = notes.getJSONObject(0).optString("parent_avatar");
                        noteArgs.putString("avatar", avatar);
                        noteArgs.putString("note_data", data);
                        // Only a fragment whose view exists is updated directly; one created later
                        // receives noteArgs as its arguments.
                        if (fragments[1] != null && fragments[1].getView() != null) {
                            ((ConditionFragment) fragments[1]).setMsgInfo(data, number, avatar);
                        }
                    }
                    tabCondition.setText(number != 0 ? getString(R.string.main_tab_condition_new, number) : getString(R.string.main_tab_condition));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed() {
            }
        });
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int index = group.indexOfChild(group.findViewById(checkedId));
        if (index == current) {//RadioGroup.check 会回调两次
            return;
        }
        boolean added = fragments[index] != null;
        // Example: going from home (current 0) to tab 2 for the first time hides fragment 0, adds
        // a new fragment 2, and current becomes 2.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            ft.hide(fragments[current]);
        }
        if (added) {
            ft.show(fragments[index]);
        } else {
            // Only the condition tab (index 1) gets the unread-note arguments.
            fragments[index] = Fragment.instantiate(this, TABS[index].getName(), index == 1 ? noteArgs : null);
            ft.add(R.id.main_content, fragments[index]);
        }
        // commitNow applies hide, show and add synchronously, so the visibility hints below act on
        // fragments already in the manager.
        ft.commitNow();
        if (current >= 0) {
            fragments[current].setUserVisibleHint(false);
        }
        // A newly added fragment keeps its default hint; only a re-shown one is marked visible.
        if (added) {
            fragments[index].setUserVisibleHint(true);
        }
        current = index;
    }

    //动态页点开新消息后，去掉标签上的消息数
    @Override
    public void updateView() {
        tabCondition.setText(R.string.main_tab_condition);
    }
}
