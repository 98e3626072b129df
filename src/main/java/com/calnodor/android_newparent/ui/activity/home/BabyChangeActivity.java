/*
 * Edits one baby's details passed in as the "babyInfo" extra. The form is filled from that extra.
 * A new avatar can be taken with the camera or picked from the gallery, and is then cropped.
 * Saving sends the fields, the baby id and any cropped image through BabyBiz. Avatar selection
 * spans two results: a camera or gallery result starts cropping and stores the crop's output path
 * in shearImagePath, and the crop result reads that path into file and the preview.
 */
package com.calnodor.android_newparent.ui.activity.home;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.biz.BabyBiz;
import com.calnodor.android_newparent.biz.PhotoCheckBiz;
import com.calnodor.android_newparent.httpcontroller.RequestPath;
import com.calnodor.android_newparent.listener.CommenListener;
import com.calnodor.android_newparent.model.BBinfo;
import com.calnodor.android_newparent.tool.BaseActivityBorad;
import com.calnodor.android_newparent.tool.LogUtils;
import com.calnodor.android_newparent.ui.view.ComHeader;
import com.calnodor.android_newparent.ui.view.view.CircleImageView;
import com.calnodor.android_newparent.utils.ImageUtil;

import java.io.File;
import java.util.HashMap;

/**
 * 编辑宝宝信息
 */
public class BabyChangeActivity extends BaseActivityBorad implements View.OnClickListener {
    private CircleImageView iv_babyimage;
    private EditText et_name, et_number, et_address;
    private RadioButton rb_boy;
    private BBinfo binfo;
    /**
     * Null until a crop finishes, so saving without a new avatar passes null to changeBabyInfo.
     */
    private File file;
    private String shearImagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_baby_change);
        binfo = (BBinfo) getIntent().getSerializableExtra("babyInfo");
        ComHeader title = (ComHeader) findViewById(R.id.title_bar);
        title.background(R.color.primary_dark);
        title.init("编辑宝宝信息", this, "保存", this);
        iv_babyimage = (CircleImageView) findViewById(R.id.iv_babyimage);
        et_name = (EditText) findViewById(R.id.et_name);
        et_number = (EditText) findViewById(R.id.et_number);
        et_address = (EditText) findViewById(R.id.et_address);
        rb_boy = (RadioButton) findViewById(R.id.rb_boy);
        iv_babyimage.setOnClickListener(this);
        // Only a non-empty avatar path is loaded; otherwise nothing is loaded into the view.
        if (!TextUtils.isEmpty(binfo.getBaby_avatar())) {
            ImageUtil.loadUserIcon(this, RequestPath.FacePath() + binfo.getBaby_avatar(), iv_babyimage);
        }
        et_name.setText(binfo.getBaby_name());
        et_number.setText(binfo.getBaby_idnumber());
        et_address.setText(binfo.getBaby_now_address());
        ((RadioButton) findViewById("女".equals(binfo.getBaby_sex()) ? R.id.rb_girl : R.id.rb_boy)).setChecked(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_layout:
                finish();
                break;
            case R.id.iv_babyimage:
                PhotoCheckBiz.showPop(this);
                break;
            case R.id.right_linear:
                save();
                break;
        }
    }

    private void save() {
        String name = et_name.getText().toString().trim();
        // Name is the only required field; number and address may be sent empty.
        if (TextUtils.isEmpty(name)) {
            LogUtils.toast(this, "请输入宝宝姓名");
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("name", name);
        map.put("number", et_number.getText().toString().trim());
        map.put("address", et_address.getText().toString().trim());
        // Sex is sent as "男" when the boy button is checked and "女" otherwise, the reverse of the
        // mapping used when filling the form.
        map.put("sex", rb_boy.isChecked() ? "男" : "女");
        map.put("bid", binfo.getBid());
        BabyBiz.changeBabyInfo(this, map, file, new CommenListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.toast(BabyChangeActivity.this, "修改成功");
                finish();
            }

            @Override
            public void onFailed() {
                LogUtils.toast(BabyChangeActivity.this, "修改失败");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results skip every branch, leaving file and the preview unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {// 拍照
                // The camera photo is read from the fixed PhotographPath. startPhotoZoom returns
                // the path the cropped image goes to, which is used when result 3 arrives.
                shearImagePath = PhotoCheckBiz.startPhotoZoom(this, Uri.fromFile(new File(PhotoCheckBiz.PhotographPath)));
            } else if (requestCode == 2) {// 相册
                shearImagePath = PhotoCheckBiz.startPhotoZoom(this, data.getData());
            } else if (requestCode == 3) {// 裁剪结果
                // Depends on shearImagePath having been set by an earlier result 1 or 2 in this
                // same activity instance.
                file = new File(shearImagePath);
                iv_babyimage.setImageBitmap(BitmapFactory.decodeFile(shearImagePath));
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
