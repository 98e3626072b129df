/*
 * Shows one row per baby with avatar, gender icon, name, age and home address, reusing inflated
 * rows through a ViewHolder kept in the view's tag. Avatar images load through ImageUtil from the
 * face path on the server. A helper opens OpenVipActivity for a given baby, storing its id first
 * and closing the current screen.
 */
package com.calnodor.android_newparent.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.httpcontroller.RequestPath;
import com.calnodor.android_newparent.model.BBinfo;
import com.calnodor.android_newparent.tool.LogUtils;
import com.calnodor.android_newparent.ui.activity.mine.OpenVipActivity;
import com.calnodor.android_newparent.ui.view.view.CircleImageView;
import com.calnodor.android_newparent.utils.ImageUtil;

import java.util.List;

public class BBinfoAdapter extends BaseAdapter {

	private Context context;
	private List<BBinfo> list;
	private LayoutInflater inflater;

	public BBinfoAdapter(Context context, List<BBinfo> list) {
		this.context = context;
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

		final BBinfo bBinfo = list.get(position);
		if (convertView == null) {
			ViewHolder holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_babyinfo, null);
			holder.iv_babyimage = (CircleImageView) convertView
					.findViewById(R.id.iv_babyimage);
			holder.iv_gender = (ImageView) convertView
					.findViewById(R.id.iv_gender);
			holder.tv_babyname = (TextView) convertView
					.findViewById(R.id.tv_babyname);
			holder.tv_babyAge = (TextView) convertView
					.findViewById(R.id.tn_babyAge);
			holder.tv_address = (TextView) convertView
					.findViewById(R.id.tv_address);
			convertView.setTag(holder);
		}
		ViewHolder holder = (ViewHolder) convertView.getTag();

		String img = bBinfo.getBaby_avatar();
		// A null avatar path shows the error logo instead; the holder's image view is checked for
		// null before loading.
		if (img != null) {
			if (holder.iv_babyimage != null) {
				ImageUtil.loadUserIcon(context, RequestPath.FacePath() + img,
						holder.iv_babyimage);

			}
		} else {
			holder.iv_babyimage.setImageResource(R.drawable.error_logo);
		}
		if (position == list.size() - 2) {
			Log.w("宝宝信息", "正在换班" + img);
		}
		// "男" selects the male icon and any other non-null value the female icon.
		if (bBinfo.getBaby_sex() != null) {
			if (bBinfo.getBaby_sex().equals("男")) {
				holder.iv_gender.setImageResource(R.drawable.class_man_icon);
			} else {
				holder.iv_gender.setImageResource(R.drawable.class_woman_icon);

			}
		}
		holder.tv_babyname.setText(bBinfo.getBaby_name());
		// Address and age are joined into text by string concatenation, so a null value shows as
		// "null".
		holder.tv_address.setText("家庭住址: "+bBinfo.getBaby_now_address());
		holder.tv_babyAge.setText(bBinfo.getBaby_age()+"岁");
		Drawable drawable_off = context.getResources().getDrawable(
				R.drawable.vip_off);
		// A drawable has no size until setBounds is called; each one here is given its minimum
		// width and height.
		drawable_off.setBounds(0, 0, drawable_off.getMinimumWidth(),
				drawable_off.getMinimumHeight());
		final Drawable drawable_on = context.getResources().getDrawable(
				R.drawable.vip_on);
		drawable_on.setBounds(0, 0, drawable_on.getMinimumWidth(),
				drawable_on.getMinimumHeight());

		return convertView;
	}

	/**
	 * Saves the baby id with LogUtils.Share and passes it as the baby_id extra before starting
	 * OpenVipActivity; the finish call requires the context to be an Activity.
	 */
	private void startOpenAct(BBinfo bBinfo) {
		Intent intent = new Intent(context, OpenVipActivity.class);
		LogUtils.Share(context, "baby_id", bBinfo.getBid(), 1);
		intent.putExtra("baby_id", bBinfo.getBid());
		context.startActivity(intent);
		((Activity) context).finish();
	}

	/**
	 * Static, so holders keep no reference to the adapter.
	 */
	public static class ViewHolder {
		CircleImageView iv_babyimage;
		ImageView iv_gender;
		TextView tv_babyname;
		TextView tv_address;
		TextView tv_babyAge;
	}

}
