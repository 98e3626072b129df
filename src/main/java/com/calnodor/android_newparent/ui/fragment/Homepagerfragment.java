/*
 * Builds the home tab, which has a banner carousel, a scrolling notice strip, an article list
 * loaded through ArticleBiz and a grid of shortcut buttons that open other screens. The inflated
 * root is kept in a field and reused when the view is created again, and ButterKnife binds the
 * annotated fields and the click handler to it each time. Notices load once per view creation,
 * while articles load then and again each time the fragment is shown after being hidden. Responses
 * arrive as JSON strings that Gson parses into bean lists, and a null or empty result leaves the
 * current widgets unchanged. Most shortcuts run a login check first and navigate only when it
 * returns false.
 */
package com.calnodor.android_newparent.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.adapter.ArticleAdapter;
import com.calnodor.android_newparent.biz.ArticleBiz;
import com.calnodor.android_newparent.biz.BannerBiz;
import com.calnodor.android_newparent.listener.CommenListener;
import com.calnodor.android_newparent.model.AfficheBean;
import com.calnodor.android_newparent.model.ArticleBean;
import com.calnodor.android_newparent.ui.activity.home.AchievementListActivity;
import com.calnodor.android_newparent.ui.activity.home.ArticleViewActivity;
import com.calnodor.android_newparent.ui.activity.home.BabyInfoActivity;
import com.calnodor.android_newparent.ui.activity.home.FairylandActivity;
import com.calnodor.android_newparent.ui.activity.home.InsuranceHomeActivity;
import com.calnodor.android_newparent.ui.activity.home.LookBBActivity;
import com.calnodor.android_newparent.ui.activity.home.NoticeActivity;
import com.calnodor.android_newparent.ui.activity.home.PlanActivitys;
import com.calnodor.android_newparent.ui.activity.mine.PresidentActivity;
import com.calnodor.android_newparent.ui.view.MarqueeView;
import com.calnodor.android_newparent.ui.view.MyListView;
import com.calnodor.android_newparent.utils.IntentUtil;
import com.calnodor.android_newparent.utils.VersionUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */
public class Homepagerfragment extends Fragment implements View.OnClickListener {
    private String TAG = "首页";
    private View view;
    private Context context;
    /**
     * Starts empty and is replaced as a whole on each non-empty article response, and the item
     * click handler reads positions from it, so it must stay the same list the adapter was built
     * with.
     */
    private List<ArticleBean> listArtice=new ArrayList<>();
    private ArticleAdapter articleAdapter;
    private int mCurrPos;
    @BindView(R.id.homepage_banner)
    BGABanner homepageBanner;
    @BindView(R.id.notice_conatiner)
    MarqueeView noticeConatiner;
    @BindView(R.id.letter_icon)
    RadioButton letterIcon;
    @BindView(R.id.notice_icon)
    RadioButton noticeIcon;
    @BindView(R.id.homepage_baby)
    RadioButton homepageBaby;
    @BindView(R.id.homepage_record)
    RadioButton homepageRecord;
    @BindView(R.id.homepage_recipe)
    RadioButton homepageRecipe;
    @BindView(R.id.homepage_school)
    RadioButton homepageSchool;
    @BindView(R.id.homepage_lookbb)
    RadioButton homepageLookbb;
    @BindView(R.id.homepage_plan)
    RadioButton homepagePlan;
    @BindView(R.id.homepage_list)
    MyListView homepageList;
    @BindView(R.id.scrollerView)
    ScrollView scrollerView;
    @BindView(R.id.tv_more)
    TextView tvMore;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VersionUtil.checkVersion(getContext());//检查版本
        context=getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reusing the cached root keeps the inflated hierarchy when the view is created again;
        // inflating with attachToRoot false leaves attaching to the FragmentManager.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_homepage, container, false);
        }
        // Binding runs even when the root is reused, so the fields and click handler point at the
        // views in that cached hierarchy.
        ButterKnife.bind(this, view);

        // The banner widget and the key "home" go to BannerBiz, which fills the carousel.
        BannerBiz.initBanner(getContext(), homepageBanner, "home");//轮播图
        initAffiche();//公告
        inArticle();


        return view;
    }

    @Override
    public void onStop() {
        super.onStop();
        // This is paired with setRuning(true) in onStart, so a pause without a stop (a dialog
        // over the page) leaves the marquee running.
        noticeConatiner.setRuning(false);
    }


    @Override
    public void onStart() {
        super.onStart();
        // This runs on every start, including the return from any screen opened below, so the page
        // always reappears at its top.
        scrollerView.smoothScrollTo(0, 0);//强制滑动到顶部
        noticeConatiner.setRuning(true);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // onHiddenChanged fires on show and hide transactions, not on the first add, so the first
        // article load comes from onCreateView and this one repeats it each time the tab is shown
        // again.
        if(!hidden){
            inArticle();
        }
    }

    /**
     * 公告
     */
    private void initAffiche() {
        ArticleBiz.getAffiche(getContext(), new CommenListener() {
            @Override
            public void onSuccess(String data) {
                // The TypeToken carries the generic List type that erasure would otherwise lose,
                // so Gson builds AfficheBean elements.
                List<AfficheBean> datas = new Gson().fromJson(data, new TypeToken<List<AfficheBean>>() {
                }.getType());
                // A null or empty notice list returns early, so the marquee is never started with
                // nothing to show.
                if (datas == null || datas.size()==0) return;
                noticeConatiner.startWithList(datas);
                // The article list is made non-focusable so it does not take focus inside the
                // enclosing ScrollView.
                homepageList.setFocusable(false);
            }

            @Override
            public void onFailed() {

            }
        });
    }

    private void inArticle(){
        ArticleBiz.getArticles(getContext(), new CommenListener() {
            @Override
            public void onSuccess(String data) {
                List<ArticleBean> info = new Gson().fromJson(data, new TypeToken<List<ArticleBean>>() {
                }.getType());
                if (info == null || info.size()==0) return;
                // The new list replaces the old one and a fresh adapter is built on it, so a list
                // of 5 after a list of 8 shows exactly 5 rows.
                listArtice=info;
                articleAdapter=new ArticleAdapter(getContext(),listArtice,"Home");
                homepageList.setAdapter(articleAdapter);
            }

            @Override
            public void onFailed() {

            }
        });
        //点击方法
        homepageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent =new Intent(getActivity(),ArticleViewActivity.class);
                // position indexes listArtice, the list behind the current adapter, and the
                // article's id, title and image field go to the article screen as the "id",
                // "title" and "url" extras.
                intent.putExtra("id",listArtice.get(position).getId());
                intent.putExtra("title",listArtice.get(position).getNews_title());
                intent.putExtra("url",listArtice.get(position).getNews_img());
                startActivity(intent);
            }
        });
    }

    @OnClick({R.id.letter_icon, R.id.notice_icon, R.id.homepage_lookbb, R.id.homepage_baby, R.id.homepage_record,
            R.id.homepage_recipe, R.id.homepage_plan,R.id.homepage_school,R.id.tv_more})
    @Override
    public void onClick(View view) {//加点击动画
        // The click animation runs for every bound view before the switch routes it.
        IntentUtil.animBtn(view);
        // One Intent is prepared up front; cases that go through IntentUtil.startAct never use it.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.homepage_school://保险
                intent.setClass(getContext(), InsuranceHomeActivity.class);
                intent.putExtra("flag","main");
                startActivity(intent);
                break;
            case R.id.letter_icon://致园长
                // Navigation goes on only when checkLogin returns false; when it returns true this
                // case does nothing more.
                if (!IntentUtil.checkLogin(getActivity())) {//检查登录
                    intent.setClass(getContext(), PresidentActivity.class);
                    intent.putExtra("from", "HomePage");
                    startActivity(intent);
                }
                break;
            case R.id.notice_icon://通知
                if (!IntentUtil.checkLogin(getActivity())) {//检查登录
                    IntentUtil.startAct(getActivity(), NoticeActivity.class);
                }
                break;
            case R.id.homepage_lookbb://看宝贝
                if (!IntentUtil.checkLogin(getActivity())) {//检查登录
                    IntentUtil.startAct(getActivity(), LookBBActivity.class);
                }
                break;
            case R.id.homepage_baby://宝宝信息
                if (!IntentUtil.checkLogin(getActivity())) {//检查登录
                    intent.setClass(getActivity(), BabyInfoActivity.class);
                    // BabyInfoActivity serves two buttons, opened here with type "3" and from the
                    // record button with type "2".
                    intent.putExtra("type", "3");
                    startActivity(intent);
                }
                break;
            case R.id.homepage_record://评语记录
                if (!IntentUtil.checkLogin(getActivity())) {//检查登录
                    intent.setClass(getContext(), BabyInfoActivity.class);
                    intent.putExtra("type", "2");
                    startActivity(intent);
                }
                break;
            case R.id.homepage_recipe://幼儿成就
                if (!IntentUtil.checkLogin(getActivity())) {//检查登录
                    IntentUtil.startAct(getActivity(), AchievementListActivity.class);
                }
                break;
            case R.id.homepage_plan://成长计划
                if (!IntentUtil.checkLogin(getActivity())) {//检查登录
                    intent.setClass(getActivity(), PlanActivitys.class);
                    intent.putExtra("type", "3");
                    startActivity(intent);
                }
                break;
            case R.id.tv_more://仙境
                // Like the insurance button, this one opens its screen with no login check.
                IntentUtil.startAct(getActivity(), FairylandActivity.class);
                break;
        }
    }
}
