/*
 * Shows one dynamic with its publisher, text, time, images, likes and comments, and lets the user
 * like it, comment on it, reply to a comment or delete it. onStart reads the dynamic id "did", an
 * optional reply target "obj_name" and "comment_id" from the intent, sets the input hint, loads
 * the stored user and calls getNoteDetail. getNoteDetail fetches the dynamic through
 * DynamicBiz.getDynamic; when the returned JSON array is non-empty, updateView fills the views and
 * CommenBiz builds the comment list with delete and reply callbacks. Each successful like, comment
 * or comment deletion calls getNoteDetail again to redraw the screen. onStop clears the input and
 * cancels every request queued on the shared CallServer.
 */
package com.calnodor.android_newparent.ui.activity.personal;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.adapter.PlanNewsGVAdapter;
import com.calnodor.android_newparent.biz.CommenBiz;
import com.calnodor.android_newparent.biz.DynamicBiz;
import com.calnodor.android_newparent.httpcontroller.CommonUtils;
import com.calnodor.android_newparent.httpcontroller.RequestPath;
import com.calnodor.android_newparent.listener.CommenListener;
import com.calnodor.android_newparent.listener.CommentPostListener;
import com.calnodor.android_newparent.listener.DeleteListener;
import com.calnodor.android_newparent.listener.HttpListener;
import com.calnodor.android_newparent.listener.ReplyListener;
import com.calnodor.android_newparent.listener.SuccessListener;
import com.calnodor.android_newparent.model.CommentBean;
import com.calnodor.android_newparent.model.ConditionBean;
import com.calnodor.android_newparent.model.MyInfo;
import com.calnodor.android_newparent.tool.BaseActivityBorad;
import com.calnodor.android_newparent.tool.LogUtils;
import com.calnodor.android_newparent.ui.view.ComHeader;
import com.calnodor.android_newparent.ui.view.MyTextView;
import com.calnodor.android_newparent.ui.view.view.CircleImageView;
import com.calnodor.android_newparent.utils.CallServer;
import com.calnodor.android_newparent.utils.ImageUtil;
import com.calnodor.android_newparent.utils.StringUtil;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class QuicklyReplyActivity extends BaseActivityBorad implements View.OnClickListener {
    private String TAG = "回复消息";
    private CallServer callServer;
    private EditText contentEt;
    private GridView mGridView;
    private ImageView btnPro;
    private CircleImageView my_icon;
    private LinearLayout  mContainer;
    private TextView sendTv,timeTv,deleteTv,zanTv,nameTv;
    private MyTextView contentTv;
    private View divider;
    private RelativeLayout layout_commen;
    private String objName;
    private MyInfo info;
    private LinearLayout say_layout;
    private static final int MSG_DYNAMIC_DETAIL=0x110;
    private LayoutInflater inflater;
    /**
     * Holds the most recently parsed list; item 0 is the dynamic that is shown and liked.
     */
    private List<ConditionBean>conditions;
    private String dyId;
    /**
     * Set only from the intent; the reply callback in updateView changes objName and the hint but
     * leaves this id as it is.
     */
    private String commen_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quickly_reply);
        inflater= LayoutInflater.from(this);
        // The shared CallServer instance; onStop cancels all its pending requests.
        callServer=CallServer.getRequestInstance();
        initView();

    }

    @Override
    protected void onStart() {
        super.onStart();

        // Read in onStart rather than onCreate, so the detail is fetched again each time the
        // screen becomes visible.
        dyId= getIntent().getStringExtra("did");
        Log.i("消息详情1",dyId);
         objName = getIntent().getStringExtra( "obj_name" );
        commen_id=getIntent().getStringExtra("comment_id");
        // With no reply target, the hint is the generic prompt.
        if (!TextUtils.isEmpty(objName)){
            Log.i("回复",objName);
            contentEt.setHint("回复" + objName);
        } else {
            contentEt.setHint("我来说一句...");
        }
        // This must be loaded before getNoteDetail, because updateView reads info's id for the
        // delete button.
        info= LogUtils.beanFromJson(this,"userInfo",MyInfo.class,1);
        getNoteDetail();
    }

    @Override
    protected void onStop() {
        super.onStop();
        contentEt.getText().clear();
        // Pending requests are dropped when the screen stops, and onStart loads the detail again.
        callServer.cancelAll();
    }
    private void initView(){
        ComHeader comHeader= (ComHeader) findViewById(R.id.note_title);
        comHeader.setBackgroundResource(R.color.primary);
        comHeader.init(this,TAG,this);
        my_icon= (CircleImageView) findViewById(R.id.iv_cion);
        nameTv= (TextView) findViewById(R.id.tv_my_name);
        contentTv= (MyTextView) findViewById(R.id.tv_content);
        timeTv= (TextView) findViewById(R.id.tv_time);
        mGridView= (GridView) findViewById(R.id.condition_gv);
        zanTv= (TextView) findViewById(R.id.condition_zanname);
        deleteTv= (TextView) findViewById(R.id.tv_delete);
        btnPro= (ImageView) findViewById(R.id.condition_zan);
        divider=findViewById(R.id.view_divider);
        layout_commen= (RelativeLayout) findViewById(R.id.condition_layout);
        mContainer=(LinearLayout)findViewById(R.id.commen_container);
        sendTv= (TextView) findViewById(R.id.send_btn);
        say_layout=(LinearLayout)findViewById(R.id.say_layout);
        contentEt= (EditText) findViewById(R.id.say_et);

        // The header's left button reaches onClick through comHeader.init; these three are wired
        // here.
        deleteTv.setOnClickListener(this);
        btnPro.setOnClickListener(this);
        sendTv.setOnClickListener(this);
    }
    private void getNoteDetail(){
        // The values "quickly" and 1 are passed to DynamicBiz unchanged.
        DynamicBiz.getDynamic(this, "quickly", dyId, 1, new CommenListener() {
            @Override
            public void onSuccess(String data) {
                try {
                    // The data is first parsed as an org.json array only to check its length; an
                    // empty array keeps the current view, and malformed JSON is printed and
                    // ignored.
                    JSONArray ary=new JSONArray(data);
                    if (ary!=null&&ary.length()!=0){
                        conditions=new Gson().fromJson(data,new TypeToken<List<ConditionBean>>(){}.getType());
                        updateView(conditions);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed() {

            }
        });

    }
    private void updateView(List<ConditionBean> conditions) {
        // Only the first item of the list is shown.
        final  ConditionBean cb = conditions.get(0);
     final    String planId =cb.getId();
        if (!TextUtils.isEmpty(cb.getPublisher_avatar())) {
            // The avatar URL is FacePath() followed by the stored relative path; an empty value
            // skips loading, so the icon keeps whatever it had.
            ImageUtil.loadUserIcon(this, RequestPath.FacePath()+cb.getPublisher_avatar(), my_icon);
        }
        nameTv.setText(cb.getPublisher());
        contentTv.setText(cb.getDynamic_title());
        timeTv.setText(CommonUtils.showTime(cb.getCreatetime()));
        // DynamicBiz.showDel receives the dynamic's pid, the logged-in user's id and the delete
        // view.
        DynamicBiz.showDel(cb.getPid(),info.getData().getId(),deleteTv);
        List<String> images = cb.getDynamic_images();
        // Null images leave the grid's visibility untouched; an empty list still shows the grid
        // with an empty adapter.
        if (images != null) {
            ArrayList<String> listImage = new ArrayList<>();
            mGridView.setVisibility(View.VISIBLE);
            for (int i=0;i<images.size();i++){
                listImage.add(images.get(i));
            }
            PlanNewsGVAdapter gvAdapter = new PlanNewsGVAdapter(this, listImage,"news");
            mGridView.setAdapter(gvAdapter);

        }
        // CommenBiz lays out the likes and comments for cb; deleting a comment removes it by
        // planId and reloads, and a reply only retargets the input.
        CommenBiz.addCommentView(this, layout_commen, mContainer, btnPro, zanTv, divider, cb, new DeleteListener() {
            @Override
            public void deleteSay(String commen_id) {
                CommenBiz.deleteComment(QuicklyReplyActivity.this,planId,commen_id,new CommenListener() {
                    @Override
                    public void onSuccess(String data) {
                        getNoteDetail();
                    }

                    @Override
                    public void onFailed() {

                    }
                });
            }
        }, new ReplyListener() {
            @Override
            public void reply(CommentBean bean) {
                String p_name = bean.getParent_realname();
                String t_name = bean.getTeacher_name();
                String h_name = bean.getHeadmaster_name();
                // objName comes from StringUtil.checkEmpty over the parent, teacher and headmaster
                // names of the tapped comment.
                objName= StringUtil.checkEmpty(p_name,t_name,h_name);
                if (!TextUtils.isEmpty(objName)) {
                    Log.i("回复", objName);
                    contentEt.setHint("回复" + objName);
                } else {
                    contentEt.setHint("我来说一句...");
                }
                // The field takes focus first because showSoftInput acts on the view that has
                // focus.
                contentEt.requestFocus();
                //弹出软键盘
                InputMethodManager imm = (InputMethodManager) contentEt.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(contentEt, 0);

            }
        });
    }

    @Override
    public void onClick(View view) {
        InputMethodManager systemService = (InputMethodManager) contentEt.getContext().getSystemService(INPUT_METHOD_SERVICE);
        switch (view.getId()) {
            case R.id.left_layout:
                finish();
                break;
            case R.id.condition_zan:
                // Likes item 0 of conditions, the dynamic on screen, then reloads to show the new
                // like state.
                CommenBiz.chickZan(this, conditions, 0, new CommenListener() {
                    @Override
                    public void onSuccess(String data) {
                        getNoteDetail();
                    }

                    @Override
                    public void onFailed() {

                    }
                });
                break;
            case R.id.send_btn:
                CommonUtils.boKeyBoard(this,sendTv);
                String content=contentEt.getText().toString();
                // Only empty text is skipped; unlike the video screen there is no trim, so
                // whitespace is posted as it is.
                if (!TextUtils.isEmpty(content)) {
                    // dyId and commen_id from the intent decide which dynamic and which comment
                    // the text is attached to.
                    CommenBiz.postComment(this, content, dyId, commen_id, new CommentPostListener() {
                        @Override
                        public void postSuccess(String messge) {
                            // On success the input is cleared and the detail reloaded so the new
                            // comment appears.
                            contentEt.getText().clear();
                            getNoteDetail();
                        }
                    });
                }
                break;
            case R.id.tv_delete:
                // After a successful delete this screen closes and so does the message list behind
                // it.
                DynamicBiz.deleteDynamic(this, dyId, new SuccessListener() {
                    @Override
                    public void onSuccess() {
                        finish();
                        // Relies on PersonalMsgActivity.instance having been set by that
                        // activity's onCreate.
                        PersonalMsgActivity.instance.finish();
                    }
                });
                break;
            default:break;

        }
    }
    /**
     * Posts the input straight through NoHttp to sayPath with the account, password, dynamic_id,
     * content and obj_id fields. On success it clears the input and reloads; failures and errors
     * are ignored.
     */
    public void sendContent(){
        String content=contentEt.getText().toString();
        if (!TextUtils.isEmpty(content)) {
            Request<String> request = NoHttp.createStringRequest(RequestPath.getNetURL() + RequestPath.sayPath, RequestMethod.POST);
            request.add("account", info.getData().getParent_account());
            request.add("password", info.getData().getParent_password());
            request.add("dynamic_id", dyId);
            request.add("content", content);
            request.add("obj_id", commen_id);
            callServer.add(this, 1, request, new HttpListener<String>() {
                @Override
                public void onSucceed(String messge, String data) {
                    contentEt.getText().clear();
                    getNoteDetail();
                }

                @Override
                public void onFailed(int what, Response<String> response) {

                }

                @Override
                public void onErrer(int what, String messge) {
                }
            }, false);
        }
    }

}
