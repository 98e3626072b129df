/*
 * Binds FarlandListBean articles through the three HolderAdapter hooks: buildConvertView inflates
 * item_farityland, buildHolder finds the image and four text views, and bindViewDatas fills them.
 * The cover is loaded with Picasso from getNetURL() plus the article's image path, falling back to
 * default_error when loading fails. The title, publisher, like count and view count are shown as
 * the bean returns them.
 */
package com.calnodor.android_newparent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.httpcontroller.RequestPath;
import com.calnodor.android_newparent.model.FarlandListBean;

import java.util.List;

public class FarityArticleAdapter extends HolderAdapter<FarlandListBean, FarityArticleAdapter.ViewHolder> {


	public FarityArticleAdapter( Context context, List<FarlandListBean> listdata ) {
		super( context, listdata );
	}

	@Override
	protected void bindViewDatas( ViewHolder holder, FarlandListBean bean, int position ) {
		// default_error replaces the cover whenever Picasso cannot load the built URL.
		Picasso.with( context ).load( RequestPath.getNetURL() + bean.getNews_img() ).error( R.drawable.default_error ).into( holder.iv );
		holder.title.setText( bean.getNews_title() );
		holder.name.setText( bean.getPublisher() );
		holder.like.setText( bean.getLikes() );
		holder.look.setText( bean.getNews_count() );
	}

	@Override
	protected ViewHolder buildHolder( View convertView, FarlandListBean bean, int position ) {
		ViewHolder holder = null;
		if( holder == null ) {
			holder = new ViewHolder();
			holder.iv = (ImageView) convertView.findViewById( R.id.article_iv );
			holder.title = (TextView) convertView.findViewById( R.id.article_title );
			holder.name = (TextView) convertView.findViewById( R.id.article_name );
			holder.like = (TextView) convertView.findViewById( R.id.article_like );
			holder.look = (TextView) convertView.findViewById( R.id.article_number );
			convertView.setTag( holder );
		}
		else {
			holder = (ViewHolder) convertView.getTag();
		}
		return holder;
	}

	@Override
	protected View buildConvertView( LayoutInflater layoutInflater, FarlandListBean bean, int position ) {
		return inflate( R.layout.item_farityland );
	}

	/**
	 * Image and text views of one article row, filled in by buildHolder.
	 */
	public class ViewHolder {
		ImageView iv;
		TextView title, name, like, look;
	}
}
