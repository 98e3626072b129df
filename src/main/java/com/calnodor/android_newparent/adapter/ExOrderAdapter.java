/*
 * Lists exchange orders with a product image, title, point cost and status text; tapping a row
 * opens ExchangeDetailActivity with the order as the "data" extra. Each row is a SwipeView that
 * slides open to show a delete button, which removes the order from the list once the server call
 * succeeds. A single shared swipe listener tracks the one open row, so pressing another row closes
 * it.
 */
package com.calnodor.android_newparent.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.biz.ExchangeBiz;
import com.calnodor.android_newparent.httpcontroller.RequestPath;
import com.calnodor.android_newparent.listener.SuccessListener;
import com.calnodor.android_newparent.model.ExchangeOrderBean;
import com.calnodor.android_newparent.ui.activity.integral.ExchangeDetailActivity;
import com.calnodor.android_newparent.ui.view.SwipeView;
import com.calnodor.android_newparent.utils.ImageUtil;

import java.util.List;

public class ExOrderAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<ExchangeOrderBean> datas;
	private Context context;

	public ExOrderAdapter(Context context, List<ExchangeOrderBean> datas) {
		super();
		this.context = context;
		this.datas = datas;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView( int position, View convertView, ViewGroup parent ) {
		// The holder is built and tagged only on inflation; the getTag call below then serves both
		// new and recycled rows.
		if(convertView == null ){
			ViewHolder holder = new ViewHolder();
			convertView = inflater.inflate( R.layout.item_product, null);
			holder.layout = convertView.findViewById(R.id.linerConatiner);
			holder.product_div = convertView.findViewById(R.id.iv_product);
			holder.tv_name = convertView.findViewById(R.id.tv_product_name);
			holder.tv_score = convertView.findViewById(R.id.tv_exchange_integral);
			holder.tv_Status = convertView.findViewById(R.id.tv_exchange_status);
			holder.bt_del = convertView.findViewById(R.id.delete_ct);
			// The root of item_product must be a SwipeView, or this cast fails.
			holder.swipeView = (SwipeView) convertView;
			holder.swipeView.setOnSwipeChangeListener(mOnSwipe);
			convertView.setTag( holder );
		}
		final ViewHolder holder = (ViewHolder) convertView.getTag();

		final ExchangeOrderBean bean = datas.get( position );
		String p_img = bean.getImgs();
		Log.i("商品DIV",RequestPath.ProductPath()+p_img);
		ImageUtil.loadSmallImg( context, RequestPath.ProductPath()+p_img, holder.product_div );
		holder.tv_name.setText( bean.getTitle() );
		holder.tv_score.setText( bean.getScore() + "积分" );
		// "0" shows 未处理 and "1" shows 已处理; any other value leaves whatever text a recycled row
		// showed, and a null status throws.
		String status = bean.getStatus();
		if(status.equals( "0" )) {
			holder.tv_Status.setText( "未处理" );
		}
		else if( status.equals("1")) {
			holder.tv_Status.setText( "已处理" );
		}
		// putExtra with an object needs the bean to be Serializable or Parcelable; the intent is
		// rebuilt on each bind so it always carries this row's order.
		final Intent intent = new Intent( context, ExchangeDetailActivity.class );
		intent.putExtra( "data", bean );
		holder.layout.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick( View v ) {
				context.startActivity( intent );
			}
		} );

		holder.bt_del.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick( View v ) {
				// The order is removed by object only after the server reports success, so a
				// failed delete leaves the row in place.
				ExchangeBiz.deleteOrder( context, bean.getId(), new SuccessListener() {
					@Override
					public void onSuccess() {
						datas.remove( bean );
						notifyDataSetChanged();
					}
				} );
			}
		} );

		return convertView;
	}

	class ViewHolder {
		ImageView product_div;
		TextView tv_score,tv_name;
		TextView tv_Status;
		SwipeView swipeView;
		RelativeLayout layout;
		Button bt_del;

	}
	/**
	 * The row whose delete button is open, or null when none is.
	 */
	private SwipeView openedSwipeView;

	/**
	 * 可以侧拉删除
	 */
	private SwipeView.OnSwipeChangeListener mOnSwipe = new SwipeView.OnSwipeChangeListener() {

		@Override
		public void onOpen(SwipeView swipeView) {
			openedSwipeView = swipeView;
		}

		@Override
		public void onDown(SwipeView swipeView) {
			// Pressing a different row closes the open one; pressing the open row itself leaves it
			// open.
			if (openedSwipeView != null && openedSwipeView != swipeView) {
				openedSwipeView.close();
			}
		}

		@Override
		public void onClose(SwipeView swipeView) {
			// Cleared only when the closing row is the tracked one, so a late close from another
			// row cannot erase a newer open row.
			if (openedSwipeView != null && openedSwipeView == swipeView) {
				openedSwipeView = null;
			}
		}

	};

}
