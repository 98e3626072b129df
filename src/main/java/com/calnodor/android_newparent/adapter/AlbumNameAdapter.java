/*
 * Lists album names, one text row per AlbumBean, using the item_baby_info row layout, with every
 * row at least a tenth of the screen tall.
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
import com.calnodor.android_newparent.model.AlbumBean;
import com.calnodor.android_newparent.model.BBinfo;

import java.util.List;

public class AlbumNameAdapter extends BaseAdapter {

	List<BBinfo> checkBabys;
	private Context context;
	private List<AlbumBean> bums;
	private LayoutInflater inflater;

	public AlbumNameAdapter(List<AlbumBean> bums, Context context) {
		this.bums = bums;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return bums.size();
	}

	@Override
	public Object getItem(int position) {
		return bums.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final AlbumBean albumBean = bums.get(position);

		if (convertView == null) {
			ViewHolder holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_baby_info, null);
			// The minimum height is 10% of the display height in pixels, e.g. 192 for a
			// 1920-pixel-tall screen; the cast means the context must be an Activity.
			int UIScreenHeight = (int) (0.1 * ((Activity) context)
					.getWindowManager().getDefaultDisplay().getHeight());
			convertView.setMinimumHeight(UIScreenHeight);
			holder.tv_name = (TextView) convertView
					.findViewById(R.id.tv_baby_name);
			convertView.setTag(holder);
		}
		// Recycled rows reuse the holder stored in their tag; only the name text is rebound.
		ViewHolder holder = (ViewHolder) convertView.getTag();
		holder.tv_name.setText(albumBean.getAlbum_name());

		return convertView;
	}

	class ViewHolder {
		TextView tv_name;
	}

	public List<BBinfo> getCheckBabys() {
		return checkBabys;
	}

}
