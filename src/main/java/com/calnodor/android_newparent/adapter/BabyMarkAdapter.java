/*
 * Binds each baby's exam result card in a list: the baby name on a randomly picked background, the
 * exam title, a nested list of subject scores, an expand arrow and a query button. Cards share an
 * accordion state held both in last_postion and in each bean's open flag. Tapping a card's expand
 * area rewrites those flags across datas and redraws the list, and getView then shows every
 * subject for the open card and at most two for the others. The query button passes the card's
 * bean to the score charts screen.
 */
package com.calnodor.android_newparent.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.model.BabyMarkBean;
import com.calnodor.android_newparent.tool.ExampleUtil;
import com.calnodor.android_newparent.ui.activity.home.BabyScoreChartsActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Description:宝宝成绩适配器
 */
public class BabyMarkAdapter extends BaseAdapter {
	/**
	 * The expand click mutates these beans in place through setOpen, so the caller's list holds
	 * the open state.
	 */
	private List<BabyMarkBean> datas;
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Position of the card opened through this adapter, or -1 when none; it is only updated by the
	 * expand click.
	 */
	private int last_postion=-1;

	public BabyMarkAdapter(Context context, List<BabyMarkBean> datas) {
		this.context = context;
		this.datas = datas;
		this.inflater = LayoutInflater.from(context);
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView==null){
			ViewHolder holder=new ViewHolder();
			convertView=inflater.inflate(R.layout.mark_item, null);
			holder.tvBabyName= (TextView) convertView.findViewById(R.id.baby_name);
			holder.tvExam= (TextView) convertView.findViewById(R.id.tv_exam_name);
			holder.tvQuery= (TextView) convertView.findViewById(R.id.tv_query);
			holder.subListView= (ListView) convertView.findViewById(R.id.List_Subjects);
			holder.expandLayout= (RelativeLayout) convertView.findViewById(R.id.Rea_expand);
			holder.ivExpand= (ImageView) convertView.findViewById(R.id.expand_state);
			convertView.setTag(holder);
		}
		final ViewHolder holder= (ViewHolder) convertView.getTag();
		final BabyMarkBean bean=datas.get(position);
		//设置宝宝姓名背景
		String draw_name="name"+new Random().nextInt(3);
		int resId =context.getResources().getIdentifier(draw_name, "drawable", context.getPackageName());
		holder.tvBabyName.setBackgroundResource(resId);

		holder.tvBabyName.setText(bean.getBaby_name());
		holder.tvExam.setText(bean.getExam());
		List<BabyMarkBean.Subject > lists=bean.getSubjects();
		Log.i("课程",lists.size()+"");
		List<BabyMarkBean.Subject > closeSubs=new ArrayList<>();
		//收缩选项
		if (lists.size()>2){
			for(int i=0;i<2;i++){
				closeSubs.add(lists.get(i));
			}
		}else {
			closeSubs=lists;
		}

		// The open flag must be non-null here, because equals is called on it.
		if (bean.getOpen().equals("1")){
			SubAdapter adapter=new SubAdapter(lists);
			holder.subListView.setAdapter(adapter);
			ExampleUtil.setListViewHeightBasedOnChildren(holder.subListView);
			holder.ivExpand.setImageResource(R.drawable.expand_close);
		}else {
			holder.ivExpand.setImageResource(R.drawable.expand_open);
			SubAdapter adapter=new SubAdapter(closeSubs);
			holder.subListView.setAdapter(adapter);
			ExampleUtil.setListViewHeightBasedOnChildren(holder.subListView);
		}


		holder.expandLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the open card closes it and resets last_postion; tapping any other card
				// marks only that bean open, e.g. last_postion 2 and a tap on 4 leaves only bean 4
				// open.
				if (last_postion==position){
					last_postion=-1;
					datas.get(position).setOpen("0");
				}else if (last_postion!=position){
					for (int i=0;i<datas.size();i++){
						if (i!=position){
							datas.get(i).setOpen("0");
						}else {
							datas.get(i).setOpen("1");
						}
					}
					last_postion=position;
				}

				// Redraw so getView rebuilds the visible cards' sub-lists and arrows from the new
				// flags.
				notifyDataSetChanged();

			}
		});
		//查询按钮
		holder.tvQuery.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(context, BabyScoreChartsActivity.class);
				// putExtra with an object compiles only if BabyMarkBean is Serializable or
				// Parcelable.
				intent.putExtra("bean",bean);
				context.startActivity(intent);
			}
		});

		return convertView;
	}

	class ViewHolder{
		//宝宝姓名
		TextView tvBabyName;
		//考试名称
		TextView tvExam;
		//查询按钮
		TextView tvQuery;
		//展开子课目
		ListView subListView;
		//控制展开部分
		RelativeLayout expandLayout;
		//箭头状态
		ImageView ivExpand;
	}
	/**
	 * Lists one card's subjects, inflating rows with the outer adapter's inflater.
	 */
	class SubAdapter extends BaseAdapter{
		private List<BabyMarkBean.Subject> subjects;
		public SubAdapter(List<BabyMarkBean.Subject> subjects){
			this.subjects=subjects;
		}

		@Override
		public int getCount() {
			return subjects.size();
		}

		@Override
		public Object getItem(int position) {
			return subjects.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView==null){
				MyTag tag=new MyTag();
				convertView=inflater.inflate(R.layout.item_subject, parent,false);
				//统一item高度
				convertView.setMinimumHeight(100);
				tag.tvName= (TextView) convertView.findViewById(R.id.tv_subName);
				tag.tvScore= (TextView) convertView.findViewById(R.id.tv_subMark);
				convertView.setTag(tag);
			}
			MyTag tag= (MyTag) convertView.getTag();
			BabyMarkBean.Subject subject=subjects.get(position);
			tag.tvName.setText(subject.getSubject_title());
			//小数处理  去掉后面的小数分   显示整数
			String score = subject.getScore();
			// Drops a trailing ".0" so "95.0" shows as "95", while "95.5" is left as is; a null
			// score would throw here.
			if (score.endsWith(".0")){
				score = score.substring(0, score.lastIndexOf("."));
			}
			tag.tvScore.setText(score);
			return convertView;
		}

		class MyTag{
			TextView tvName,tvScore;
		}
	}

}
