/*
 * Collects a name and description for a new album and creates it through AlbumBiz.addAlbum when
 * the header's save action is pressed. A name that is empty after trimming is rejected with a
 * toast, and no request is sent. On success the page returns RESULT_OK, which AlbumActivity uses
 * to reload its list.
 */
package com.calnodor.android_newparent.ui.activity.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.biz.AlbumBiz;
import com.calnodor.android_newparent.listener.SuccessListener;
import com.calnodor.android_newparent.model.MyInfo;
import com.calnodor.android_newparent.tool.BaseActivityBorad;
import com.calnodor.android_newparent.tool.LogUtils;
import com.calnodor.android_newparent.ui.view.ComHeader;

/**
 * desc   :新建相册页面
 */

public class AlbumAddActivity extends BaseActivityBorad implements View.OnClickListener{

    private String TAG="新建相册";
    private EditText etName;
    private EditText etContext;
    private MyInfo info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_news);
        initView();
    }

    private void initView() {
        //标题栏
        ComHeader comHeader= (ComHeader) findViewById(R.id.album_new_title);
        // This form of header init adds a "保存" action whose clicks arrive with id right_linear.
        comHeader.init(TAG,this,"保存",this);

        //获取本地用户信息
        info= LogUtils.beanFromJson(this,"userInfo",MyInfo.class,1);

        etName= (EditText) findViewById(R.id.album_new_name);
        etContext= (EditText) findViewById(R.id.album_new_context);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_layout:
                // Back closes with the default RESULT_CANCELED, so the album list is not reloaded
                // for this result.
                finish();
                break;
            case R.id.right_linear:
                saveNewAlbum();

                break;
        }
    }

    /**
     * 保存新建相册
     */
    private void saveNewAlbum() {
        // Trimming means a name made only of spaces counts as empty.
        String name=etName.getText().toString().trim();
        String des=etContext.getText().toString().trim();
        if(TextUtils.isEmpty(name)){
            LogUtils.toast(this,"请输入相册名");
        }else{
            AlbumBiz.addAlbum(this, name, des, new SuccessListener() {
                @Override
                public void onSuccess() {
                    // SuccessListener has only onSuccess, so if the add does not succeed the page
                    // stays open with the typed text.
                    setResult(RESULT_OK);
                    finish();
                }
            });
        }
    }


}
