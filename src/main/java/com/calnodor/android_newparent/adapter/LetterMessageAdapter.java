/*
 * Turns letter messages into list rows, using one of two row layouts depending on whether the
 * message has a hid value. Each row shows a name, the content and a formatted time.
 * buildConvertView and buildHolder make the same hid test, so the view ids looked up in
 * buildHolder belong to the layout that was inflated. bindViewDatas makes a separate test on the
 * headmaster name to decide which name to show, so the name shown and the layout chosen can
 * differ.
 */
package com.calnodor.android_newparent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.httpcontroller.CommonUtils;
import com.calnodor.android_newparent.model.LetterMessageBean;

import java.util.List;

public class LetterMessageAdapter extends HolderAdapter<LetterMessageBean, LetterMessageAdapter.ViewHolder> {
    public LetterMessageAdapter(Context context, List<LetterMessageBean> listdata) {
        super(context, listdata);
    }


    @Override
    protected void bindViewDatas(ViewHolder holder, LetterMessageBean letterMessageBean, int position) {
        // If a headmaster name is present it is shown. Otherwise the parent's real name is used.
        // Content and time are filled the same way in both branches, with the time formatted by
        // CommonUtils.showTime from add_time.
        if (letterMessageBean.getHeadmaster_name() != null) {
            holder.tvName.setText(letterMessageBean.getHeadmaster_name());
            holder.tvContent.setText(letterMessageBean.getContent());
            holder.tvTime.setText(CommonUtils.showTime(letterMessageBean.getAdd_time()));
        } else {
            holder.tvName.setText(letterMessageBean.getParent_realname());
            holder.tvContent.setText(letterMessageBean.getContent());
            holder.tvTime.setText(CommonUtils.showTime(letterMessageBean.getAdd_time()));
        }
    }

    @Override
    protected ViewHolder buildHolder(View convertView, LetterMessageBean letterMessageBean, int position) {
        ViewHolder holder = null;
        if (holder == null) {
            // This must be the same hid test as in buildConvertView. The ids ending in "s" go with
            // lettermessage_items and the others with lettermessage_item.
            if (letterMessageBean.getHid() != null) {
                holder = new ViewHolder();
                holder.tvName = (TextView) convertView.findViewById(R.id.lettermeg_itme_names);
                holder.tvContent = (TextView) convertView.findViewById(R.id.lettermeg_item_contents);
                holder.tvTime = (TextView) convertView.findViewById(R.id.lettermeg_item_times);
                // The holder is stored as the view's tag so the same row view carries its
                // looked-up text views.
                convertView.setTag(holder);
            } else {
                holder = new ViewHolder();
                holder.tvName = (TextView) convertView.findViewById(R.id.lettermeg_itme_name);
                holder.tvContent = (TextView) convertView.findViewById(R.id.lettermeg_item_content);
                holder.tvTime = (TextView) convertView.findViewById(R.id.lettermeg_item_time);
                convertView.setTag(holder);
            }
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        return holder;
    }

    @Override
    protected View buildConvertView(LayoutInflater layoutInflater, LetterMessageBean letterMessageBean, int position) {
        View inflate = null;
        // A non-null hid selects lettermessage_items, and a null hid selects lettermessage_item.
        if (letterMessageBean.getHid() != null) {
            inflate = inflate(R.layout.lettermessage_items);
        } else {
            inflate = inflate(R.layout.lettermessage_item);
        }
        return inflate;
    }

    /**
     * Caches the three text views found in one row view.
     */
    public class ViewHolder {
        private TextView tvName;
        private TextView tvContent;
        private TextView tvTime;
    }
}
