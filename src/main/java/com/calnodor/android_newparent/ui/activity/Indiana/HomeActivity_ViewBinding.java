// Generated code from Butter Knife. Do not modify!
package com.calnodor.android_newparent.ui.activity.Indiana;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import cn.bingoogolapple.bgabanner.BGABanner;
import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.ui.view.MyReboundScrollView;
import com.calnodor.android_newparent.ui.view.view.MyGridView;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds three views of HomeActivity's layout to its fields when constructed and clears them in
 * unbind; those fields must not be private because they are assigned directly.
 */
public class HomeActivity_ViewBinding<T extends HomeActivity> implements Unbinder {
  protected T target;

  @UiThread
  public HomeActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is of another type, so a
    // layout change must keep these ids and types.
    target.homeBanner = Utils.findRequiredViewAsType(source, R.id.home_banner, "field 'homeBanner'", BGABanner.class);
    target.mScroll = Utils.findRequiredViewAsType(source, R.id.activity_main, "field 'mScroll'", MyReboundScrollView.class);
    target.gvGoods = Utils.findRequiredViewAsType(source, R.id.gv_goods, "field 'gvGoods'", MyGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.homeBanner = null;
    target.mScroll = null;
    target.gvGoods = null;

    this.target = null;
  }
}
