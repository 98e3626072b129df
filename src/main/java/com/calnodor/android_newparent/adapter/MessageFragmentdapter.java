/*
 * Binds message-type rows into reused item_message_type views, showing the type name, the latest
 * message text and a formatted time.
 */
package com.calnodor.android_newparent.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.httpcontroller.CommonUtils;
import com.calnodor.android_newparent.model.MessageFragmentBean;

import java.util.List;

/**
 * 消息页的消息类型列表：类型名、最新消息、时间
 */
public class MessageFragmentdapter extends AbstractAdapter<MessageFragmentBean> {

    public MessageFragmentdapter(List<MessageFragmentBean> list, Context context) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // inflate is the base class helper; a recycled view is reused as is, and all three text
        // fields are overwritten below.
        View view = convertView == null ? inflate(R.layout.item_message_type) : convertView;
        MessageFragmentBean bean = listdata.get(position);
        ((TextView) view.findViewById(R.id.msg_type_name)).setText(bean.getName());
        ((TextView) view.findViewById(R.id.msg_type_last)).setText(bean.getLastNews());
        // 没有消息时时间为空
        ((TextView) view.findViewById(R.id.msg_type_time)).setText(TextUtils.isEmpty(bean.getCreatetime()) ? "" : CommonUtils.showTime(bean.getCreatetime()));
        return view;
    }
}
