/*
 * Binds DaySignActivity's annotated fields to views found under a source view. It also wires
 * tv_my_score clicks to target.onClick through a debouncing listener. The constructor looks up
 * each required view by id. unbind nulls those fields, detaches the click listener and drops the
 * target; a second unbind throws IllegalStateException.
 */
package com.calnodor.android_newparent.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.datepicker.MonthDateView;
import com.calnodor.android_newparent.datepicker.WeekDayView;
import com.calnodor.android_newparent.ui.view.ComHeader;

public class DaySignActivity_ViewBinding<T extends DaySignActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener it attached.
   */
  private View tvMyScoreView;

  @UiThread
  public DaySignActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.signTitle = Utils.findRequiredViewAsType(source, R.id.sign_title, "field 'signTitle'", ComHeader.class);
    target.tvSignDays = Utils.findRequiredViewAsType(source, R.id.tv_sign_days, "field 'tvSignDays'", TextView.class);
    View view;
    // tv_my_score is looked up once as a plain view and then used twice: cast for the field and
    // given the click listener, because it has both a field binding and a method binding.
    view = Utils.findRequiredView(source, R.id.tv_my_score, "field 'tvMyScore' and method 'onClick'");
    target.tvMyScore = Utils.castView(view, R.id.tv_my_score, "field 'tvMyScore'", TextView.class);
    tvMyScoreView = view;
    // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks and forwards the rest to
    // doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tvMonth'", TextView.class);
    target.weekView = Utils.findRequiredViewAsType(source, R.id.week_view, "field 'weekView'", WeekDayView.class);
    target.signView = Utils.findRequiredViewAsType(source, R.id.sign_day, "field 'signView'", MonthDateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target marks bindings that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.signTitle = null;
    target.tvSignDays = null;
    target.tvMyScore = null;
    target.tvMonth = null;
    target.weekView = null;
    target.signView = null;

    tvMyScoreView.setOnClickListener(null);
    tvMyScoreView = null;

    this.target = null;
  }
}
