/*
 * Base adapter that ignores convertView and asks subclasses, in order, to inflate a view for the
 * item, create a holder from that view, and bind the item into the holder.
 */
package com.calnodor.android_newparent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 带ViewHolder的Adapter基类：子类建布局、建Holder、绑定数据
 */
public abstract class HolderAdapter<T, VH> extends AbstractAdapter<T> {

	public HolderAdapter(Context context, List<T> listdata) {
		super(context, listdata);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 每行都新建：子类可按数据选不同布局，Holder也总是新建
		T bean = listdata.get(position);
		View view = buildConvertView(layoutInflater, bean, position);
		// The holder is built from the view just returned, so buildConvertView must finish the
		// layout before buildHolder looks up its children.
		bindViewDatas(buildHolder(view, bean, position), bean, position);
		return view;
	}

	protected abstract View buildConvertView(LayoutInflater layoutInflater, T bean, int position);

	protected abstract VH buildHolder(View convertView, T bean, int position);

	protected abstract void bindViewDatas(VH holder, T bean, int position);
}
