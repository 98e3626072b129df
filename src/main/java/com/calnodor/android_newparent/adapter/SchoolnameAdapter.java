/*
 * Lists school names in single-TextView rows built on HolderAdapter's three hooks.
 * buildConvertView inflates activity_me_popbaby_item. buildHolder finds popbaby_tv and stores the
 * holder in the view's tag. bindViewDatas writes the bean's school_name into that view. The data
 * list is passed to the superclass and also kept here in list.
 */
package com.calnodor.android_newparent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.model.SchoolNameBean;

import java.util.List;

public class SchoolnameAdapter extends HolderAdapter<SchoolNameBean, SchoolnameAdapter.ViewHolder> {

    private List<SchoolNameBean> list;

    public SchoolnameAdapter(Context context, List<SchoolNameBean> listdata) {
        super(context, listdata);
        this.list = listdata;
    }

    public static class ViewHolder {
        private TextView tvName;
    }

    @Override
    protected View buildConvertView(LayoutInflater layoutInflater, SchoolNameBean convertBean, int position) {
        // Calls the inherited inflate helper instead of the layoutInflater parameter; the bean and
        // position do not change which layout is used.
        return inflate(R.layout.activity_me_popbaby_item);
    }

    @Override
    protected ViewHolder buildHolder(View convertView, SchoolNameBean convertBean, int position) {
        ViewHolder holder = null;
        if (holder == null) {
            holder = new ViewHolder();
            holder.tvName = (TextView) convertView.findViewById(R.id.popbaby_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        return holder;
    }

    @Override
    protected void bindViewDatas(ViewHolder holder, SchoolNameBean convertBean, int position) {
        // The bean comes from the superclass for this position; a null school_name gives an empty
        // text.
        holder.tvName.setText(convertBean.getSchool_name());
    }
}
