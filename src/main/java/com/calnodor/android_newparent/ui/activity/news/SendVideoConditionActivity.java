/*
 * Plays a video whose path arrives in the "path" intent extra and lets the user post it with text
 * for one of their babies. onCreate starts playback and asks BabyBiz for the baby list, which
 * fills babyInfo when the request returns. The header's right button checks the text and then
 * opens a BabyPopWindow over that list. Choosing a baby whose two status fields are both not "0"
 * uploads the text, the baby and the video path through UploadImg. On success the user info is
 * refreshed, the local video file is deleted and RESULT_OK is returned; the left button asks for
 * confirmation before closing.
 */
package com.calnodor.android_newparent.ui.activity.news;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.biz.BabyBiz;
import com.calnodor.android_newparent.biz.UploadImg;
import com.calnodor.android_newparent.biz.UserBiz;
import com.calnodor.android_newparent.db.FileUtils;
import com.calnodor.android_newparent.listener.BabyCheckListener;
import com.calnodor.android_newparent.listener.CommenListener;
import com.calnodor.android_newparent.listener.SuccessListener;
import com.calnodor.android_newparent.model.BBinfo;
import com.calnodor.android_newparent.tool.BaseActivityBorad;
import com.calnodor.android_newparent.tool.LogUtils;
import com.calnodor.android_newparent.ui.view.BabyPopWindow;
import com.calnodor.android_newparent.ui.view.ComHeader;
import com.calnodor.android_newparent.utils.FileUtil;

import java.io.File;
import java.util.List;

public class SendVideoConditionActivity extends BaseActivityBorad implements View.OnClickListener {
    private String TAG = "发送视频";
    private VideoView videoView;
    private EditText mCon;
    private String videoPath;
    private BabyPopWindow popWindow;
    /**
     * Filled asynchronously by getBabyData; it stays null until that request succeeds, and a
     * failure leaves it unchanged.
     */
    private List<BBinfo> babyInfo;
    private MediaController mediaController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_send);
        initView();
        getBabyData();
    }

    private void getBabyData() {
        BabyBiz.getBabyData(this, new CommenListener() {
            @Override
            public void onSuccess(String data) {
                // Gson needs the TypeToken so the generic List<BBinfo> type survives erasure when
                // parsing the JSON array.
                babyInfo=new Gson().fromJson(data,new TypeToken<List<BBinfo>>(){}.getType());
            }

            @Override
            public void onFailed() {

            }
        });
    }

    private void initView() {

        videoView = (VideoView) findViewById(R.id.videoview);

        ComHeader comHeader = (ComHeader) findViewById(R.id.video_title);
        // This activity is passed as the listener, so header clicks arrive in onClick.
        comHeader.init("视频", this, "发送", this);

        videoPath = getIntent().getStringExtra("path");
        // Playback starts as soon as the view is built, before the text field is looked up.
        play(videoPath);
        mCon = (EditText) findViewById(R.id.video_et);
    }

    private void play(String path) {
        mediaController = new MediaController(this);
        videoView.setVideoPath(path);
        videoView.setMediaController(mediaController);
        mediaController.setMediaPlayer(videoView);
        // The controller is attached to the video but set invisible.
        mediaController.setVisibility(View.INVISIBLE);
        videoView.requestFocus(); // 取得焦点
        videoView.start(); // 开始播放

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_layout:
                // Inflates the confirmation layout; its cancel button only closes the dialog,
                // while its other button closes the dialog and the activity.
                View v = View.inflate(this, R.layout.dialog_call, null);
                final Dialog dialog = new AlertDialog.Builder(this).create();
                dialog.show();
                dialog.getWindow().setContentView(v);//自定义布局应该在这里添加，要在dialog.show()的后面
                //给自定义控件设置属性
                TextView title = (TextView) v.findViewById(R.id.tv_phone);
                title.setText("是否取消操作？");
                Button btnCancel = (Button) v.findViewById(R.id.bt_cancel);
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                Button btnOK = (Button) v.findViewById(R.id.bt_call);
                btnOK.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is dismissed before finish() so it is not left attached to a
                        // closing activity.
                        dialog.dismiss();
                        finish();
                    }
                });
                break;
            case R.id.right_linear:
                final String condition_content = mCon.getText().toString();
                // Trimming first means input such as "   " counts as empty and only shows a toast.
                if (TextUtils.isEmpty(condition_content.trim())) {
                    LogUtils.toast(this, "请发布点内容吧！");
                } else {
                    // The untrimmed text is what gets posted.
                    showBabyPoP(condition_content);
                }
                break;
        }
    }

    private void showBabyPoP(final String content) {
        // The popup is built from whatever babyInfo holds at this moment.
        popWindow=new BabyPopWindow(this, babyInfo, new BabyCheckListener() {
            @Override
            public void getBabyData(BBinfo bbinfo) {
                // If either status is "0" the upload is blocked with a toast; only a baby with
                // both fields not "0" goes on.
                if (bbinfo.getBaby_status().equals("0")||bbinfo.getReview_status().equals("0")){
                    LogUtils.toast(SendVideoConditionActivity.this,"该宝宝未通过审核");
                }else {
                    Bundle bundle = new Bundle();
                    bundle.putString("content", content);
                    bundle.putSerializable("bean", bbinfo);
                    bundle.putString("video", videoPath);
                    // Passes "video" as the upload type, together with the bundle keys content,
                    // bean and video.
                    UploadImg.uploadImg(SendVideoConditionActivity.this, "video", bundle, new SuccessListener() {
                        @Override
                        public void onSuccess() {
                            UserBiz.freshInfo(SendVideoConditionActivity.this);
                            FileUtils.getInstance();
                            // The recorded file is removed only after the upload reports success.
                            FileUtil.deleteFile(new File(videoPath));
                            setResult(RESULT_OK);
                            finish();
                        }
                    });
                }
            }
        });
        // The popup is anchored at the bottom centre of the root view.
        popWindow.showAtLocation((View) findViewById(R.id.root), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0,0);
    }
}
