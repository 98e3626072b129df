/*
 * Shows one letter, passed as the serializable "letter" extra, beside the signed-in user's avatar
 * and name, then loads the letter's reply thread into a list. onCreate binds the views with
 * ButterKnife. initView fills the header and creates an empty list. Because that list is non-null,
 * onStart clears it and requests the thread on every start, both the first one and each return
 * from LetterReplyActivity. The fetched JSON array replaces the list, a new adapter is built for
 * it, and the ListView's height is then set from its rows.
 */
package com.calnodor.android_newparent.ui.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.adapter.LetterMessageAdapter;
import com.calnodor.android_newparent.biz.LetterBiz;
import com.calnodor.android_newparent.httpcontroller.CommonUtils;
import com.calnodor.android_newparent.httpcontroller.RequestPath;
import com.calnodor.android_newparent.listener.CommenListener;
import com.calnodor.android_newparent.model.LetterBean;
import com.calnodor.android_newparent.model.LetterMessageBean;
import com.calnodor.android_newparent.model.MyInfo;
import com.calnodor.android_newparent.tool.BaseActivityBorad;
import com.calnodor.android_newparent.tool.ExampleUtil;
import com.calnodor.android_newparent.tool.LogUtils;
import com.calnodor.android_newparent.ui.view.ComHeader;
import com.calnodor.android_newparent.ui.view.view.CircleImageView;
import com.calnodor.android_newparent.utils.ImageUtil;
import com.yixia.camera.util.Log;

import java.util.ArrayList;
import java.util.List;

public class LetterDataActivity extends BaseActivityBorad implements View.OnClickListener {
    @BindView(R.id.letter_data_title)
    ComHeader comHeader;
    @BindView(R.id.letter_data_iv)
    CircleImageView iv;
    @BindView(R.id.letter_data_name)
    TextView tvname;
    @BindView(R.id.letter_data_time)
    TextView tvdays;
    @BindView(R.id.letter_data_content)
    TextView tvcontent;
    @BindView(R.id.letter_data_list)
    ListView listView;
    private LetterMessageAdapter adapter;
    private String TAG = "私信详情";
    /**
     * Null until initView runs; onStart treats a non-null list as a sign that setup has finished.
     */
    private List<LetterMessageBean> list;
    private LetterBean letter;
    private MyInfo info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_letterdata);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        comHeader.background(R.color.primary);
        // The header's right slot is labelled "回复", and taps on it arrive in onClick as
        // right_linear.
        comHeader.init(TAG, this, "回复", this);
        letter = (LetterBean) getIntent().getSerializableExtra("letter");
        // Read from local storage under "userInfo", so the avatar and name shown belong to the
        // signed-in parent and not to the letter's sender.
        info = LogUtils.beanFromJson(this, "userInfo", MyInfo.class, 1);
        if (letter != null) {
            if(info.getData().getParent_avatar()!=null){
                // The avatar URL is FacePath() followed by the stored relative avatar path.
                ImageUtil.loadUserIcon(this, RequestPath.FacePath() +
                        info.getData().getParent_avatar(), iv);
            }
            if(info.getData().getParent_realname()!=null){
                tvname.setText(info.getData().getParent_realname().toString());
            }
            // showTime formats the letter's add_time for display.
            tvdays.setText(CommonUtils.showTime(letter.getAdd_time()));
            tvcontent.setText(letter.getContent());
        }
        list = new ArrayList<>();
    }

    private void indata() {
        String id = letter.getId();
        LetterBiz.getLetterDetail(this, id, new CommenListener() {
            @Override
            public void onSuccess(String data) {
                // Replaces the list object with a freshly parsed array, so the clear() in onStart
                // only shows while the fetch is pending or when it fails.
                list = new Gson().fromJson(data, new TypeToken<List<LetterMessageBean>>() {
                }.getType());
                inListView();
            }

            @Override
            public void onFailed() {
            }
        });

    }

    private void inListView() {
        adapter = new LetterMessageAdapter(this, list);
        listView.setAdapter(adapter);
        Log.i("数据长度", list.size() + "");
        // Sets the ListView's height from its rows, so every reply is laid out at full height.
        ExampleUtil.setListViewHeightBasedOnChildren(listView);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_layout:
                finish();
                break;
            case R.id.right_linear:
                // Passes the same letter under "letterReply", the key LetterReplyActivity reads.
                Intent intent = new Intent(this, LetterReplyActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("letterReply", letter);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs after onCreate, so this also performs the first load, and coming back from
        // the reply screen fetches the thread again.
        if (list != null) {
            list.clear();
            indata();
        }
    }

}
