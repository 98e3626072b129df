/*
 * Grid adapter over image file names that loads each name into an ImageView cell and, on tap,
 * opens PlanGvActivity with the whole list, the tapped position and the flag in a bundle. The flag
 * is "news" unless one is given, and it also chooses the URL prefix for each name.
 */
package com.calnodor.android_newparent.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.httpcontroller.RequestPath;
import com.calnodor.android_newparent.ui.activity.home.PlanGvActivity;
import com.calnodor.android_newparent.utils.ImageUtil;

import java.util.ArrayList;

/**
 * 图片九宫格，点击图片全屏查看（PlanGvActivity）
 */
public class PlanNewsGVAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<String> list;
	/**
	 * Chooses the path prefix and is also forwarded to the viewer.
	 */
	private String flag;

	public PlanNewsGVAdapter(Context context, ArrayList<String> list) {
		this(context, list, "news");
	}

	public PlanNewsGVAdapter(Context context, ArrayList<String> list, String flag) {
		this.context = context;
		this.list = list;
		this.flag = flag;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The item layout root must be an ImageView, because loadImg receives the cell cast to
			// one.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_plan_news_gv, parent, false);
		}
		// 相册图片是根相对路径，其余是news文件夹下的文件名
		ImageUtil.loadImg(context, ("album".equals(flag) ? RequestPath.getNetURL() : RequestPath.NewsPath()) + list.get(position), (ImageView) convertView);
		// A new listener is set on each bind and captures this call's final position, so a
		// recycled cell opens at the right image.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putStringArrayList("plan", list);
				bundle.putInt("pos", position);
				bundle.putString("flag", flag);
				Intent intent = new Intent(context, PlanGvActivity.class);
				intent.putExtra("bundle", bundle);
				context.startActivity(intent);
			}
		});
		return convertView;
	}
}
