/*
 * Edits one album's name, description and cover, or deletes it. initView reads the AlbumBean under
 * "album_info" and the image path list under "album_iv" from the launching extras. initData then
 * fills the fields and loads the current cover, so it must run after initView. Tapping the cover
 * opens AlbumChangeActivity with the path list, and the picked path is written into bean and
 * shown. Save sends bean with the trimmed name and description through AlbumBiz.modifyAlbum.
 * Delete asks for confirmation and then calls AlbumBiz.delAlbum. Both end in myExit.
 */
package com.calnodor.android_newparent.ui.activity.mine;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.biz.AlbumBiz;
import com.calnodor.android_newparent.httpcontroller.RequestPath;
import com.calnodor.android_newparent.listener.SuccessListener;
import com.calnodor.android_newparent.model.AlbumBean;
import com.calnodor.android_newparent.model.MyInfo;
import com.calnodor.android_newparent.tool.BaseActivityBorad;
import com.calnodor.android_newparent.tool.LogUtils;
import com.calnodor.android_newparent.ui.view.ComHeader;
import com.calnodor.android_newparent.ui.view.CustomDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * desc   : 编辑相册页面
 */

public class AlbumCompileActivity extends BaseActivityBorad implements View.OnClickListener{

    private String TAG="编辑相册";
    private EditText etName;
    private EditText etContext;
    private LinearLayout photoLayout;
    private TextView btn;
    /**
     * Cover preview; its image is loaded from RequestPath.getNetURL() plus the relative cover
     * path.
     */
    private ImageView iv;

    private MyInfo info;
    /**
     * The album being edited; a newly picked cover is set on it, so modifyAlbum receives the new
     * cover along with the typed text.
     */
    private AlbumBean bean;

    /**
     * Taken from getStringArrayList, so the later cast to ArrayList holds.
     */
    private List<String> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_compile);
        initView();
        initData();
    }

    private void initData() {
        // The fields are filled from bean once, when the page is created, so text typed before
        // the cover picker opens stays; a cover picked there is shown by onActivityResult.
        etName.setText(bean.getAlbum_name());
        // Puts the cursor after the last character; for example, the name "Trip" places it at 4.
        etName.setSelection(bean.getAlbum_name().length());
        etContext.setText(bean.getPhoto_description());

        // A null cover or the text "null" skips loading and keeps the layout's default image.
        if(bean.getAlbum_cover()!=null&&!"null".equals(bean.getAlbum_cover())){
            Glide.with(getApplicationContext()).load(RequestPath.getNetURL()+bean.getAlbum_cover()).centerCrop().into(iv);
        }
    }

    private void initView() {

        ComHeader comHeader= (ComHeader) findViewById(R.id.compile_title);
        // This header form adds a "保存" action whose clicks arrive as right_linear.
        comHeader.init(TAG,this,"保存",this);

        //获取数据
        Bundle bundle=getIntent().getExtras();
        bean= (AlbumBean) bundle.getSerializable("album_info");   //相册信息
        list=bundle.getStringArrayList("album_iv");

        //获取用户信息
        info= LogUtils.beanFromJson(this,"userInfo",MyInfo.class,1);

        etName= (EditText) findViewById(R.id.compile_name);
        etContext= (EditText) findViewById(R.id.compile_context);


        photoLayout= (LinearLayout) findViewById(R.id.compile_layout);
        btn= (TextView) findViewById(R.id.compile_btn);

        iv= (ImageView) findViewById(R.id.compile_iv);

        photoLayout.setOnClickListener(this);
        btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.compile_layout:    //修改背景

                Intent intent=new Intent(getApplicationContext(),AlbumChangeActivity.class);
                Bundle bundle=new Bundle();
                // The path list received from the caller is passed on unchanged as the picker's
                // choices.
                bundle.putStringArrayList("album_iv", (ArrayList<String>) list);
                intent.putExtras(bundle);
                // Request code 66 pairs with result code 76 in onActivityResult.
                startActivityForResult(intent,66);
                break;
            case R.id.compile_btn: //删除相册


                CustomDialog dialog= new CustomDialog.Builder(this)
                        .setTitle("提示")
                        .setMessage("确定要删除该相册吗?")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The dialog closes before the delete request starts; only a
                                // successful delete leaves the page.
                                dialog.dismiss();
                                AlbumBiz.delAlbum(AlbumCompileActivity.this, bean.getId(), new SuccessListener() {
                                    @Override
                                    public void onSuccess() {
                                        myExit();
                                    }
                                });
                            }

                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create();
                dialog.show();
                break;
            case R.id.left_layout:
                finish();
                break;
            case R.id.right_linear:

                //保存信息
                String name=etName.getText().toString().trim();
                String des=etContext.getText().toString().trim();

                // Success closes the page through myExit; otherwise the page stays open with the
                // edits.
                AlbumBiz.modifyAlbum(this, bean, name, des, new SuccessListener() {
                    @Override
                    public void onSuccess() {
                        myExit();
                    }
                });

                break;
        }
    }

    //跳转页面回调方法
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //更换背景
        if(requestCode==66){

            switch (resultCode) {
                // Only 76 is handled, and data is read only in that case. Back from the picker
                // gives RESULT_CANCELED, which leaves bean and the preview unchanged.
                case 76:

                    String cover=data.getStringExtra("album_iv");
                    // The new cover is held only in bean until save is pressed; leaving with back
                    // discards it.
                    bean.setAlbum_cover(cover);
                    Glide.with(getApplicationContext()).load(RequestPath.getNetURL()+cover).centerCrop().into(iv);

                    break;
            }

        }
    }

    //发送 ExitApp 广播并关闭页面
    private void myExit(){

        // Broadcasts the "ExitApp" action to any registered receiver, then finishes through
        // super.finish() without setting a result code.
        Intent intent=new Intent();
        intent.setAction("ExitApp");
        sendBroadcast(intent);
        super.finish();
    }
}
