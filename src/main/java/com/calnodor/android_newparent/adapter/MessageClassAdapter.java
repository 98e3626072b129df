/*
 * Lists class messages with the teacher's avatar and name, a formatted time, the content and an
 * optional grid of images. Tapping a row opens ClassDetailActivity with the whole bean as the
 * "classInfo" extra. getView reuses rows through a ViewHolder tag and calls inGrid when the bean
 * has an image list, hiding the grid otherwise. inGrid copies the image paths into a new list and
 * gives the grid a new PlanNewsGVAdapter tagged "msg" on every bind.
 */
package com.calnodor.android_newparent.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.httpcontroller.CommonUtils;
import com.calnodor.android_newparent.httpcontroller.RequestPath;
import com.calnodor.android_newparent.model.MessageClassBean;
import com.calnodor.android_newparent.ui.activity.message.ClassDetailActivity;
import com.calnodor.android_newparent.ui.view.MyTextView;
import com.calnodor.android_newparent.ui.view.view.CircleImageView;
import com.calnodor.android_newparent.utils.ImageUtil;

import java.util.ArrayList;
import java.util.List;

public class MessageClassAdapter extends BaseAdapter {

    private Context context;
    private List<MessageClassBean> list;
    LayoutInflater inflater;
    /**
     * These two fields hold only the values from the most recent bind. Each inGrid call replaces
     * them, so they do not track any particular row.
     */
    private ArrayList<String> listImage;
    private PlanNewsGVAdapter adapterImages;

    public MessageClassAdapter(Context context, List<MessageClassBean> listdata) {
        this.context = context;
        this.list = listdata;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the reference without copying and redraws the list.
     */
    public void setData(List<MessageClassBean> datas) {
        list = datas;
        MessageClassAdapter.this.notifyDataSetChanged();
    }

    /**
     * Appends to the current list in place, so that list must be modifiable.
     */
    public void addData(List<MessageClassBean> datas) {
        list.addAll(datas);
        MessageClassAdapter.this.notifyDataSetChanged();
    }

    /**
     * An image list that is not null but empty still makes the grid visible, with zero cells.
     */
    private void inGrid(ViewHolder holder, MessageClassBean bean) {
        List<String> images = bean.getNews_images();
        if (images != null) {
            int img_count = images.size();
            listImage = new ArrayList<>();
            // a recycled row may have hidden the grid
            holder.gv.setVisibility(View.VISIBLE);
            for (int i = 0; i < img_count; i++) {
                listImage.add(images.get(i));
            }

            // Building a new adapter on every bind keeps a recycled grid from showing the previous
            // row's images.
            adapterImages = new PlanNewsGVAdapter(context, listImage, "msg");
            holder.gv.setAdapter(adapterImages);
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated and its views looked up only when no recycled view is passed in.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_class_msg, null);
            ViewHolder holder = new ViewHolder();
            holder.iv = (CircleImageView) convertView.findViewById(R.id.class_iv);
            holder.tvName = (TextView) convertView.findViewById(R.id.class_name);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_msg_time);
            holder.tvContent = (MyTextView) convertView.findViewById(R.id.msg_content);
            holder.gv = (GridView) convertView.findViewById(R.id.class_gv);
            convertView.setTag(holder);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        final MessageClassBean classBean = list.get(position);
        // An empty teacher avatar shows error_logo. Otherwise the path is appended to
        // RequestPath.FacePath() and loaded.
        if (TextUtils.isEmpty(classBean.getTeacher_avatar())) {
            holder.iv.setImageResource(R.drawable.error_logo);
        } else if (!TextUtils.isEmpty(classBean.getTeacher_avatar())) {
            ImageUtil.loadUserIcon(context, RequestPath.FacePath() + classBean.getTeacher_avatar(), holder.iv);
        }
        holder.tvName.setText(classBean.getTeacher_name());
        holder.tvTime.setText(CommonUtils.showMsgTime(classBean.getCreatetime()));
        holder.tvContent.setText(classBean.getNews_content());

        // Without the else branch, a recycled row for a message without images would still show
        // the previous row's grid.
        if (classBean.getNews_images() != null) {
            inGrid(holder, classBean);
        } else {
            holder.gv.setVisibility(View.GONE);
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing the bean as an extra compiles only because MessageClassBean is
                // Serializable or Parcelable. The activity receives the message captured at this
                // position.
                context.startActivity(new Intent(context, ClassDetailActivity.class).putExtra("classInfo", classBean));
            }
        });
        return convertView;
    }

    public class ViewHolder {
        CircleImageView iv;
        TextView tvName;
        TextView tvTime;
        MyTextView tvContent;
        GridView gv;
    }
}
