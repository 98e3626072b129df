/*
 * Generic list adapter base that holds a list of T, answers count and item lookups from it without
 * failing on a null list or an out-of-range position, and lets callers replace or extend the data
 * with an immediate redraw; subclasses still supply getView.
 */
package com.calnodor.android_newparent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Base adapter定义
 */
public abstract class AbstractAdapter<T> extends BaseAdapter {
	protected Context context; // 上下文对象
	protected LayoutInflater layoutInflater; // 布局加载器工具
	protected List<T> listdata;

	public AbstractAdapter(Context context, List<T> listdata) {
		this.context = context;
		this.listdata = listdata;
		this.layoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return listdata == null ? 0 : listdata.size();
	}

	@Override
	public Object getItem(int position) {
		// A position equal to the size, e.g. 3 for three items, returns null instead of throwing.
		if (listdata == null || position < 0 || position >= listdata.size()) {
			return null;
		}
		return listdata.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public List<T> getListdata() {
		return listdata;
	}

	public void setListDatas(List<T> listDatas) {
		this.listdata = listDatas;
		AbstractAdapter.this.notifyDataSetChanged();
	}

	public void addListDatas(List<T> listDatas) {
		// Appends in place to the list held by reference, so listdata must be non-null and
		// mutable.
		this.listdata.addAll(listDatas);
		AbstractAdapter.this.notifyDataSetChanged();
	}

	/**
	 * 加载Layout
	 */
	public View inflate(int resource) {
		return layoutInflater.inflate(resource, null);
	}

}
