/*
 * Screen that lists the device's images in a grid and lets the user toggle a selection of up to
 * max_select_count, 9 by default. The selection starts from any paths passed in as default_result.
 * Image paths are loaded once from the media store in onCreate. Each tap updates the shared
 * selected list and redraws the grid. The header's finish button returns the list under
 * "select_result", and the back button finishes without setting a result.
 */
package com.calnodor.android_newparent.photo;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.tool.BaseActivityBorad;
import com.calnodor.android_newparent.tool.LogUtils;
import com.calnodor.android_newparent.ui.view.ComHeader;

import java.io.File;
import java.util.ArrayList;

/**
 * 多图选择：列出手机里的图片，选中的路径以"select_result"返回
 */
public class PhotoPickerActivity extends BaseActivityBorad implements View.OnClickListener {

    /**
     * File paths of every image found, newest first; the adapter and the click handler both index
     * into it by grid position.
     */
    private ArrayList<String> images = new ArrayList<>();
    /**
     * Paths currently chosen, in the order they were added; starts from default_result or as an
     * empty list.
     */
    private ArrayList<String> selected;
    private int max;
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_picker);
        ComHeader comHeader = (ComHeader) findViewById(R.id.picker_title);
        comHeader.init("选择图片", this, "完成", this);
        max = getIntent().getIntExtra("max_select_count", 9);
        selected = getIntent().getStringArrayListExtra("default_result");
        // A caller that passes no defaults still gets an empty list, so contains and remove never
        // meet null.
        if (selected == null) {
            selected = new ArrayList<>();
        }
        //手机里的图片，新的在前
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " desc");
        // The query may return null, in which case the grid simply stays empty.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Column 0 is the DATA column, the file path of the image.
                images.add(cursor.getString(0));
            }
            cursor.close();
        }
        GridView gv = (GridView) findViewById(R.id.picker_gv);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public Object getItem(int position) {
                return images.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses the recycled view when there is one; only new views get layout parameters
                // and padding.
                ImageView iv = (ImageView) convertView;
                if (iv == null) {
                    iv = new ImageView(PhotoPickerActivity.this);
                    // Each cell is a fixed 240 pixels high and fills the column width.
                    iv.setLayoutParams(new GridView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 240));
                    // The padding leaves room for the background color to show as a frame around
                    // the picture.
                    iv.setPadding(8, 8, 8, 8);
                }
                //选中的图片加边框
                iv.setBackgroundResource(selected.contains(images.get(position)) ? R.color.primary : R.color.transparent);
                // Glide loads asynchronously and replaces any earlier request on a recycled view,
                // so a reused cell does not show a stale image.
                Glide.with(PhotoPickerActivity.this).load(new File(images.get(position))).centerCrop().into(iv);
                return iv;
            }
        };
        gv.setAdapter(adapter);
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = images.get(position);
                // remove returns true when the path was already selected, so a second tap
                // deselects it. An unselected path is added only while the list is below max; with
                // max 9, a tenth add shows the toast instead.
                if (!selected.remove(path)) {
                    if (selected.size() < max) {
                        selected.add(path);
                    } else {
                        LogUtils.toast(PhotoPickerActivity.this, "最多选择" + max + "张图片");
                    }
                }
                // Redraws every cell so the borders follow the new selection.
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_layout:
                // Finishes without setResult, so the caller gets RESULT_CANCELED.
                finish();
                break;
            case R.id.right_linear:
                // Returns the current selection, which may be empty, in the order the paths were
                // picked.
                setResult(RESULT_OK, new Intent().putStringArrayListExtra("select_result", selected));
                finish();
                break;
        }
    }
}
