/*
 * Shows teaching-plan posts (PlanBean) as list rows with an author avatar, author name, text,
 * creation time and a grid of attached images. getView prefers the teacher's avatar and name and
 * falls back to the headmaster's. It then parses the post's news_images as a JSON array of strings
 * and gives those strings to a PlanNewsGVAdapter in "news" mode for the row's grid. setListDatas
 * swaps in a new list and addListDatas appends to the current one; both call notifyDataSetChanged
 * so the list redraws.
 */
package com.calnodor.android_newparent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.httpcontroller.CommonUtils;
import com.calnodor.android_newparent.httpcontroller.RequestPath;
import com.calnodor.android_newparent.model.PlanBean;
import com.calnodor.android_newparent.ui.view.view.CircleImageView;
import com.calnodor.android_newparent.ui.view.view.MyGridView;
import com.calnodor.android_newparent.utils.ImageUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

//  教学计划adpater

public class PlanAdapter extends BaseAdapter {

    private List<PlanBean> listplan;
    /**
     * listimage and adapter are rebuilt on each bind that has images, so they only hold the values
     * of the most recently bound row; each row's grid keeps its own adapter instance.
     */
    private ArrayList<String> listimage;
    private Context context;
    private LayoutInflater inflater;
    private PlanNewsGVAdapter adapter;
    private String TAG = "教学计划Adapter";

    public PlanAdapter(Context context, List<PlanBean> listplan) {
        this.context = context;
        this.listplan = listplan;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return listplan.size();
    }

    @Override
    public Object getItem(int position) {
        return listplan.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    /**
     * Replaces the reference, so later addListDatas calls append to this list, which therefore has
     * to support addAll.
     */
    public void setListDatas(List<PlanBean> list){
        listplan = list;
        notifyDataSetChanged();
    }
    /**
     * Appends in place; when the list was passed in by reference, the caller's list grows too.
     */
    public void addListDatas(List<PlanBean> list){
        listplan.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.activity_me_plan_item, null);
            holder.image = (CircleImageView) convertView.findViewById(R.id.plan_image);
            holder.tvName = (TextView) convertView.findViewById(R.id.plan_name);
            holder.tvContent = (TextView) convertView.findViewById(R.id.plan_content);
            holder.tvDays = (TextView) convertView.findViewById(R.id.plan_days);
            holder.gvImage = (MyGridView) convertView.findViewById(R.id.plan_gv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A non-null teacher avatar is used first, then a non-null headmaster avatar, and
        // otherwise the bundled error_logo. An empty string still counts as non-null and is
        // appended to FacePath().
        if (listplan.get(position).getTeacher_avatar() != null) {
            ImageUtil.loadUserIcon(context, RequestPath.FacePath() + listplan.get(position).getTeacher_avatar(), holder.image);
        } else if (listplan.get(position).getHeadmaster_avatar() != null) {
            ImageUtil.loadUserIcon(context, RequestPath.FacePath() + listplan.get(position).getHeadmaster_avatar(), holder.image);
        } else {
            holder.image.setImageResource(R.drawable.error_logo);
        }

        holder.tvContent.setText(listplan.get(position).getNews_content());
        holder.tvDays.setText(CommonUtils.showTime(listplan.get(position).getCreatetime()));
        // When both names are null, setText is not called, so the TextView keeps the text it
        // already had.
        if (listplan.get(position).getTeacher_name() != null) {
            holder.tvName.setText(listplan.get(position).getTeacher_name());
        } else if (listplan.get(position).getHeadmaster_name() != null) {
            holder.tvName.setText(listplan.get(position).getHeadmaster_name());
        }
        if (listplan.get(position).getNews_images() != null) {
            listimage = new ArrayList<>();
            try {
                // The images value is turned into text with toString() and parsed again. For
                // example, a value printing as ["a.jpg","b.jpg"] gives listimage [a.jpg, b.jpg]
                // and a two-cell grid.
                JSONArray array = new JSONArray(listplan.get(position).getNews_images().toString());
                int num = array.length();
                for (int j = 0; j < num; j++) {
                    String str = array.getString(j);
                    listimage.add(str);
                }
                adapter = new PlanNewsGVAdapter(context, listimage, "news");
                holder.gvImage.setAdapter(adapter);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // Clearing the grid's adapter stops a recycled row from showing another post's images.
            holder.gvImage.setAdapter(null);
        }
        return convertView;
    }

    /**
     * A static holder with public fields, so it carries no reference to the adapter.
     */
    public static class ViewHolder {
        public CircleImageView image;
        public TextView tvName, tvContent, tvDays;
        public MyGridView gvImage;
    }
}
