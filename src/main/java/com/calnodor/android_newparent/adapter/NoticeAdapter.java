/*
 * Shows notices with the headmaster's avatar, the school name, a formatted creation time, the
 * content and an optional grid of images. It fills the HolderAdapter hooks. buildConvertView
 * inflates item_notice, buildHolder looks up that layout's views and stores the holder as the tag,
 * and bindViewDatas fills the views. bindViewDatas calls inGrid when the notice has an image list,
 * and inGrid gives the grid a new PlanNewsGVAdapter tagged "news" on each bind.
 */
package com.calnodor.android_newparent.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.httpcontroller.CommonUtils;
import com.calnodor.android_newparent.httpcontroller.RequestPath;
import com.calnodor.android_newparent.model.NoticeModel;
import com.calnodor.android_newparent.ui.view.view.CircleImageView;
import com.calnodor.android_newparent.utils.ImageUtil;

import java.util.ArrayList;
import java.util.List;

public class NoticeAdapter extends HolderAdapter<NoticeModel, NoticeAdapter.ViewHolder>{
    private List<NoticeModel> list;
    private ArrayList<String> listImage;
    private PlanNewsGVAdapter adapterImages;
    public NoticeAdapter(Context context, List<NoticeModel> listdata) {
        super(context, listdata);
        this.list = listdata;
    }

    @Override
    protected void bindViewDatas(ViewHolder holder, NoticeModel notice, int position) {
        // An empty headmaster avatar shows error_logo. Otherwise the path is appended to
        // RequestPath.FacePath() and loaded.
        String master_avatar = notice.getHeadmaster_avatar();
        if (TextUtils.isEmpty(master_avatar)) {
            holder.iv.setImageResource(R.drawable.error_logo);
        } else if (!TextUtils.isEmpty(master_avatar)) {
            ImageUtil.loadUserIcon(context, RequestPath.FacePath() + master_avatar, holder.iv);
        }
        // The name view shows the school name, not the headmaster's name.
        holder.tvName.setText(notice.getSchool_name());
        holder.tvTime.setText(CommonUtils.showMsgTime(notice.getCreatetime()));
        holder.tvContent.setText(notice.getNews_content());
        // Both branches set the grid's visibility: it is hidden here when there is no image list
        // and made visible in inGrid.
        if (notice.getNews_images() != null) {
            inGrid(holder, notice);
        } else {
            holder.gv.setVisibility(View.GONE);
        }
    }

    /**
     * The image paths are copied into a new list and given to a new grid adapter. A non-null empty
     * list leaves a visible grid with no cells.
     */
    private void inGrid(ViewHolder holder, NoticeModel bean) {
        List<String> images = bean.getNews_images();
        if (images != null) {
            listImage = new ArrayList<>();
            holder.gv.setVisibility(View.VISIBLE);
            int size = images.size();
            for (int i = 0; i < size; i++) {
                listImage.add(images.get(i));
            }
            adapterImages = new PlanNewsGVAdapter(context, listImage, "news");
            holder.gv.setAdapter(adapterImages);
        }
    }

    @Override
    protected ViewHolder buildHolder(View convertView, NoticeModel noticeModel, int position) {
        ViewHolder holder = null;
        if (holder == null) {
            holder = new ViewHolder();
            holder.iv = (CircleImageView) convertView.findViewById(R.id.notice_iv);
            holder.tvName = (TextView) convertView.findViewById(R.id.notice_name);
            holder.tvTime = (TextView) convertView.findViewById(R.id.notice_days);
            holder.tvContent = (TextView) convertView.findViewById(R.id.notice_content);
            holder.gv = (GridView) convertView.findViewById(R.id.notice_gv);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("班级消息","ikikikikikikikikik");
            }
        });
        return holder;
    }

    @Override
    protected View buildConvertView(LayoutInflater layoutInflater, NoticeModel noticeModel, int position) {
        // The same layout is used for every notice, whatever the bean or position.
        return inflate(R.layout.item_notice);
    }

    /**
     * Caches the avatar, name, time, content and grid views of one notice row.
     */
    public class ViewHolder {
        CircleImageView iv;
        TextView tvName;
        TextView tvTime;
        TextView tvContent;
        GridView gv;
    }
}
