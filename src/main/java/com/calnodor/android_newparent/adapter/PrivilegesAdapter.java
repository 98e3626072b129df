package com.calnodor.android_newparent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.model.MineBean;

import java.util.List;

/**
 * 会员特权九宫格：图标和文字
 */
public class PrivilegesAdapter extends BaseAdapter {
    private List<MineBean> list;
    private LayoutInflater inflater;

    public PrivilegesAdapter(List<MineBean> list, Context context) {
        this.list = list;
        this.inflater = LayoutInflater.from(context);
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
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_privileges, parent, false);
        }
        MineBean bean = list.get(position);
        ((ImageView) convertView.findViewById(R.id.iv_privilege)).setImageResource(bean.getIcon());
        ((TextView) convertView.findViewById(R.id.tv_privilege)).setText(bean.getName());
        return convertView;
    }
}
