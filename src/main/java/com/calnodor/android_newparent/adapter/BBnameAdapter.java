/*
 * Adapts a list of BBnamepopBean to a popup list where each row shows only the name.
 */
package com.calnodor.android_newparent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.model.BBnamepopBean;

import java.util.List;

public class BBnameAdapter extends HolderAdapter<BBnamepopBean, BBnameAdapter.ViewHolder> {
	private List<BBnamepopBean> list;
	public BBnameAdapter(Context context, List<BBnamepopBean> listdata) {
		super(context,listdata);
		// list refers to the same List object passed to the base class.
		this.list=listdata;
	}

	@Override
	protected void bindViewDatas(ViewHolder holder, final BBnamepopBean bBinfo, int position) {
			holder.tvName.setText(bBinfo.getName());
	}

	/**
	 * Finds the single text view once per inflated row and stores the holder in the row's tag.
	 */
	@Override
	protected ViewHolder buildHolder(View convertView, BBnamepopBean bBinfo, int position) {
		ViewHolder holder = null;
		if (holder==null) {
			holder = new ViewHolder();
			holder.tvName = (TextView) convertView.findViewById(R.id.popbaby_tv);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		return holder;
	}

	/**
	 * Every row uses the same layout, whatever the item or position.
	 */
	@Override
	protected View buildConvertView(LayoutInflater layoutInflater, BBnamepopBean bBinfo, int position) {
		return inflate(R.layout.activity_me_popbaby_item);
	}

	public static class ViewHolder {
		private TextView tvName;
	}

}
