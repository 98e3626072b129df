/*
 * Binds FairylandItemBean items through the three HolderAdapter hooks: buildConvertView inflates
 * item_fairyland, buildHolder finds the logo, type label and outer layout, and bindViewDatas fills
 * them. The logo is loaded with Picasso from getNetURL() plus the item's logo path. Every item
 * gets the constructor's width as its minimum width, and every item but the last gets one pixel of
 * right padding.
 */
package com.calnodor.android_newparent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.httpcontroller.RequestPath;
import com.calnodor.android_newparent.model.FairylandItemBean;
import com.calnodor.android_newparent.ui.view.view.CircleImageView;

import java.util.List;

public class FairylandAdapter extends HolderAdapter<FairylandItemBean, FairylandAdapter.ViewHolder> {

	/**
	 * Minimum width in pixels applied to each item's outer layout.
	 */
	int width;

	public FairylandAdapter( Context context, List<FairylandItemBean> listdata, int width ) {
		super( context, listdata );
		this.width = width;
	}

	@Override
	protected void bindViewDatas( ViewHolder holder, FairylandItemBean bean, int position ) {
		Picasso.with( context ).load( RequestPath.getNetURL() + bean.getLogo() ).into( holder.iv );
		holder.typeName.setText( bean.getType_name() );

		// With 4 items, positions 0 to 2 get the one-pixel right padding and position 3 does not.
		if( position != listdata.size() - 1 ) {
			holder.fairyland_layout.setPadding( 0, 0, 1, 0 );
		}
		holder.fairyland_layout.setMinimumWidth( width );
	}

	@Override
	protected ViewHolder buildHolder( View convertView, FairylandItemBean bean, int position ) {
		ViewHolder holder = null;
		if( holder == null ) {
			holder = new ViewHolder();
			holder.iv = (CircleImageView) convertView.findViewById( R.id.fairyland_iv );
			holder.typeName = (TextView) convertView.findViewById( R.id.fairyland_type );
			holder.fairyland_layout = (RelativeLayout) convertView.findViewById( R.id.fairyland_layout );
			convertView.setTag( convertView );
		}
		else {
			holder = (ViewHolder) convertView.getTag();
		}
		return holder;
	}

	@Override
	protected View buildConvertView( LayoutInflater layoutInflater, FairylandItemBean bean, int position ) {
		return inflate( R.layout.item_fairyland );
	}

	public static class ViewHolder {
		CircleImageView iv;
		TextView typeName;
		RelativeLayout fairyland_layout;
	}

}
