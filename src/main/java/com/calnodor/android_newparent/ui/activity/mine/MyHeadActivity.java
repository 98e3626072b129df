/*
 * Shows the user's avatar and replaces it with a new picture. A tap on the image or on the
 * header's right slot opens PhotoCheckBiz's picker. Results arrive in onActivityResult by request
 * code: 1 crops the file at PhotoCheckBiz.PhotographPath, 2 crops the picked gallery item, and
 * both keep the crop output path in shearImagePath. Code 3 decodes that file, shows it and uploads
 * it. On upload success the new avatar path is written into the stored user info and the screen
 * closes.
 */
package com.calnodor.android_newparent.ui.activity.mine;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.biz.PhotoCheckBiz;
import com.calnodor.android_newparent.biz.UserBiz;
import com.calnodor.android_newparent.httpcontroller.RequestPath;
import com.calnodor.android_newparent.listener.CommenListener;
import com.calnodor.android_newparent.model.MyInfo;
import com.calnodor.android_newparent.tool.BaseActivityBorad;
import com.calnodor.android_newparent.tool.LogUtils;
import com.calnodor.android_newparent.ui.view.ComHeader;
import com.calnodor.android_newparent.utils.ImageUtil;

import java.io.File;

/**
 *	修改头像
 */
public class MyHeadActivity extends BaseActivityBorad implements View.OnClickListener {
    private ImageView iv;
    private String TAG = "头像";
    private Intent intent;
    /**
     * Set by startPhotoZoom for codes 1 and 2 and read for code 3, so the crop must start from
     * this same activity instance before its result is handled.
     */
    private String shearImagePath;
    public static String str;
    public static final String EXTRA_RESULT = "select_result";
    private File file;
    private ProgressDialog dialog;
    MyInfo info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myheada);
        intent = getIntent();
        initView();
    }

    private void initView() {
        ComHeader comHeader = (ComHeader) findViewById(R.id.myheada_title);
        comHeader.init(TAG, this, 0, this);
        comHeader.background(R.color.primary);
        iv = (ImageView) findViewById(R.id.iv_heada);
        iv.setOnClickListener(this);
        info=LogUtils.beanFromJson(this,"userInfo",MyInfo.class,1);
        // The image URL is FacePath() followed by the stored relative avatar path.
        ImageUtil.loadUserIcon(this, RequestPath.FacePath() + info.getData().getParent_avatar(),iv );
        dialog = new ProgressDialog(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_layout:
                finish();
                break;
            case R.id.right_linear:
                PhotoCheckBiz.showPop(this);
                break;
            case R.id.iv_heada:
                PhotoCheckBiz.showPop(this);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Uri originalUri = null;
        // Other result codes, such as a cancelled pick or crop, skip straight to the super call.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    shearImagePath = PhotoCheckBiz.startPhotoZoom(this, Uri.fromFile(new File(PhotoCheckBiz.PhotographPath)));
                    break;
                case 2:
                    originalUri = data.getData();        // 获得图片的uri
                    String[] proj = {MediaStore.Images.Media.DATA};
                    // managedQuery ties the cursor's lifecycle to the activity, so it is not
                    // closed here.
                    Cursor cursor = managedQuery(originalUri, proj, null, null, null);
                    String path = null;
                    // path stays null when the cursor is null or has no rows, and the uri is then
                    // cropped directly.
                    if (cursor != null && cursor.moveToFirst()) {
                        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        path = cursor.getString(column_index);
                    }
                    // 云端等没有文件路径的图片直接裁剪其uri
                    shearImagePath = PhotoCheckBiz.startPhotoZoom(this, path == null ? originalUri : Uri.fromFile(new File(path)));
                    break;
                case 3:
                    // Both the preview bitmap and the upload read the crop output at
                    // shearImagePath.
                    Bitmap bi = BitmapFactory.decodeFile(shearImagePath);
                    file = new File(shearImagePath);
                    upload(file);
                    iv.setImageBitmap(bi);
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void upload(File file) {
        dialog.setMessage("请稍后...");
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.show();
        // A missing file only shows a toast, and the spinner shown above is not dismissed on that
        // path.
        if (!file.exists()) {
            LogUtils.toast(this, "文件不存在");
        } else {
            UserBiz.uploadAvatar(this, file, new CommenListener() {
                @Override
                public void onSuccess(String data) {
                    // data is the new relative avatar path; it is shown and stored in place of the
                    // old one.
                    ImageUtil.loadUserIcon(MyHeadActivity.this, RequestPath.FacePath() + data, iv);
                    info.getData().setParent_avatar(data);
                    // Saving back under "userInfo" means screens that read that key, such as
                    // LetterDataActivity, show the new avatar.
                    LogUtils.beanToJsonWriteShare(MyHeadActivity.this,"userInfo",info,1);
                    MyHeadActivity.this.finish();
                }

                @Override
                public void onFailed() {
                }
            });
        }
    }
}
