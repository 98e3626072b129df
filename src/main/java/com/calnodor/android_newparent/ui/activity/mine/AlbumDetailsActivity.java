/*
 * Shows one album's name, description, cover image and photo grid, and lets the user add photos to
 * it from a multi-select picker or the system camera. The album arrives as an AlbumBean extra, and
 * each time the screen becomes visible onStart clears the URL list and fetches the album's images
 * again. The upload button opens a bottom popup whose choices start either the picker or the
 * camera. onActivityResult gathers the resulting paths, hands them with the album to UploadImg,
 * and on success clears everything and reloads. The edit button passes the album and its current
 * URL list to AlbumCompileActivity.
 */
package com.calnodor.android_newparent.ui.activity.mine;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.adapter.PlanNewsGVAdapter;
import com.calnodor.android_newparent.biz.AlbumBiz;
import com.calnodor.android_newparent.biz.UploadImg;
import com.calnodor.android_newparent.httpcontroller.CommonUtils;
import com.calnodor.android_newparent.httpcontroller.RequestPath;
import com.calnodor.android_newparent.listener.CommenListener;
import com.calnodor.android_newparent.listener.SuccessListener;
import com.calnodor.android_newparent.model.AlbumBean;
import com.calnodor.android_newparent.model.MyInfo;
import com.calnodor.android_newparent.photo.PhotoPickerIntent;
import com.calnodor.android_newparent.photo.SelectModel;
import com.calnodor.android_newparent.tool.BaseActivityBorad;
import com.calnodor.android_newparent.tool.LogUtils;
import com.calnodor.android_newparent.ui.view.PopupSelectPic;
import com.calnodor.android_newparent.ui.view.view.MyGridView;
import com.calnodor.android_newparent.db.FileManager;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AlbumDetailsActivity extends BaseActivityBorad implements View.OnClickListener {

    private String TAG = "照片详情";

    private ImageView ivBack;// 返回
    private TextView ivCompile;// 编辑
    private TextView tvName;// 相册名字
    private TextView tvMesg;// 相册描述
    private ImageView album_bg;// 相册背景
    private TextView tvBtn;// 上传按钮
    private MyGridView mGv;// 相片显示列表
    private RelativeLayout layout;
    /**
     * Image URLs of this album as the server returned them; initData appends to it, onStart and a
     * successful upload clear it, and the edit screen receives it.
     */
    private ArrayList<String> list;
    private PlanNewsGVAdapter adapter;
    private AlbumBean bean;
    private MyInfo info;

    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult to tell
     * a camera result from a picker result.
     */
    private static final int PHOTO_REQUEST_TAKEPHOTO = 1;// 拍照
    private static final int PHOTO_REQUEST_GALLERY = 2;// 从相册中选择
    private File file = null;
    private String shearImagePath;
    /**
     * Path the camera is told to write to; set in showCamera just before launch and read back in
     * onActivityResult to build a one-item upload list.
     */
    private String PhotographPath;
    private PopupSelectPic popupSelectPic;
    private View view;
    private LayoutInflater inflate;
    /**
     * Paths to upload; it is also handed to the picker as its preselected set, replaced by each
     * result and cleared after a successful upload.
     */
    private ArrayList<String> imagePath;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_details);
        // initView must run here, before onStart, because initData reads both bean and list.
        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (list!=null){
            // initData only appends, so without this clear every return to the screen would add
            // the same URLs again.
            list.clear();
        }
        initData();
    }

    private void initData() {
        // Asks for the album's images by its id; the success callback appends each URL to list and
        // then sets a new adapter over that same list.
        AlbumBiz.getAlbumDetail(this, bean.getId(), new CommenListener() {
            @Override
            public void onSuccess(String data) {
                Log.i("相册信息",data);
                // A null body and the literal text "null" both skip parsing, so the grid keeps
                // whatever adapter it had.
                if (data != null && !"null".equals(data)) {
                    try {
                        JSONArray jsonArray = new JSONArray(data);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            // An object without "img_url" throws here and jumps to the catch
                            // before the adapter is set, leaving any URLs already appended in
                            // list.
                            String image = object.getString("img_url");
                            list.add(image);
                        }
                        adapter = new PlanNewsGVAdapter(AlbumDetailsActivity.this, list, "album");
                        mGv.setAdapter(adapter);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            // A failed request changes nothing on screen.
            @Override
            public void onFailed() {

            }
        });
    }

    private void initView() {
        list = new ArrayList<>();
        imagePath = new ArrayList<>();

        // The launching screen must put an AlbumBean under "album_info"; with no extras at all
        // this line throws.
        bean = (AlbumBean) getIntent().getExtras().getSerializable("album_info");
        info = LogUtils.beanFromJson(this, "userInfo", MyInfo.class, 1);

        album_bg = (ImageView) findViewById(R.id.album_bg);
        ivBack = (ImageView) findViewById(R.id.album_back);
        ivCompile = (TextView) findViewById(R.id.album_compile);
        tvName = (TextView) findViewById(R.id.album_name);
        tvMesg = (TextView) findViewById(R.id.album_context);
        tvBtn = (TextView) findViewById(R.id.album_btn);
        mGv = (MyGridView) findViewById(R.id.album_gridv);
        layout = (RelativeLayout) findViewById(R.id.album_rlayout);

        tvName.setText(bean.getAlbum_name());
        tvMesg.setText(bean.getPhoto_description());

        ivBack.setOnClickListener(this);
        tvBtn.setOnClickListener(this);
        ivCompile.setOnClickListener(this);
        // The cover field holds a path that is appended to the server base URL; centerCrop fills
        // the header image without distortion.
        Glide.with(this).load(RequestPath.getNetURL() + bean.getAlbum_cover()).centerCrop().crossFade().into(album_bg);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.album_back:
                finish();
                break;
            case R.id.album_compile:
                // The editor gets the same bean and the list as it is now, which may still be
                // empty if the fetch has not answered yet.
                Intent intent = new Intent(getApplicationContext(), AlbumCompileActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("album_info", bean);
                bundle.putStringArrayList("album_iv", list);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.album_btn:
                showPop();
                break;
        }
    }

    private void showPop() {
        // Inflater, popup content and popup are each built only on the first tap and then reused.
        if (inflate == null) {
            inflate = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        }

        if (view == null) {
            view = inflate.inflate(R.layout.pop_choose_avatar, null);
        }

        if (popupSelectPic == null) {
            // Every choice first closes the popup with outLayout and dismiss, then acts.
            popupSelectPic = new PopupSelectPic(this, view, new PopupSelectPic.OnClick() {
                @Override
                public void cancelPop() {
                    popupSelectPic.outLayout();  //退出页面
                    popupSelectPic.dismiss();
                }

                @Override
                public void cameraPhotoPop() {
                    popupSelectPic.outLayout();
                    popupSelectPic.dismiss();
                    CommonUtils.writePower(AlbumDetailsActivity.this);
                    CommonUtils.visitCamera(AlbumDetailsActivity.this); //访问相机
                    // showCamera checks the camera permission at the moment it runs and stops with
                    // a toast if it is not granted.
                    showCamera();//调用相机
                }

                @Override
                public void pickPhotoPop() {
                    popupSelectPic.outLayout();
                    popupSelectPic.dismiss();
                    CommonUtils.writePower(AlbumDetailsActivity.this);
                    setImage();
                }
            });
        }
        // Anchored with bottom and horizontal-center gravity and zero offsets, so the popup sits
        // at the bottom of the screen.
        popupSelectPic.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupSelectPic.intoLayout();
    }

    /***
     * 选择相册
     */
    private void setImage() {
        PhotoPickerIntent intent = new PhotoPickerIntent(this);
        // Up to 100 photos may be chosen without a camera tile; passing imagePath keeps the
        // previous selection checked.
        intent.setSelectModel(SelectModel.MULTI);
        intent.setShowCarema(false); // 是否显示拍照
        intent.setMaxTotal(100); // 最多选择照片数量
        intent.setSelectedPaths(imagePath); // 已选中的照片地址， 用于回显选中状态
        startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
    }

    // 调用系统照相功能
    private void showCamera() {
        boolean isHasCamera = (ActivityCompat.
                checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED);
        if (!isHasCamera) {
            LogUtils.toast(this, "请您设置拍照权限");
            return;
        } else {
            // The file name is the current time plus ".png" under the directory from
            // FileManager.HeadFilePath, so each shot gets its own file.
            PhotographPath = FileManager.HeadFilePath().concat(CommonUtils.getNowTime() + ".png");
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // resolveActivity returns null when no installed app can take pictures, which leads to
            // the toast below.
            if (intent.resolveActivity(getPackageManager()) != null) {
                file = new File(PhotographPath);
                if (file != null) {
                    // EXTRA_OUTPUT makes the camera app write the full image to that path instead
                    // of returning only a thumbnail.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                    startActivityForResult(intent, PHOTO_REQUEST_TAKEPHOTO);
                }
            } else {
                LogUtils.toast(this, "无法启用系统相机");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick or shot skips the upload entirely.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PHOTO_REQUEST_GALLERY://访问相册
                    // The picker returns the chosen paths under "select_result", replacing the
                    // earlier selection.
                    imagePath = data.getStringArrayListExtra("select_result");
                    break;
                case PHOTO_REQUEST_TAKEPHOTO://拍照
                    imagePath = new ArrayList<>();
                    imagePath.add(PhotographPath);
                    break;
            }
            // The album goes under "bean" and the paths under "imgs" for UploadImg.
            Bundle bundle = new Bundle();
            bundle.putSerializable("bean", bean);
            bundle.putStringArrayList("imgs", imagePath);
            UploadImg.uploadImg(AlbumDetailsActivity.this, "album", bundle, new SuccessListener() {
                @Override
                public void onSuccess() {
                    // Clearing list before initData prevents duplicates because initData appends;
                    // setResult(RESULT_OK) tells a caller that started this screen for a result
                    // that the album changed.
                    imagePath.clear();
                    list.clear();
                    setResult(RESULT_OK);
                    initData();
                }
            });
        }
    }

}
