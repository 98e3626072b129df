/*
 * Connects OpenVipActivity's annotated fields to views found under source, and routes clicks on
 * the personal button, the family button and the alert text to target.onClick through debouncing
 * listeners. unbind clears those fields and listeners. A second call to unbind throws
 * IllegalStateException, because target is null by then.
 */
package com.calnodor.android_newparent.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.ui.view.ComHeader;
import com.calnodor.android_newparent.ui.view.view.CircleImageView;

public class OpenVipActivity_ViewBinding<T extends OpenVipActivity> implements Unbinder {
  /**
   * Non-null while bound; unbind uses null as the mark that the bindings are already cleared.
   */
  protected T target;

  /**
   * Clickable views are kept so unbind can detach their listeners.
   */
  private View viewRbPersonal;

  private View viewRbHome;

  private View viewVipAlert;

  /**
   * The required lookups throw an exception naming the field when a view is missing or has the
   * wrong type.
   */
  @UiThread
  public OpenVipActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.comHeader = Utils.findRequiredViewAsType(source, R.id.open_vip_header, "field 'comHeader'", ComHeader.class);
    view = Utils.findRequiredView(source, R.id.rb_personal, "field 'rbPersonal' and method 'onClick'");
    target.rbPersonal = Utils.castView(view, R.id.rb_personal, "field 'rbPersonal'", RadioButton.class);
    viewRbPersonal = view;
    // Debouncing drops a click that arrives right after an earlier one before passing it on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_home, "field 'rbHome' and method 'onClick'");
    target.rbHome = Utils.castView(view, R.id.rb_home, "field 'rbHome'", RadioButton.class);
    viewRbHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.myAvatar = Utils.findRequiredViewAsType(source, R.id.iv_user, "field 'myAvatar'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.text_nick, "field 'tvName'", TextView.class);
    target.iv_vip_status = Utils.findRequiredViewAsType(source, R.id.iv_membership_state, "field 'iv_vip_status'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.vip_alert, "field 'tvAlert' and method 'onClick'");
    target.tvAlert = Utils.castView(view, R.id.vip_alert, "field 'tvAlert'", TextView.class);
    viewVipAlert = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_arrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow_right, "field 'iv_arrow'", ImageView.class);
    target.tvMealTime = Utils.findRequiredViewAsType(source, R.id.meal_end_time_tv, "field 'tvMealTime'", TextView.class);
    target.vip_lv = Utils.findRequiredViewAsType(source, R.id.list_vip, "field 'vip_lv'", ListView.class);
    target.gvMenu = Utils.findRequiredViewAsType(source, R.id.menu, "field 'gvMenu'", GridView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.my_ScrollView, "field 'scrollView'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.comHeader = null;
    target.rbPersonal = null;
    target.rbHome = null;
    target.myAvatar = null;
    target.tvName = null;
    target.iv_vip_status = null;
    target.tvAlert = null;
    target.iv_arrow = null;
    target.tvMealTime = null;
    target.vip_lv = null;
    target.gvMenu = null;
    target.scrollView = null;

    // Listeners are removed so the views stop referring to the target after unbinding.
    viewRbPersonal.setOnClickListener(null);
    viewRbPersonal = null;
    viewRbHome.setOnClickListener(null);
    viewRbHome = null;
    viewVipAlert.setOnClickListener(null);
    viewVipAlert = null;

    // Cleared last, which makes any further unbind call throw.
    this.target = null;
  }
}
