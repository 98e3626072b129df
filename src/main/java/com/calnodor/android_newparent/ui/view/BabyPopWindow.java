/*
 * Shows a full-screen popup listing babies from the given list through BabyInfoAdapter, using the
 * same pop_baby layout as the album popup. Tapping a row dismisses the popup and passes the
 * matching BBinfo to the BabyCheckListener. A touch on the root view dismisses the popup and
 * finishes the hosting Activity. The translucent background comes before setOutsideTouchable so
 * that outside taps close the window.
 */
package com.calnodor.android_newparent.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.adapter.BabyInfoAdapter;
import com.calnodor.android_newparent.listener.BabyCheckListener;
import com.calnodor.android_newparent.model.BBinfo;

import java.util.List;

/**
 * 弹出宝宝信息
 */

public class BabyPopWindow extends PopupWindow {
	private View mView;
	private ListViewForScrollView list_baby;
	private BabyInfoAdapter adapter;

	public BabyPopWindow(final Activity context, final List<BBinfo> babys,final BabyCheckListener listener) {
		super(context);
		LayoutInflater mLayoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mView = mLayoutInflater.inflate(R.layout.pop_baby, null);
		list_baby = (ListViewForScrollView) mView.findViewById(R.id.list_baby);
		adapter = new BabyInfoAdapter(babys,context);
		list_baby.setAdapter(adapter);
		list_baby.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long index) {
				// pos indexes the list shared with the adapter, so that list must not change while
				// the popup is shown.
				BBinfo baby = babys.get(pos);
				// Closing before the callback lets the listener open other UI without the popup on
				// top.
				dismiss();
	    		listener.getBabyData(baby);
			}
		});

		// 点击整个视图时关闭弹出窗口并结束页面
		mView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				dismiss();
	    		context.finish();
				// Returning false leaves the touch unconsumed.
				return false;
			}
		});

		this.setContentView(mView);// 关联布局
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);// 宽度
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);// 高度
		this.setAnimationStyle(R.style.mypopwindow_anim_style);// 设置动画
		this.setFocusable(true); // 获得焦点

		// 设置弹出窗口的背景
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// Black at alpha 0xb0 (176 of 255) dims the screen behind the list.
		this.setBackgroundDrawable(dw);

		// 响应外部点击否则无法关闭弹出框（设置了设置背景之后才有效）
		this.setOutsideTouchable(true); // 点击外部可关闭
	}
}
