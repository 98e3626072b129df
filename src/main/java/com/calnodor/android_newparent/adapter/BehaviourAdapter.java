/*
 * Draws a behaviour grid with one column view per student, each holding an icon for every
 * behaviour type in types order plus a final cell with the baby's name. Each cell's width and
 * height are derived from the parent's size. The icons then take grade images from the records in
 * datas that match the student's id and the type's id.
 */
package com.calnodor.android_newparent.adapter;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.listener.SuccessListener;
import com.calnodor.android_newparent.model.BehaviourBean;

import java.util.List;

public class BehaviourAdapter extends BaseAdapter {

	/**
	 * Grade records, matched to a student by bid and to a column cell by type_id.
	 */
	private List<BehaviourBean> datas;
	private List<BehaviourBean.Type> types;
	private Context context;
	private LayoutInflater inflater;
	//等级标识接口
	private SuccessListener listener;
	//班级宝宝
	private List<BehaviourBean.Student> students;
	public BehaviourAdapter(Context context, List<BehaviourBean> datas,List<BehaviourBean.Type> types,List<BehaviourBean.Student> students, SuccessListener listener) {
		this.context=context;
		this.datas=datas;//数据源
		this.types=types;//行为类型
		this.students=students;//宝宝数据
		this.listener=listener;
		this.inflater=LayoutInflater.from(context);
	}
	@Override
	public int getCount() {
		// One view per student; datas and types only fill that view's cells.
		return students.size();
	}

	@Override
	public Object getItem(int position) {
		return students.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView==null){
			MyHolder holder=new MyHolder();
			convertView=inflater.inflate(R.layout.item_behaviour, null);
			holder.layout= (LinearLayout) convertView.findViewById(R.id.container);
			convertView.setTag(holder);
		}
		MyHolder holder= (MyHolder) convertView.getTag();

		// A fifth of the parent's measured width, e.g. 1000 px gives 200 px per student view.
		final int width=parent.getMeasuredWidth()/5;
		convertView.setMinimumWidth(width);
		//按行为个数平分父控件高度（满格显示）
		final int height=parent.getHeight()/(types.size()+1);
		addView(position,height,holder);

		return convertView;
	}
	private void addView(final int position,  int height,MyHolder holder) {
		// A recycled view still holds the previous student's cells, so they are cleared before
		// rebuilding.
		holder.layout.removeAllViews();
		//创建行为个数（包括空白列）
		int count=types.size();
		// Children 0 to count-1 are icons in the same order as types, and child count is the name;
		// the grade step below relies on this to map a type's index to its icon.
		for (int i=0;i<count+1;i++){
			if (i!=count){
				final ImageView iv=new ImageView(context);
				iv.setMinimumHeight(height);
				iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				iv.setImageResource(R.drawable.grade1);
				// Tag 0 with grade1 is the default for a type with no record; matching records
				// overwrite both.
				iv.setTag(0);
				iv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Log.i("TAG", iv.getTag()+"");
					}
				});
				holder.layout.addView(iv);
			}else {
				TextView tv=new TextView(context);
				tv.setHeight(height);
				tv.setGravity(Gravity.CENTER);
				tv.setText(students.get(position).getBaby_name());
				holder.layout.addView(tv);
			}
		}
		//设置行为等级
		String bid=students.get(position).getId();
		// A later record for the same student and type overwrites an earlier one.
		for (BehaviourBean bean:datas){
			if (bid.equals(bean.getBid())){
				String type_id=bean.getType_id();
				for (BehaviourBean.Type type:types){
					if (type_id.equals(type.getId())){
						int type_index=types.indexOf(type);
						ImageView div= (ImageView) holder.layout.getChildAt(type_index);
						String draw_name="grade"+bean.getGrade();
						//记录行为等级
						div.setTag(bean.getGrade());
						// getIdentifier returns 0 when no drawable is named grade plus the grade
						// value.
						int resId =context.getResources().getIdentifier(draw_name, "drawable", context.getPackageName());
						div.setImageResource(resId);
					}
				}
			}
		}
	}

	class MyHolder{
		//单行行为
		LinearLayout layout;

	}
}
