/*
 * Shows the image paths passed in the "album_iv" string list and returns the one the user taps.
 * initView reads the list from the intent extras, and onStart fills the grid. A tap puts the
 * chosen path under "album_iv" and finishes with result code 76, the code AlbumCompileActivity
 * matches for its request 66.
 */
package com.calnodor.android_newparent.ui.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.adapter.AlbumImageAdapter;
import com.calnodor.android_newparent.tool.BaseActivityBorad;
import com.calnodor.android_newparent.ui.view.ComHeader;

import java.util.ArrayList;

/**
 * desc   : 换背景页面
 */

public class AlbumChangeActivity extends BaseActivityBorad implements View.OnClickListener{

    private String TAG="更换背景";
    private GridView mGv;
    /**
     * The caller must supply an "album_iv" list in the extras; both the adapter and the click
     * handler index into it.
     */
    private ArrayList<String> list;
    private AlbumImageAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_change);
        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();

        //单个相册所有图片
        adapter=new AlbumImageAdapter(this,list);
        mGv.setAdapter(adapter);

        mGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The value is a path relative to the server base; the caller prefixes
                // RequestPath.getNetURL() to load it.
                String cover=list.get(position);
                Intent intent=new Intent();
                intent.putExtra("album_iv",cover);
                // 76 is a custom result code that the caller checks in place of RESULT_OK.
                setResult(76,intent);
                finish();
            }
        });


    }

    private void initView() {

        //标题栏
        ComHeader comHeader= (ComHeader) findViewById(R.id.change_title);
        comHeader.init(this,TAG,this);

        list=new ArrayList<>();
        mGv= (GridView) findViewById(R.id.change_gv);

        Bundle bundle=getIntent().getExtras();
        list=bundle.getStringArrayList("album_iv");

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_layout:
                // Back leaves the default RESULT_CANCELED, so the caller keeps its current cover.
                finish();
                break;
        }
    }
}
