/*
 * Lets the user type a reply to a letter and posts it with OkHttpUtils to the letterReply endpoint
 * when the header's right button is tapped. initView reads the letter from the "letterReply" extra
 * and loads the stored user info, and inData needs both for its form parameters. The server
 * response is passed to JsonResponse.inJson along with this activity.
 */
package com.calnodor.android_newparent.ui.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.httpcontroller.RequestPath;
import com.calnodor.android_newparent.model.LetterBean;
import com.calnodor.android_newparent.model.MyInfo;
import com.calnodor.android_newparent.tool.BaseActivityBorad;
import com.calnodor.android_newparent.tool.JsonResponse;
import com.calnodor.android_newparent.tool.LogUtils;
import com.calnodor.android_newparent.ui.view.ComHeader;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class LetterReplyActivity extends BaseActivityBorad implements View.OnClickListener {
    private String TAG="回复";
    private EditText etContent;
    private LetterBean letterBean;
    private MyInfo info;
    /**
     * Holds the text of the latest send; only inData sets it.
     */
    private String content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_lettereply);
        initView();
    }

    private void inData() {
        // The reply text is trimmed before it is sent.
        content=etContent.getText().toString().trim();
        // The form carries the stored account and password plus the letter's id and sid, so
        // initView must have set info and letterBean before this runs.
        OkHttpUtils.post().
                url(RequestPath.getNetURL()+ RequestPath.letterReply)
                .addParams("account", info.getData().getParent_account())
                .addParams("password", info.getData().getParent_password())
                .addParams("letter_id", letterBean.getId())
                .addParams("sid", letterBean.getSid())
                .addParams("content", content)
                .build()
                .execute(new StringCallback() {
                    // Network errors leave the screen as it is, with the typed text intact.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        // What happens after a response, such as any message or closing the
                        // screen, is left to JsonResponse.inJson.
                        JsonResponse.inJson(response,LetterReplyActivity.this,1);
                    }
                });
    }

    private void initView() {
        ComHeader comHeader=(ComHeader)findViewById(R.id.letterreply_title);
        comHeader.background(R.color.primary);
        // The right slot shows reply_icon, and taps on it arrive in onClick as right_linear.
        comHeader.init(TAG,R.drawable.reply_icon,this);
        letterBean= (LetterBean) getIntent().getSerializableExtra("letterReply");
        info= LogUtils.beanFromJson(this,"userInfo",MyInfo.class,1);
        etContent=(EditText)findViewById(R.id.letterreply_content);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_layout:
                finish();
                break;
            case R.id.right_linear:
                inData();
                break;
        }

    }
}
