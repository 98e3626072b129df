// Generated code from Butter Knife. Do not modify!
package com.calnodor.android_newparent.ui.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.ui.view.ComHeader;
import com.calnodor.android_newparent.ui.view.view.RefreshableLayout;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds the header, the insurance list and the refreshable layout of InsuranceHomeActivity by id,
 * with no click listeners, and nulls them again in unbind.
 */
public class InsuranceHomeActivity_ViewBinding<T extends InsuranceHomeActivity> implements Unbinder {
  protected T target;

  @UiThread
  public InsuranceHomeActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view has another type, so these
    // three ids must stay in the layout.
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", ComHeader.class);
    target.insuranceList = Utils.findRequiredViewAsType(source, R.id.insurance_list, "field 'insuranceList'", ListView.class);
    target.refreshableView = Utils.findRequiredViewAsType(source, R.id.refreshable_view, "field 'refreshableView'", RefreshableLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, since target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.header = null;
    target.insuranceList = null;
    target.refreshableView = null;

    this.target = null;
  }
}
