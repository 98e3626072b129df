/*
 * A form for adding a child: name, ID number and address are typed, school and class are picked
 * from PopupCheckBox popups, and a photo can be taken or chosen and then cropped. Clicks hide the
 * keyboard and dispatch to the popups, the photo picker or submission. Photo results come back
 * through onActivityResult: a camera or gallery result starts cropping and remembers the crop
 * path, and the crop result loads that file as the upload image. judge validates the fields in a
 * fixed order, then calls BabyBiz.addBaby; on success the activity returns RESULT_OK and closes.
 * The request flag blocks repeat submissions, and picking a class requires a chosen school.
 */
package com.calnodor.android_newparent.ui.activity.home;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.biz.BabyBiz;
import com.calnodor.android_newparent.biz.PhotoCheckBiz;
import com.calnodor.android_newparent.listener.CommenListener;
import com.calnodor.android_newparent.model.MyInfo;
import com.calnodor.android_newparent.photo.CropImage;
import com.calnodor.android_newparent.tool.BaseActivityBorad;
import com.calnodor.android_newparent.tool.LogUtils;
import com.calnodor.android_newparent.ui.view.ComHeader;
import com.calnodor.android_newparent.ui.view.PopupCheckBox;
import com.calnodor.android_newparent.ui.view.view.CircleImageView;

import java.io.File;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AddBabyActivity extends BaseActivityBorad implements View.OnClickListener {

    private static String TAG = "新增宝宝";
    private ComHeader comHeader;
    private CircleImageView baby_photo;
    private EditText adbaby_name;
    private EditText adbaby_idnumber;
    private EditText adbaby_now_address;

    private TextView tv_addbaby_class;
    private TextView next;
    private RelativeLayout layout_header;
    private LinearLayout layout_school;
    private TextView tv_baby_school;
    private LinearLayout layout_class;
    private PopupCheckBox checkschool;

    private View viewschool;
    private LayoutInflater schoolinflater;
    private MyInfo info;

    /**
     * Set to true when addBaby starts and reset only on failure, so taps on next do nothing while
     * a call is pending or after success.
     */
    private boolean request = false;

    /**
     * These three codes are the cases onActivityResult handles.
     */
    private static final int PHOTO_REQUEST_TAKEPHOTO = 1;// 拍照

    private static final int PHOTO_REQUEST_GALLERY = 2;// 相册选择图片

    private static final int PHOTO_REQUEST_CUT = 3;// 结果
    public static final String EXTRA_RESULT = "select_result";

    private CropImage cropImage = null;
    /**
     * The cropped image to upload; it stays null when no photo was picked and is passed to addBaby
     * as is.
     */
    private File file = null;
    private static final File previewTempFile = new File(Environment.getExternalStorageDirectory() + "/.wblog-image/previewTempFile.jpg");
    private PopupCheckBox checkclass;
    private LayoutInflater classinflater;
    private View viewclass;
    private String schoolname;
    private String classname;
    /**
     * Both codes come from the popup callbacks; classCode is cleared when a different school is
     * picked.
     */
    private String schooCode, classCode;
    private ProgressDialog dialog;
    /**
     * The path returned by startPhotoZoom, read back when the crop result arrives.
     */
    private String shearImagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_addbaby);
        // Stored user info; its account and password go into each popup's request map.
        info = LogUtils.beanFromJson(this, "userInfo", MyInfo.class, 1);
        initView();

        cropImage = new CropImage(this);

    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden on every click, before the switch, so it is down before any popup
        // or new screen appears.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v
                .getWindowToken(), 0);
        switch (v.getId()) {

            case R.id.tv_next:

                judge();

                break;

            case R.id.iv_babyimage:

                PhotoCheckBiz.showPop(AddBabyActivity.this);

                break;
            case R.id.layout_school:

                showschool();

                break;
            case R.id.layout_class:

                showclass();

                break;

            case R.id.left_layout:

                finish();

                break;
        }
    }

    /**
     * Accepts two shapes: 15 digits (first nonzero, eight digits, then month, day and three
     * digits) or 18 characters (six digits starting nonzero, a year starting nonzero, month, day,
     * then four digits or three digits plus X or x). Example: "11010519491231002X" splits as
     * 110105, 1949, 12, 31, 002X and matches.
     */
    public static boolean isIdNumber(String str) {
        Pattern p = Pattern.compile("^(^[1-9]\\d{7}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}$)|(^[1-9]\\d{5}[1-9]\\d{3}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])((\\d{4})|\\d{3}[Xx])$)$");
        Matcher m = p.matcher(str);
        return m.matches();
    }


    /**
     * school and Mclass are read from the labels, but the checks use schoolname and classname,
     * which only the popup callbacks set.
     */
    String name, idnumber, address, school, Mclass;

    private void judge() {

        // Ignores taps while a submission is in flight or after one succeeded.
        if (request) {
            return;
        }
        name = adbaby_name.getText().toString().trim();
        idnumber = adbaby_idnumber.getText().toString().trim();
        address = adbaby_now_address.getText().toString().trim();
        school = tv_baby_school.getText().toString().trim();
        Mclass = tv_addbaby_class.getText().toString().trim();
        // Only the first failing check shows a toast, and the format check comes last; for
        // example, an empty name with a bad ID shows only the name prompt.
        if (TextUtils.isEmpty(name)) {
            LogUtils.toast(this, "请输入宝宝姓名");
        } else if (TextUtils.isEmpty(idnumber)) {
            LogUtils.toast(this, "请输入宝宝身份信息");
        } else if (TextUtils.isEmpty(address)) {
            LogUtils.toast(this, "请输入地址");
        } else if (TextUtils.isEmpty(schoolname)) {
            LogUtils.toast(this, "请选择学校");
        } else if (TextUtils.isEmpty(classname)) {
            LogUtils.toast(this, "请选择班级");
        } else if (!isIdNumber(idnumber)) {
            LogUtils.toast(this, "身份证非法");
        } else {
            dialog.setMessage("请稍后...");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.show();
            //新增宝宝接口调用
            request = true;
            BabyBiz.addBaby(AddBabyActivity.this, file, name, idnumber, address, schooCode, classCode, new CommenListener() {
                @Override
                public void onSuccess(String data) {
                    dialog.dismiss();
                    request = true;
                    complete();
                }

                @Override
                public void onFailed() {
                    dialog.dismiss();
                    // Cleared only here, so the user can resubmit after a failure.
                    request = false;
                }
            });
        }
    }

    //班级弹窗
    private void showclass() {
        // The class list is requested with the school code as "sid", so without one the popup is
        // not shown.
        if (TextUtils.isEmpty(schooCode)) {
            LogUtils.toast(this, "请选择学校");
            return;
        }
        if (classinflater == null) {
            classinflater = (LayoutInflater) AddBabyActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        // The inflated layout is kept and reused, while a new PopupCheckBox is built on every
        // call.
        if (viewclass == null) {
            viewclass = classinflater.inflate(R.layout.pop_checkbox, null);
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("account", info.getData().getParent_account());
        map.put("password", info.getData().getParent_password());
        map.put("sid", schooCode);
        checkclass = new PopupCheckBox(this, viewclass, map, 200, new PopupCheckBox.OnClick() {
            @Override
            public void complete(String name, String code) {
                // A pick writes the name into the label and stores both the name, which judge
                // checks, and the code, which addBaby sends.
                checkclass.dismiss();
                tv_addbaby_class.setText(name);
                classname = name;
                classCode = code;
            }
        });
        checkclass.showAtLocation(viewclass, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        checkclass.intoLayout();

    }

    //学校弹窗
    private void showschool() {
        if (schoolinflater == null) {
            schoolinflater = (LayoutInflater) AddBabyActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        if (viewschool == null) {
            viewschool = schoolinflater.inflate(R.layout.pop_checkbox, null);
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("account", info.getData().getParent_account());
        map.put("password", info.getData().getParent_password());
        checkschool = new PopupCheckBox(this, viewschool, map, 100, new PopupCheckBox.OnClick() {
            @Override
            public void complete(String name, String code) {

                checkschool.dismiss();
                tv_baby_school.setText(name);
                schoolname = name;
                if (!TextUtils.equals(code, schooCode)) {
                    // 换了学校，原先选的班级不属于它
                    tv_addbaby_class.setText("");
                    classname = null;
                    classCode = null;
                }
                // Assigned after the comparison above, which needs the previous code; re-picking
                // the same school keeps the chosen class.
                schooCode = code;

            }
        });
        checkschool.showAtLocation(viewschool, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        checkschool.intoLayout();
    }

    private void initView() {
        comHeader = (ComHeader) findViewById(R.id.title_bar);
        comHeader.init(this, TAG, this);
        comHeader.background(R.color.primary);

        dialog = new ProgressDialog(this);
        baby_photo = (CircleImageView) findViewById(R.id.iv_babyimage);
        adbaby_name = (EditText) findViewById(R.id.tv_adbaby_name);
        adbaby_idnumber = (EditText) findViewById(R.id.tv_adbaby_idnumber);
        adbaby_now_address = (EditText) findViewById(R.id.tv_adbaby_now_address);
        tv_baby_school = (TextView) findViewById(R.id.tv_baby_school);
        tv_addbaby_class = (TextView) findViewById(R.id.tv_addbaby_class);

        layout_header = (RelativeLayout) findViewById(R.id.layout_header);
        layout_school = (LinearLayout) findViewById(R.id.layout_school);
        layout_class = (LinearLayout) findViewById(R.id.layout_class);
        next = (TextView) findViewById(R.id.tv_next);
        layout_header.setOnClickListener(this);
        baby_photo.setOnClickListener(this);
        layout_school.setOnClickListener(this);
        layout_class.setOnClickListener(this);
        next.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Cancelled or failed results are ignored, leaving the earlier photo and path unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 表示拍照返回
                case PHOTO_REQUEST_TAKEPHOTO:
                    // Camera case: crops the image at PhotoCheckBiz.PhotographPath and keeps the
                    // returned path for the crop result.
                    shearImagePath = PhotoCheckBiz.startPhotoZoom(this, Uri.fromFile(new File(PhotoCheckBiz.PhotographPath)));
                    break;
                case PHOTO_REQUEST_GALLERY:
                    // Gallery case: the content Uri is resolved to a file path through the
                    // MediaStore DATA column of the first row, and that file is then cropped.
                    Uri originalUri = data.getData();
                    String[] proj = {MediaStore.Images.Media.DATA};
                    Cursor cursor = managedQuery(originalUri, proj, null, null, null);
                    int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    cursor.moveToFirst();
                    String path = cursor.getString(column_index);// 获得了你所选中的图片的路径

                    shearImagePath = PhotoCheckBiz.startPhotoZoom(this, Uri.fromFile(new File(path)));
                    break;
                case PHOTO_REQUEST_CUT:

                    // Crop case: the file at the stored path is decoded for the preview and kept
                    // as the upload file.
                    Bitmap bi = BitmapFactory.decodeFile(shearImagePath);

                    file = new File(shearImagePath);

                    baby_photo.setImageBitmap(bi);
                    break;
            }

        }
        // The superclass call runs for every result, including ignored ones.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns RESULT_OK to the activity that started this one, then closes; it is reached only
     * from the addBaby success callback.
     */
    private void complete() {
        setResult(RESULT_OK);
        finish();
    }

}
