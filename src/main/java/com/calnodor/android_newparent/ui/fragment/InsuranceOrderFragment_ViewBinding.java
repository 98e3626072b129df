/*
 * Binds InsuranceOrderFragment's three annotated view fields from a root view by id and casts them
 * to their declared types, then sets them to null again on unbind. unbind can run only once per
 * binding, since the target is cleared and a second call throws IllegalStateException.
 */
package com.calnodor.android_newparent.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.calnodor.android_newparent.R;

public class InsuranceOrderFragment_ViewBinding<T extends InsuranceOrderFragment> implements Unbinder {
  protected T target;

  @UiThread
  public InsuranceOrderFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, naming
    // the field in its message.
    target.orderList = Utils.findRequiredViewAsType(source, R.id.order_list, "field 'orderList'", ExpandableListView.class);
    target.refreshableLayout = Utils.findRequiredViewAsType(source, R.id.fairyland_layout, "field 'refreshableLayout'", PtrClassicFrameLayout.class);
    target.linerEmpty = Utils.findRequiredViewAsType(source, R.id.liner_empty, "field 'linerEmpty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.orderList = null;
    target.refreshableLayout = null;
    target.linerEmpty = null;

    // Dropping the target makes later unbind calls hit the "already cleared" check.
    this.target = null;
  }
}
