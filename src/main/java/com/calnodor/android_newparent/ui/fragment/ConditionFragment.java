/*
 * Runs a paged post feed with pull-to-refresh and load-more, a banner for new private messages, an
 * inline reply bar for commenting on a post, and a popup that starts a photo post or a short video
 * recording. courrent_page and fragmentList are shared by inData, refresh, loadMore and
 * onActivityResult. Any path that sets the page to 1 makes the next reply replace the list, while
 * later pages are appended. initView must run before inData, because the request callbacks write
 * to the adapter and layout that it creates. Requests are made only while the stored "login" value
 * is not false.
 */
package com.calnodor.android_newparent.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.ILoadMoreViewFactory;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.adapter.ConditionAdapter;
import com.calnodor.android_newparent.biz.CommenBiz;
import com.calnodor.android_newparent.biz.DynamicBiz;
import com.calnodor.android_newparent.httpcontroller.CommonUtils;
import com.calnodor.android_newparent.httpcontroller.RequestPath;
import com.calnodor.android_newparent.listener.CommenListener;
import com.calnodor.android_newparent.listener.CommentPostListener;
import com.calnodor.android_newparent.listener.MyLitener;
import com.calnodor.android_newparent.model.CommentBean;
import com.calnodor.android_newparent.model.ConditionBean;
import com.calnodor.android_newparent.tool.LogUtils;
import com.calnodor.android_newparent.ui.activity.news.SendConditionActivity;
import com.calnodor.android_newparent.ui.activity.news.SendVideoConditionActivity;
import com.calnodor.android_newparent.ui.activity.personal.PersonalMsgActivity;
import com.calnodor.android_newparent.ui.view.ComHeader;
import com.calnodor.android_newparent.ui.view.PopupSavePhoto;
import com.calnodor.android_newparent.ui.view.view.CircleImageView;
import com.calnodor.android_newparent.utils.ImageUtil;
import com.calnodor.android_newparent.utils.IntentUtil;
import com.yixia.camera.demo.ui.record.WechatRecoderActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ConditionFragment extends Fragment implements View.OnClickListener {

    /**
     * Request codes for startActivityForResult; a finished video post also comes back under
     * REQUESTCODE_SEND.
     */
    private static final int REQUESTCODE_SEND = 1;
    private static final int REQUESTCODE_RECORD = 2;
    private PtrClassicFrameLayout refreshableLayout;
    private ListView listView;
    private View view;
    /**
     * Passed to the header's initright together with the photo icon.
     */
    private String TAG="动态";


    private PopupSavePhoto window;
    private LayoutInflater inflater=null;
    private List<ConditionBean> fragmentList;
    private ConditionAdapter fragmentAdapter;
 
    private ImageView send_btn;
    private LinearLayout new_linerLayout;
    private CircleImageView new_contact_icon;
    private TextView tv_new_msg_num;
    /**
     * Payload handed to PersonalMsgActivity when the banner is tapped; it is set from the
     * arguments in onResume or from setMsgInfo.
     */
    private String note_data="";

    int msg_number;
    /**
     * Feed page that the next inData call requests; page 1 means the reply replaces the list.
     */
    private int courrent_page=1;

    LinearLayout say_layout=null;
    EditText say_et=null;
    TextView say_btn=null;
    private LinearLayout linerEmpty;

  private MyLitener  litener;
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement MyLitener, or this cast throws ClassCastException; the
        // banner click calls its updateView.
        litener= (MyLitener) activity;

        new ILoadMoreViewFactory() {
            @Override
            public ILoadMoreView madeLoadMoreView() {
                return null;
            }
        };
        new ILoadMoreViewFactory.FootViewAdder() {
            @Override
            public View addFootView(View view) {
                return null;
            }

            @Override
            public View addFootView(int layoutId) {
                return null;
            }
        };
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept across onCreateView calls. initView still runs every time,
        // rebinding the fields and starting fragmentList again as an empty list from page 1.
        if(view==null)view=inflater.inflate(R.layout.fragment_condition,container,false);
        initView();
        // Only a fragment the pager already marks visible loads at creation; the others load
        // through setUserVisibleHint.
        if(getUserVisibleHint()){
            inData();
        }

        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(LogUtils.getShare(getActivity(),"login",2).equals(false)){



        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The pending message count is read on every resume, so the banner reappears until a
        // banner click stores 0 under "new_msg".
        if(!LogUtils.getShare(getActivity(),"login",2).equals(false)){

            // The stored value is cast to int, so it must be an Integer.
            msg_number= (int) LogUtils.getShare(getActivity(),"new_msg",3);
            Log.i("快捷",msg_number+"");
            if(msg_number!=0){

                // A nonzero count needs arguments that carry "avatar" and "note_data";
                // getArguments must not return null here.
                Bundle bundle=getArguments();
                String avatar= bundle.getString("avatar");
                note_data=bundle.getString("note_data");
                // The avatar is appended to RequestPath.FacePath() to form the image address.
                ImageUtil.loadUserIcon(getActivity(),RequestPath.FacePath()+avatar,new_contact_icon);
                tv_new_msg_num.setText(msg_number+"条新消息");
                new_linerLayout.setVisibility(View.VISIBLE);
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Lets the host push new-message details while the fragment is showing; a zero count leaves
     * the banner as it is. The views must already be bound by initView.
     */
    public void setMsgInfo(String data,int number,String avatar){
    if(number!=0){
        note_data=data;
        ImageUtil.loadUserIcon(getActivity(),RequestPath.FacePath()+avatar,new_contact_icon);
        tv_new_msg_num.setText(number+"条新消息");
        new_linerLayout.setVisibility(View.VISIBLE);
    }
}
@Override
public void setUserVisibleHint(boolean isVisibleToUser) {
    if (isVisibleToUser && isVisible()) {
        inData();
    } else if (say_et != null) {
        // views are not created yet when the pager sets the hint early
        say_et.getText().clear();
        say_layout.setVisibility(View.INVISIBLE);
    }
    super.setUserVisibleHint(isVisibleToUser);
}
   public void inData(){
       if(!LogUtils.getShare(getActivity(),"login",2).equals(false)){   //如果未登录，不请求数据
       // Page 1 replaces fragmentList with the parsed reply, so the adapter receives a new list
       // object, and later pages are appended to the current list. After a refresh and two
       // load-mores, pages 1, 2 and 3 end up in the order their replies arrive.
       DynamicBiz.getDynamic(getContext(), "fragment", " ", courrent_page, new CommenListener() {
               @Override
               public void onSuccess(String data) {
                   CommonUtils.boKeyBoard(getActivity(),view);
                   List<ConditionBean> cbs=new Gson().fromJson(data, new TypeToken<List<ConditionBean>>(){}.getType());
                   if (courrent_page==1){
                       fragmentList=cbs;
                   }else {
                       fragmentList.addAll(cbs);
                   }
                   fragmentAdapter.setListDatas(fragmentList);
               }

               @Override
               public void onFailed() {
                   // A failed request is treated as the end of the feed, so load-more stops
                   // offering further pages.
                   refreshableLayout.setNoMoreData();
                   CommonUtils.boKeyBoard(getActivity(),view);
               }
           });
       }
   }
    public void onGone(boolean og){
        // Closes the reply bar only when asked to and only while it is showing; otherwise nothing
        // changes.
        if(og&&say_layout.getVisibility()==View.VISIBLE){
            say_layout.setVisibility(View.INVISIBLE);
           CommonUtils.boKeyBoard(getActivity(),view);
        }
    }
    private void initView(){
        ComHeader comHeader = (ComHeader) view.findViewById(R.id.condition_title);
        comHeader.background(R.color.primary);
        // The header's right button reports its clicks to this fragment's onClick.
        comHeader.initright(TAG, R.drawable.photo_icon, this);
        refreshableLayout= (PtrClassicFrameLayout) view.findViewById(R.id.fairyland_layout);
        refreshableLayout.setLoadMoreEnable(true);
        send_btn= (ImageView) view.findViewById(R.id.condition_send);
        new_linerLayout= (LinearLayout) view.findViewById(R.id.liner_new_msg);
        new_linerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // 点击跳转到私信列表
                // 隐藏新消息提示条
                litener.updateView();
                // Hiding the banner and storing 0 under "new_msg" keeps onResume from showing it
                // again until a new count is stored.
                new_linerLayout.setVisibility(View.GONE);
                LogUtils.Share(getActivity(),"new_msg",0,2);
                Intent intent=new Intent(getActivity(), PersonalMsgActivity.class);

                intent.putExtra("note_data",note_data);
                startActivity(intent);
            }
        });
        new_contact_icon= (CircleImageView) view.findViewById(R.id.new_msg_icon);
        tv_new_msg_num= (TextView) view.findViewById(R.id.tv_new_msg_count);

        // The banner starts hidden on every view creation; onResume and setMsgInfo reveal it.
        new_linerLayout.setVisibility(View.GONE);

        say_layout=(LinearLayout) view.findViewById(R.id.say_layout);

        say_et= (EditText) view.findViewById(R.id.say_et);
        say_btn= (TextView) view.findViewById(R.id.say_btn);
        say_et.setMaxLines(6);
        listView= (ListView) view.findViewById(R.id.condition_list);

        // Each view creation starts from an empty list at page 1, and the adapter is built around
        // that list instance.
        fragmentList=new ArrayList<>();
        courrent_page=1;
        fragmentAdapter=new ConditionAdapter(getContext(), listView, fragmentList,this);
        listView.setAdapter(fragmentAdapter);
        refresh();
        loadMore();
        linerEmpty= (LinearLayout) view.findViewById(R.id.liner_empty);
    }

    private void refresh(){
        refreshableLayout.setPtrHandler(new PtrDefaultHandler(

        ) {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Without a network the list stays as it was; with one, the list is cleared and
                // page 1 is requested.
                if (CommonUtils.isNetWorkConnected(getContext())){
                    if (fragmentList!=null){
                        fragmentList.clear();
                    }
                    courrent_page=1;
                    inData();
                }
                // refreshComplete runs right after inData returns rather than in its callback, and
                // load-more is switched back on in both cases.
                refreshableLayout.setLoadMoreEnable(true);
                refreshableLayout.refreshComplete();
            }

        });
    }
    private void loadMore(){
        refreshableLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // The page advances before the request, so the reply is appended as the next page;
                // loadMoreComplete runs right after inData returns.
                courrent_page=courrent_page+1;
                inData();
                refreshableLayout.loadMoreComplete(true);
            }
        });
    }
    /**
     * Opens the reply bar for the post at position in fragmentList and binds the send button to
     * it. Each call replaces the send listener, so the most recent call decides which post (id,
     * objid) the next send comments on.
     */
    public void getSayContext(final String id, final String objid, final String name, final int position){
        say_layout.setVisibility(View.VISIBLE);
        say_et.requestFocus();
        InputMethodManager imm = (InputMethodManager)say_et.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(say_et, 0);
        // A non-empty name turns the hint into a reply to that person; otherwise the generic
        // prompt is shown.
        if(!TextUtils.isEmpty(name)){
            Log.i("回复", name);
            say_et.setHint("回复" + name);
        }else{
            say_et.setHint("我来说一句...");
        }
        say_et.setSelection(say_et.getText().length());
        say_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.boKeyBoard(getActivity(),view);
                String say_content=say_et.getText().toString().trim();


                CommenBiz.postComment(getContext(), say_content, id,
                        objid, new CommentPostListener() {
                            @Override
                            public void postSuccess(String data) {

                                try {
                                    // A non-empty reply is an object whose "comment" field holds
                                    // the post's full comment list, which replaces that post's
                                    // comments. An empty reply clears them. Parse errors are
                                    // caught and only printed, which leaves the list unchanged.
                                    if (data!=null&&data.length()>0){
                                    JSONObject json=new JSONObject(data);
                                    String comment=json.getString("comment");
                                    List<CommentBean> info=new Gson().fromJson(comment, new TypeToken<List<CommentBean>>(){}.getType());
                                    fragmentList.get(position).setComment((ArrayList<CommentBean>) info);
                                    fragmentAdapter.setListDatas(fragmentList);
                                    }else {
                                        fragmentList.get(position).getComment().clear();
                                        fragmentAdapter.setListDatas(fragmentList);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        // The input is cleared and the bar is hidden as soon as the request is
                        // sent, without waiting for its reply.
                        say_et.getText().clear();
                        say_layout.setVisibility(View.INVISIBLE);
            }
        });

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.right_linear:
                View myView=null;
                if(inflater==null)inflater=(LayoutInflater) getContext()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                myView = inflater.inflate(R.layout.pop_save_photo, null);
                // The popup is built on the first click only and reused on every later click.
                if (window == null) {
                    window = new  PopupSavePhoto(getActivity(), myView,
                             new PopupSavePhoto.OnClick() {
                        @Override
                        public void saveMe() {

                        }

                        @Override
                        public void savePop() {
                            window.outLayout();
                            window.dismiss();
                            // SendConditionActivity opens only when IntentUtil.checkLogin returns
                            // false.
                            if (!IntentUtil.checkLogin(getActivity())){
                                Intent intent=new Intent(getActivity(), SendConditionActivity.class);
                                startActivityForResult(intent,REQUESTCODE_SEND);
                            }

                        }

                        @Override
                        public void cancelPop() {
                            window.outLayout();
                            window.dismiss();
                            // The recording comes back under REQUESTCODE_RECORD.
                            WechatRecoderActivity.launchActivity(ConditionFragment.this,REQUESTCODE_RECORD);

                        }
                    });
                }
                window.setSendText("照片", "小视频");
                window.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                window.intoLayout();


                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("dd", requestCode+"\n"+resultCode);
        // Cancelled or failed results are ignored.
        if(resultCode==Activity.RESULT_OK){
            switch (requestCode) {
                case REQUESTCODE_SEND:
                    // A finished post reloads the feed from page 1 when the login value is not
                    // false.
                    if(!LogUtils.getShare(getActivity(),"login",2).equals(false)){   //如果未登录，不请求数据
                        courrent_page=1;
                        inData();
                    }
                    break;
                case REQUESTCODE_RECORD:
                    // The recorded file path goes on to SendVideoConditionActivity under
                    // REQUESTCODE_SEND, so a finished video post reloads the feed in the same way
                    // as a photo post; data must not be null here.
                    String videoPath= data.getStringExtra("video_path");
                    Intent intent = new Intent(getContext(), SendVideoConditionActivity.class);
                    intent.putExtra("path",videoPath);
                    startActivityForResult(intent,REQUESTCODE_SEND);

                    break;
            }
        }
    }
}
