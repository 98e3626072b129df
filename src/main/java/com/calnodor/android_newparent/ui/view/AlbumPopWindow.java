/*
 * Shows a full-screen popup listing albums under the title 请选择相册, filled by AlbumNameAdapter from
 * the given list. Tapping a row dismisses the popup and hands the matching AlbumBean to the
 * AlbumCheckListener. A touch on the popup's root view dismisses it and also finishes the hosting
 * Activity. The dark translucent background is set before outside touches are enabled, which the
 * existing comment notes is needed for outside taps to close it.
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
import android.widget.TextView;

import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.adapter.AlbumNameAdapter;
import com.calnodor.android_newparent.listener.AlbumCheckListener;
import com.calnodor.android_newparent.model.AlbumBean;

import java.util.List;

/**
 * 弹出相册列表
 */

public class AlbumPopWindow extends PopupWindow {
	private View mView;
	private ListViewForScrollView list_baby;
	private TextView tvTitle;
	private AlbumNameAdapter adapter;

	public AlbumPopWindow(final Activity context, final List<AlbumBean> babys,final AlbumCheckListener listener) {
		super(context);
		LayoutInflater mLayoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mView = mLayoutInflater.inflate(R.layout.pop_baby, null);
		tvTitle = (TextView) mView.findViewById(R.id.title);
		tvTitle.setText("请选择相册");
		list_baby = (ListViewForScrollView) mView.findViewById(R.id.list_baby);
		adapter = new AlbumNameAdapter(babys,context);
		list_baby.setAdapter(adapter);
		list_baby.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long index) {
				// pos indexes the same list the adapter shows, so that list must not change while
				// the popup is open.
				AlbumBean albumBean = babys.get(pos);
				// Dismissed before the callback, so the listener runs with the popup already
				// closed.
				dismiss();
	    		listener.getAlbumInfo(albumBean);
			}
		});

		// 点击整个视图时关闭弹出窗口并结束页面
		mView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				dismiss();
	    		context.finish();
				// Returning false leaves the touch event unconsumed.
				return false;
			}
		});

		this.setContentView(mView);// 关联布局
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);// 宽度
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);// 高度
		this.setAnimationStyle(R.style.mypopwindow_anim_style);// 设置动画
		// Being focusable lets the popup take key events such as back, which closes it.
		this.setFocusable(true); // 获得焦点

		// 设置弹出窗口的背景
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// 0xb0000000 is black with alpha 0xb0 (176 of 255), dimming the screen behind the list.
		this.setBackgroundDrawable(dw);

		// 响应外部点击否则无法关闭弹出框（设置了设置背景之后才有效）
		this.setOutsideTouchable(true); // 点击外部可关闭
	}
}
