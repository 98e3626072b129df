/*
 * Binds privilege items into reused item_privileges cells, setting each cell's icon resource and
 * label from the bean.
 */
package com.calnodor.android_newparent.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.model.MineBean;

import java.util.List;

/**
 * 会员特权九宫格：图标和文字
 */
public class PrivilegesAdapter extends AbstractAdapter<MineBean> {
    public PrivilegesAdapter(List<MineBean> list, Context context) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with the parent so layout params resolve, but not attached, because getView
            // must return the view for the grid to add.
            convertView = layoutInflater.inflate(R.layout.item_privileges, parent, false);
        }
        MineBean bean = listdata.get(position);
        ((ImageView) convertView.findViewById(R.id.iv_privilege)).setImageResource(bean.getIcon());
        ((TextView) convertView.findViewById(R.id.tv_privilege)).setText(bean.getName());
        return convertView;
    }
}
