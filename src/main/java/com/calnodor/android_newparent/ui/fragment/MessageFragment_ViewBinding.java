/*
 * Connects MessageFragment's two list fields to the views with matching ids in the given layout,
 * and unbind sets both back to null. The stored target acts as the bound flag, so unbind only
 * works once.
 */
package com.calnodor.android_newparent.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.ui.view.pullableview.XListView;

public class MessageFragment_ViewBinding<T extends MessageFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MessageFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.fragmentMesglist = Utils.findRequiredViewAsType(source, R.id.fragment_mesglist, "field 'fragmentMesglist'", ListView.class);
    target.listClockMsg = Utils.findRequiredViewAsType(source, R.id.list_clockMsg, "field 'listClockMsg'", XListView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call fails here instead of clearing
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.fragmentMesglist = null;
    target.listClockMsg = null;

    this.target = null;
  }
}
