/*
 * Shows the details of one receipt message handed over by the starting activity as a serialized
 * MessageBackBean under the "backInfo" extra. onCreate inflates the layout, binds the views in
 * initView and only then fills them in inData, because inData writes into the view fields that
 * initView assigns. The header's left layout click reaches onClick and closes the screen.
 */
package com.calnodor.android_newparent.ui.activity.message;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.httpcontroller.CommonUtils;
import com.calnodor.android_newparent.httpcontroller.RequestPath;
import com.calnodor.android_newparent.model.MessageBackBean;
import com.calnodor.android_newparent.tool.BaseActivityBorad;
import com.calnodor.android_newparent.ui.view.ComHeader;
import com.calnodor.android_newparent.ui.view.view.CircleImageView;
import com.calnodor.android_newparent.utils.ImageUtil;

/**
 * 回执详情
 */
public class BackDetailActivity extends BaseActivityBorad implements View.OnClickListener {
    /**
     * Passed to the header as its title text, not only used as a log tag.
     */
    private String TAG = "接收班级详情";
    private CircleImageView iv;
    private TextView tvName;
    private TextView tvTime;
    private TextView tvSchool;
    private TextView tvClass;
    private TextView tvContent;
    /**
     * Read from the intent in inData. The caller must supply "backInfo", otherwise
     * getSerializableExtra returns null and the first getter call throws NullPointerException.
     */
    private MessageBackBean backBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_back_details);
        initView();
        inData();
    }

    private void inData() {
        backBean = (MessageBackBean) getIntent().getSerializableExtra("backInfo");
        // The bean holds an avatar path relative to the server face path, so the two are
        // concatenated into the full image address.
        ImageUtil.loadUserIcon(BackDetailActivity.this, RequestPath.FacePath() + backBean.getAvatar(), iv);
        tvName.setText(backBean.getTeacher_name());
        // The raw createtime value is turned into display text by CommonUtils.showTime.
        tvTime.setText(CommonUtils.showTime(backBean.getCreatetime()));
        tvSchool.setText(backBean.getSchool_name());
        tvClass.setText(backBean.getClass_name());
        tvContent.setText(backBean.getNews_content());
    }

    private void initView() {
        ComHeader comHeader= (ComHeader) findViewById(R.id.back_title);
        // Passing this as the listener routes header clicks to onClick below.
        comHeader.init(this, TAG, this);
        comHeader.background(R.color.primary);
        iv = (CircleImageView) findViewById(R.id.back_iv);
        tvName = (TextView) findViewById(R.id.back_name);
        tvTime = (TextView) findViewById(R.id.back_time);
        tvSchool = (TextView) findViewById(R.id.back_school);
        tvClass = (TextView) findViewById(R.id.back_class);
        tvContent = (TextView) findViewById(R.id.back_content);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the left_layout id is handled, and any other id is ignored.
            case R.id.left_layout:
                finish();
                break;
        }
    }
}
