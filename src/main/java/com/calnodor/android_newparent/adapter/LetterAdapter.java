/*
 * Lists the signed-in parent's letters, each row showing that parent's avatar and name beside the
 * letter's time, content and reply status. It builds on HolderAdapter: buildConvertView supplies
 * the row layout, buildHolder finds the row's views and sets its click, and bindViewDatas fills
 * them. The user info is read from stored JSON on every bind, and when none is found a login
 * prompt toast is shown instead of the row's data.
 */
package com.calnodor.android_newparent.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.httpcontroller.CommonUtils;
import com.calnodor.android_newparent.httpcontroller.RequestPath;
import com.calnodor.android_newparent.model.LetterBean;
import com.calnodor.android_newparent.model.MyInfo;
import com.calnodor.android_newparent.tool.LogUtils;
import com.calnodor.android_newparent.ui.activity.mine.LetterDataActivity;
import com.calnodor.android_newparent.ui.view.view.CircleImageView;
import com.calnodor.android_newparent.utils.ImageUtil;

import java.util.List;

public class LetterAdapter extends HolderAdapter<LetterBean,LetterAdapter.ViewHolder> {
    /**
     * Keeps its own reference to the list, which setinfo replaces.
     */
    private List<LetterBean> list;
    public LetterAdapter(Context context,List<LetterBean> list){
        super(context, list);
      this.list=list;
    }
    /**
     * Swaps in a new list of letters and redraws.
     */
    public void setinfo(List<LetterBean> letterBeen){
        list=letterBeen;
        notifyDataSetChanged();
    }
    @Override
    protected void bindViewDatas(ViewHolder holder, final LetterBean bean, int position) {
        // Reads the stored user info under the key userInfo on every bind; the avatar and name
        // come from it, not from the letter.
        MyInfo info= LogUtils.beanFromJson(context,"userInfo",MyInfo.class,1);
        if (info!=null){
            String imageurl=(String)info.getData().getParent_avatar();
            // Without an avatar path the row shows the error logo; otherwise the image loads from
            // the face path plus the stored path.
            if (imageurl!=null){
                ImageUtil.loadUserIcon(context, RequestPath.FacePath()+imageurl,holder.iv_image);
            }else {
                holder.iv_image.setImageResource(R.drawable.error_logo);
            }

            // Status 1 shows 未回复 (not replied) and 0 shows 已回复 (replied); other values leave the
            // text as it was.
            if (bean.getP_status().equals("1")){
                holder.tv_status.setText("未回复");
            }else if (bean.getP_status().equals("0")){
                holder.tv_status.setText("已回复");
            }
            holder.tv_days.setText(CommonUtils.showTime(bean.getAdd_time()));
            holder.tv_content.setText(bean.getContent());
            // The name is set only when a real name exists, so otherwise the row keeps whatever
            // text it had.
            if (info.getData().getParent_realname()!=null){
                holder.tv_name.setText(info.getData().getParent_realname().toString());
            }

        }else {
            // With no stored user, each bound row shows this toast and its views stay unfilled.
            LogUtils.toast(context,"请登录后再查看");
        }

    }

    @Override
    protected ViewHolder buildHolder(View convertView, final LetterBean bean, int position) {
         ViewHolder holder = null;
        // The holder was just set to null, so a new holder is built and stored in the tag on every
        // call.
        if(holder == null){
        holder = new ViewHolder();
        holder.iv_image =(CircleImageView) convertView.findViewById(R.id.president_image);
        holder.tv_name= (TextView) convertView.findViewById(R.id.president_name);
        holder.tv_days=(TextView) convertView.findViewById(R.id.president_days);
        holder.tv_content=(TextView) convertView.findViewById(R.id.tv_content);
        holder.tv_status=(TextView) convertView.findViewById(R.id.tv_status);
        convertView.setTag(holder);
    }else {
        holder=(ViewHolder)convertView.getTag();
    }
        // A tap sends the letter as a serializable extra under the key letter to the detail
        // screen.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, LetterDataActivity.class);
                Bundle bundle=new Bundle();
                bundle.putSerializable("letter",bean);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
    return holder;
    }

    @Override
    protected View buildConvertView(LayoutInflater inflater, LetterBean object, int position) {
        // Every row uses the same item layout, whatever its bean or position.
        return inflate(R.layout.activity_main_president_item);
    }

    public static class ViewHolder {
        CircleImageView iv_image ;
        TextView tv_name;
        TextView tv_days;
        TextView tv_content;
        TextView tv_status;
    }
}
