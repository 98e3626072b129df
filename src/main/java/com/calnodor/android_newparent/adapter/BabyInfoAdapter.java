/*
 * Lists babies by name, one text row per BBinfo, with each row at least a tenth of the screen
 * height. It also holds a checkBabys list that starts empty and is handed out as is through
 * getCheckBabys.
 */
package com.calnodor.android_newparent.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.model.BBinfo;

import java.util.ArrayList;
import java.util.List;

public class BabyInfoAdapter extends BaseAdapter {

	
	List<BBinfo> checkBabys;
	private Context context;
	private List<BBinfo> babys;
	private LayoutInflater inflater;

	public BabyInfoAdapter(List<BBinfo> bBinfos, Context context) {
		this.babys = bBinfos;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		// Starts as an empty list; getCheckBabys returns this same object, not a copy, so callers'
		// changes show here.
		checkBabys=new ArrayList<BBinfo>();
	}
	
	@Override
	public int getCount() {
		return babys.size();
	}

	@Override
	public Object getItem(int position) {
		return babys.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final BBinfo bBinfo = babys.get(position);

			
			if (convertView == null) {
				ViewHolder holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.item_baby_info, null);
				// Minimum height is 10% of the display height, e.g. 128 pixels on a 1280-pixel
				// screen; the context must be an Activity for the cast.
				int UIScreenHeight = (int) (0.1 * ((Activity) context)
						.getWindowManager().getDefaultDisplay().getHeight());
				convertView.setMinimumHeight(UIScreenHeight);
				holder.tv_name = (TextView) convertView
						.findViewById(R.id.tv_baby_name);
				convertView.setTag(holder);
			}
			ViewHolder holder = (ViewHolder) convertView.getTag();
			holder.tv_name.setText(bBinfo.getBaby_name());
			
		return convertView;
	}
	
	class ViewHolder{
		TextView tv_name;
	}

	public List<BBinfo> getCheckBabys() {
		return checkBabys;
	}

}
