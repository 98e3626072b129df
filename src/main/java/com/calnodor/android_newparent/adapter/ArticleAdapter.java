/*
 * Binds article rows (cover image, title, publisher and a status line) through HolderAdapter's
 * hooks, with the status line chosen by the flag given at construction. With "Home" it shows a
 * view count; with "Collect" it removes the title and status icons and shows a time formatted by
 * CommonUtils.showEndTime from the creation time.
 */
package com.calnodor.android_newparent.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.httpcontroller.CommonUtils;
import com.calnodor.android_newparent.httpcontroller.RequestPath;
import com.calnodor.android_newparent.model.ArticleBean;
import com.calnodor.android_newparent.utils.ImageUtil;

import java.util.List;

public class ArticleAdapter extends HolderAdapter<ArticleBean, ArticleAdapter.ViewHolder> {
	private List<ArticleBean> list;
	LayoutInflater inflater;
	private String flag;
	
	/**
	 * flag must be non-null, since bindViewDatas calls equals on it; values other than Home and
	 * Collect set only the image, title and publisher.
	 */
	public ArticleAdapter(Context context, List<ArticleBean> listdata,String flag) {
		super(context,listdata);
		this.list=listdata;
		this.flag=flag;
	}

	@Override
	protected void bindViewDatas(ViewHolder holder, final ArticleBean articleBean, int position) {
			if (articleBean.getNews_img() != null) {
			// The image path is appended to the server base from RequestPath; a null path falls
			// back to a bundled placeholder drawable.
			ImageUtil.loadImg(context, RequestPath.getNetURL()+articleBean.getNews_img(), holder.iv);
			} else {
				holder.iv.setImageResource(R.drawable.home_bgxx);
			}
			Log.i("我的搜藏", RequestPath.getNetURL()+(articleBean.getNews_img()==null)+"");
			if (articleBean.getNews_title() != null) {
				holder.tvTitle.setText(articleBean.getNews_title());
			} else {
				holder.tvTitle.setText("");
			}
			if (articleBean.getPublisher() != null) {
				holder.tvName.setText(articleBean.getPublisher());
			} else {
				holder.tvName.setText("");
			}
			if (flag.equals("Home")) {
				if (articleBean.getNews_count()!=null) {
					// For example a count of 25 shows as "25人浏览过".
					holder.tvNumber.setText(articleBean.getNews_count()+"人浏览过");
				}
				
			} else if (flag.equals("Collect")) {
				String time = articleBean.getNews_createtime();
				// Passing null for all four sides removes any compound drawables from the view.
				holder.tvTitle.setCompoundDrawables(null, null, null, null);
				holder.tvNumber.setCompoundDrawables(null, null, null, null);
				// Both null and empty times blank the field instead of calling
				// CommonUtils.showEndTime.
				if (time != null && !time.equals("")) {
					holder.tvNumber.setText(CommonUtils.showEndTime(time));
				} else {
					holder.tvNumber.setText("");
				}
			}
		
		
	}

	/**
	 * Looks up the four row views once and stores the holder as the row's tag.
	 */
	@Override
	protected ViewHolder buildHolder(View convertView, ArticleBean articleBean, int position) {
		ViewHolder holder = null;
        if (holder==null) {
			holder = new ViewHolder();
			holder.iv = (ImageView) convertView.findViewById(R.id.article_iv);
			holder.tvTitle = (TextView) convertView.findViewById(R.id.article_title);
			holder.tvName = (TextView) convertView.findViewById(R.id.article_name);
			holder.tvNumber = (TextView) convertView.findViewById(R.id.article_number);
			convertView. setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		return holder;
	}

	@Override
	protected View buildConvertView(LayoutInflater layoutInflater, ArticleBean articleBean, int position) {
		return inflate(R.layout.homepage_list_article);
	}
	public class ViewHolder {
		private ImageView iv;
		private TextView tvTitle;
		private TextView tvName;
		private TextView tvNumber;
	}


}
