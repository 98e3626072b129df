/*
 * Binds album items into reused item_album cells. The first item is a create-album tile with an
 * add icon and no count; every other item is an album showing its photo count and cover image.
 */
package com.calnodor.android_newparent.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.httpcontroller.RequestPath;
import com.calnodor.android_newparent.model.AlbumBean;

import java.util.List;

/**
 * 我的相册列表，第0格是"新建相册"
 */
public class AlbumAdapter extends AbstractAdapter<AlbumBean> {
    public AlbumAdapter(Context context, List<AlbumBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_album, parent, false);
        }
        ImageView iv = (ImageView) convertView.findViewById(R.id.album_item_iv);
        TextView tvName = (TextView) convertView.findViewById(R.id.album_item_name);
        TextView tvCount = (TextView) convertView.findViewById(R.id.album_item_count);
        AlbumBean bean = listdata.get(position);
        tvName.setText(bean.getAlbum_name());
        // Both branches set the image and the count, because convertView may be a recycled cell of
        // the other kind.
        if (position == 0) {
            iv.setImageResource(R.drawable.add);
            tvCount.setText("");
        } else {
            // A null count is shown as zero, so null gives "0张".
            tvCount.setText((bean.getPhotoCount() == null ? "0" : bean.getPhotoCount()) + "张");
            // A cover that is null or the literal text "null" falls back to the default image; any
            // other cover is loaded relative to the server URL.
            if (bean.getAlbum_cover() != null && !"null".equals(bean.getAlbum_cover())) {
                Glide.with(context).load(RequestPath.getNetURL() + bean.getAlbum_cover()).centerCrop().into(iv);
            } else {
                iv.setImageResource(R.drawable.default_error);
            }
        }
        return convertView;
    }
}
