/*
 * Shows sign-in messages as swipeable rows with the baby's avatar, name, message text and time.
 * The delete button asks MsgBiz to delete the message and removes the row only in the success
 * callback. A tap on the row opens the baby's record screen. All rows share one swipe listener
 * that records the single open SwipeView, so touching another row closes the open one.
 */
package com.calnodor.android_newparent.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.biz.MsgBiz;
import com.calnodor.android_newparent.httpcontroller.CommonUtils;
import com.calnodor.android_newparent.httpcontroller.RequestPath;
import com.calnodor.android_newparent.listener.SuccessListener;
import com.calnodor.android_newparent.model.ClockMsgBean;
import com.calnodor.android_newparent.tool.LogUtils;
import com.calnodor.android_newparent.ui.activity.home.BabyRecordActivity;
import com.calnodor.android_newparent.ui.view.SwipeView;
import com.calnodor.android_newparent.ui.view.view.CircleImageView;
import com.calnodor.android_newparent.utils.ImageUtil;

import java.util.List;

/**
 * 签到消息的适配器
 */
public class ClockMsgAdapter extends BaseAdapter {
	/**
	 * Replaced by setListDatas, appended to by addListDatas and shrunk on delete, so it must be a
	 * mutable list.
	 */
	private List<ClockMsgBean> list;
	private LayoutInflater inflate;
	private Context context;
	public ClockMsgAdapter(List<ClockMsgBean> list, Context context) {
		this.list=list;
		this.context=context;
		inflate=LayoutInflater.from(context);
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
	public void setListDatas(List<ClockMsgBean> list){
		// Keeps the caller's list itself, so later appends and deletes change that list.
		this.list=list;
		notifyDataSetChanged();
	}
	public void addListDatas(List<ClockMsgBean> list){
		this.list.addAll(list);
		notifyDataSetChanged();
	}


	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView==null) {
			holder = new ViewHolder();
			convertView = inflate.inflate(R.layout.fragment_clockmsg_item, null);
			holder.container= (RelativeLayout) convertView.findViewById(R.id.linerConatiner);
			holder.imageView=(CircleImageView) convertView.findViewById(R.id.msg_header);
			holder.tvTitle = (TextView) convertView.findViewById(R.id.messgae_tv);
			holder.tvContent = (TextView) convertView.findViewById(R.id.message_content);
			holder.tvTime = (TextView) convertView.findViewById(R.id.messgae_time);
			holder.bt_del = (Button) convertView.findViewById(R.id.delete_ct);
			// The row's root view is the SwipeView itself, so the item layout's root must be one
			// or this cast fails.
			holder.swipeView= (SwipeView) convertView;
			//侧滑事件
			holder.swipeView.setOnSwipeChangeListener(mOnSwipe);
			convertView.setTag(holder);
		} else {

			holder= (ViewHolder) convertView.getTag();
		}

	    final ClockMsgBean bean=list.get(position);
		//加载宝宝头像
		ImageUtil.loadUserIcon(context, RequestPath.FacePath() + bean.getBaby_avatar(), holder.imageView);
		holder.tvTitle.setText(bean.getBaby_name());
		holder.tvContent.setText(bean.getMessage());
		holder.tvTime.setText(CommonUtils.showTime(bean.getAdd_time()));

		//删除按钮
		holder.bt_del.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MsgBiz.delClockMsg(context, bean.getId(), new SuccessListener() {
					@Override
					public void onSuccess() {
						// Removes by equality after the server confirms the delete, so the row
						// stays visible if the callback never runs.
						list.remove(bean);
						notifyDataSetChanged();
						LogUtils.toast(context,"删除消息成功");
					}
				});
					}
		});

		//跳转到宝宝记录
		holder.container.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent =new Intent(context, BabyRecordActivity.class);
				// The record screen receives the baby id under the key "bid".
				intent.putExtra("bid", bean.getBid());
				context.startActivity(intent);

			}
		});

		return convertView;
	}
	public static class ViewHolder {
		RelativeLayout container;
		CircleImageView imageView;
		TextView tvTitle,tvContent,tvTime;
		Button bt_del;
		SwipeView swipeView;
	}
	//设置侧滑
	private SwipeView openedSwipeView;
	private SwipeView.OnSwipeChangeListener mOnSwipe= new SwipeView.OnSwipeChangeListener() {
		@Override
		public void onOpen(SwipeView swipeView) {
			openedSwipeView=swipeView;
		}

		@Override
		public void onDown(SwipeView swipView) {
			// A touch down on any other row closes the open one first, so at most one row is open.
			if (openedSwipeView != null&&openedSwipeView!=swipView) {
				openedSwipeView.close();
			}
		}

		@Override
		public void onClose(SwipeView swipView) {
			// Cleared only when the row closing is the recorded one, so the close from onDown
			// never wipes a newer opened row.
			if (openedSwipeView!=null&&openedSwipeView==swipView){
				openedSwipeView=null;
			}

		}
	};







}
