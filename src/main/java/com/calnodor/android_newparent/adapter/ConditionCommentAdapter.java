/*
 * Binds comment entries to comment_item rows through the HolderAdapter hooks. The shown name is
 * the parent's real name when it is non-null, otherwise the headmaster's name. A comment with an
 * obj_name gets its content prefixed with "回复了:", the target name and a colon.
 */
package com.calnodor.android_newparent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.calnodor.android_newparent.R;

import java.util.List;

public class ConditionCommentAdapter extends HolderAdapter<ConditionCommentBean, ConditionCommentAdapter.ViewHolder> {
    public static class ViewHolder {
        private TextView tvName;
        private TextView tvContent;
    }

    private List<ConditionCommentBean> list;
    public ConditionCommentAdapter(Context context, List<ConditionCommentBean> listdata) {
        super(context, listdata);
        list=listdata;
    }

    @Override
    protected void bindViewDatas(ConditionCommentAdapter.ViewHolder holder, ConditionCommentBean conditionCommentBean, int position) {
        // For obj_name "A" and content "ok", the content reads "回复了:A:ok"; without obj_name it is
        // just "ok".
        if(conditionCommentBean.getObj_name()!=null){
            // Only null is checked, so an empty parent name still wins over the headmaster name.
            if(conditionCommentBean.getParent_realname()!=null){
                holder.tvName.setText(conditionCommentBean.getParent_realname());
                holder.tvContent.setText("回复了:"+conditionCommentBean.getObj_name()+":"+conditionCommentBean.getContent());
            }else {
                holder.tvName.setText(conditionCommentBean.getHeadmaster_name());
                holder.tvContent.setText("回复了:"+conditionCommentBean.getObj_name()+":"+conditionCommentBean.getContent());
            }
        }else{
            if(conditionCommentBean.getParent_realname()!=null){
                holder.tvName.setText(conditionCommentBean.getParent_realname());
                holder.tvContent.setText(conditionCommentBean.getContent());
            }else {
                holder.tvName.setText(conditionCommentBean.getHeadmaster_name());
                holder.tvContent.setText(conditionCommentBean.getContent());
            }
        }


    }

    /**
     * Looks up both text views in the row from buildConvertView and stores the holder as that
     * view's tag.
     */
    @Override
    protected ViewHolder buildHolder(View convertView, ConditionCommentBean o, int position) {
        ViewHolder holder = null;
        if (holder == null) {
            holder = new ViewHolder();
            holder.tvName = (TextView)convertView.findViewById(R.id.sayitem_name);
            holder.tvContent = (TextView)convertView.findViewById(R.id.sayitem_content);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();
        return holder;
    }

    @Override
    protected View buildConvertView(LayoutInflater layoutInflater, ConditionCommentBean o, int position) {
        // The layout must contain sayitem_name and sayitem_content for buildHolder.
        return inflate(R.layout.comment_item);
    }
}
