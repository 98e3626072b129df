/*
 * Shows the user's albums in a grid, with a fixed "新建相册" entry placed first. The list is fetched
 * from AlbumBiz.getAlbumHome each time the activity starts, and again when a launched page returns
 * RESULT_OK. Each fetch replaces both list and the adapter. Tapping position 0 opens
 * AlbumAddActivity for a result; any other position sends that AlbumBean to AlbumDetailsActivity.
 * Because the add entry sits at index 0, grid positions and list indices match directly.
 */
package com.calnodor.android_newparent.ui.activity.mine;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.adapter.AlbumAdapter;
import com.calnodor.android_newparent.biz.AlbumBiz;
import com.calnodor.android_newparent.listener.CommenListener;
import com.calnodor.android_newparent.model.AlbumBean;
import com.calnodor.android_newparent.model.MyInfo;
import com.calnodor.android_newparent.tool.BaseActivityBorad;
import com.calnodor.android_newparent.tool.LogUtils;
import com.calnodor.android_newparent.ui.view.ComHeader;
import com.calnodor.android_newparent.utils.IntentUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的相册页面
 */

public class AlbumActivity extends BaseActivityBorad implements View.OnClickListener{

    private GridView mGv;
    private static String TAG="我的相册";
    private AlbumAdapter mAdapter;
    /**
     * Holds the add entry at index 0 followed by the server's albums; it is replaced on each
     * successful fetch.
     */
    private List<AlbumBean> list;
    private MyInfo info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_album);
        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Loading in onStart refreshes the grid whenever the page becomes visible again, such as
        // after returning from the details page.
        initData();
    }

    private void initView() {
        //标题栏
        ComHeader comHeader= (ComHeader) findViewById(R.id.album_title);
        comHeader.init(this,TAG,this);

        //相册列表
        mGv= (GridView) findViewById(R.id.album_gv);
        // A transparent selector removes the default press highlight on grid cells.
        mGv.setSelector(new ColorDrawable(Color.TRANSPARENT));

        info= LogUtils.beanFromJson(this,"userInfo",MyInfo.class,1);
        list=new ArrayList<>();
    }

    /**
     * 填充相册列表数据
     */
    private void initData() {


        //获取相册首页网络数据
        AlbumBiz.getAlbumHome(this, new CommenListener() {
            @Override
            public void onSuccess(String data) {
                Log.i("相册",data);
                // When data is null or the text "null", list stays empty.
                list=new ArrayList<>();
                if(data!=null&&!"null".equals(data)){
                    Gson gson=new Gson();
                    // Gson parses the JSON array into beans; for example, two albums give a list
                    // of size 2, which becomes 3 after the add entry is inserted.
                    list=gson.fromJson(data,new TypeToken<List<AlbumBean>>(){}.getType());
                }
                // Inserting at 0 shifts the server albums to index 1 and up, so the click handler
                // can use list.get(position) directly.
                list.add(0,new AlbumBean("新建相册"));
                // A new adapter is built on every fetch instead of updating the old one in place.
                mAdapter=new AlbumAdapter(getApplicationContext(),list);
                mGv.setAdapter(mAdapter);
            }

            @Override
            public void onFailed() {

            }
        });



        //事件监听
        mGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(position==0){
                    // Request code 1000; onActivityResult ignores the code and reloads on any
                    // RESULT_OK.
                    IntentUtil.startActForResult(AlbumActivity.this,AlbumAddActivity.class,1000);
                }else {
                    AlbumBean info=list.get(position);
                    Intent intent=new Intent(getApplicationContext(),AlbumDetailsActivity.class);
                    Bundle bundle=new Bundle();
                    // The bean travels as a Serializable under "album_info", the key
                    // AlbumCompileActivity also reads.
                    bundle.putSerializable("album_info",info);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_layout:
                finish();
                break;
        }
    }

    //跳转页面回调方法
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //操作成功后刷新相册列表
        if(resultCode==RESULT_OK){
            // onStart also runs on return when this page was stopped, so the list may be fetched
            // twice.
            initData();
        }
    }
}
