/*
 * Shows baby photo thumbnails, with a cancel icon visible only on the row whose position was last
 * set through setSelectedPosition. Images load as small versions from the account path on the
 * server. getView rebinds recycled rows itself and hands only new rows to the HolderAdapter base.
 */
package com.calnodor.android_newparent.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.httpcontroller.RequestPath;
import com.calnodor.android_newparent.model.BabyImageBean;
import com.calnodor.android_newparent.model.MyInfo;
import com.calnodor.android_newparent.tool.LogUtils;
import com.calnodor.android_newparent.utils.ImageUtil;

import java.util.List;

public class BabyImageAdapter extends
		HolderAdapter<BabyImageBean, BabyImageAdapter.ViewHolder> {
	private BabyImageAdapter imageAdapter;
	private MyInfo info;
	/**
	 * -1 means no row is selected, since positions start at 0.
	 */
	private int selectedPositon = -1;

	public BabyImageAdapter(Context context, List<BabyImageBean> listdata) {
		super(context, listdata);

	}

	@Override
	protected void bindViewDatas(ViewHolder holder, BabyImageBean babyImageBean,
			int position) {
		info = LogUtils.beanFromJson(context,
				"userInfo", MyInfo.class, 1);
		// Null or empty image names load nothing.
		if (!TextUtils.isEmpty(babyImageBean.getImage())) {
				Log.e("图片", babyImageBean.getImage());
				ImageUtil.loadSmallImg(context, RequestPath.AccountPath()+babyImageBean.getImage(), holder.image);
		}
		// INVISIBLE keeps the icon's space in the layout, so rows keep their size as the selection
		// moves; e.g. after setSelectedPosition(2) only row 2 shows it.
		if (selectedPositon == position) {
			holder.cancel.setVisibility(View.VISIBLE);
		}else{
			holder.cancel.setVisibility(View.INVISIBLE);	
		}
	}

	/**
	 * Does not notify the adapter; the caller must redraw, e.g. with notifyDataSetChanged, for the
	 * change to show.
	 */
	public void setSelectedPosition(int position) {
		 selectedPositon = position;
	}
	// 复用行View：删除监听挂在点中行的取消图标上，重绑后须仍是同一个View
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			return super.getView(position, null, parent);
		}
		// Reuses the holder from the row's tag and the item at the same position in listdata.
		bindViewDatas((ViewHolder) convertView.getTag(), listdata.get(position), position);
		return convertView;
	}

	@Override
	protected ViewHolder buildHolder(View convertView, BabyImageBean babyImageBean,
			int position) {
		ViewHolder holder = null;
		if (holder == null) {
			holder = new ViewHolder();
			holder.image = (ImageView) convertView
					.findViewById(R.id.babyphotos_iv);
			holder.cancel = (ImageView) convertView
					.findViewById(R.id.babyphotos_cancel);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		return holder;
	}

	@Override
	protected View buildConvertView(LayoutInflater layoutInflater, BabyImageBean babyImageBean,
			int position) {
		return inflate(R.layout.activity_me_babyphotos_item);
	}

	public class ViewHolder {
		private ImageView image;
		private ImageView cancel;

	}
}
