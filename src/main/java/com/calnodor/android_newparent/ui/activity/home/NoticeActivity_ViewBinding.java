/*
 * Connects the activity's four view fields to their layout IDs when the binding is constructed.
 * unbind clears them again. Each lookup uses ButterKnife's findRequiredViewAsType, which throws
 * when a view is missing or has a different type. A second unbind throws IllegalStateException
 * because target has already been set to null.
 */
package com.calnodor.android_newparent.ui.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.ui.view.ComHeader;
import com.calnodor.android_newparent.ui.view.view.RefreshableLayout;

/**
 * Holds the activity only until unbind runs.
 */
public class NoticeActivity_ViewBinding<T extends NoticeActivity> implements Unbinder {
  protected T target;

  @UiThread
  public NoticeActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.noticeTitle = Utils.findRequiredViewAsType(source, R.id.notice_title, "field 'noticeTitle'", ComHeader.class);
    target.noticeList = Utils.findRequiredViewAsType(source, R.id.notice_list, "field 'noticeList'", ListView.class);
    target.refreshableView = Utils.findRequiredViewAsType(source, R.id.refreshable_view, "field 'refreshableView'", RefreshableLayout.class);
    target.linerEmpty = Utils.findRequiredViewAsType(source, R.id.liner_empty, "field 'linerEmpty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so calling it twice fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.noticeTitle = null;
    target.noticeList = null;
    target.refreshableView = null;
    target.linerEmpty = null;

    // Releases the reference to the activity once its fields have been cleared.
    this.target = null;
  }
}
