/*
 * Shows each album image path as a center-cropped ImageView in a grid, loading it with Glide from
 * the server URL plus the stored relative path.
 */
package com.calnodor.android_newparent.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.calnodor.android_newparent.httpcontroller.RequestPath;

import java.util.ArrayList;

/**
 * 相册的全部图片，选一张作封面
 */
public class AlbumImageAdapter extends AbstractAdapter<String> {
    public AlbumImageAdapter(Context context, ArrayList<String> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView iv = (ImageView) convertView;
        if (iv == null) {
            iv = new ImageView(context);
            // Built once per recycled slot with full width and a fixed 240-pixel height, so cells
            // keep the same size before their images arrive.
            iv.setLayoutParams(new GridView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 240));
        }
        Glide.with(context).load(RequestPath.getNetURL() + listdata.get(position)).centerCrop().into(iv);
        return iv;
    }
}
