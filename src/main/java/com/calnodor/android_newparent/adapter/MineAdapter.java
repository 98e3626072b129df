/*
 * Binds each menu entry into a single TextView, with its name, its icon on the left and a right
 * arrow.
 */
package com.calnodor.android_newparent.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.model.MineBean;

import java.util.List;

/**
 * "我的"页的菜单：图标和文字
 */
public class MineAdapter extends AbstractAdapter<MineBean> {

    public MineAdapter(List<MineBean> list, Context context) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The item_mine root must be a TextView, because both new and recycled views are cast to
        // it.
        TextView view = (TextView) (convertView == null ? inflate(R.layout.item_mine) : convertView);
        MineBean bean = listdata.get(position);
        view.setText(bean.getName());
        // Zeros for top and bottom mean no drawable on those sides.
        view.setCompoundDrawablesWithIntrinsicBounds(bean.getIcon(), 0, R.drawable.arrow_right, 0);
        return view;
    }
}
