/*
 * Connects InsuranceDetailActivity's annotated fields to the views of an inflated layout, and
 * routes clicks on the buy view and the two call views to its onClick. The constructor resolves
 * each view by id within the source view, failing if one is missing or of the wrong type. It keeps
 * the three clickable views so that unbind can clear their listeners later. unbind nulls every
 * field the constructor set, detaches the listeners and drops the target, so a second call throws.
 */
package com.calnodor.android_newparent.ui.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.ui.view.AddAndSubText;
import com.calnodor.android_newparent.ui.view.ComHeader;
import com.calnodor.android_newparent.ui.view.CustomTextView;

/**
 * T limits the target to InsuranceDetailActivity or a subclass of it.
 */
public class InsuranceDetailActivity_ViewBinding<T extends InsuranceDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can clear its click listener.
   */
  private View tvBuyView;

  private View tvCallNormalView;

  private View tvCallVipView;

  @UiThread
  public InsuranceDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The quoted description names the field in the error raised when the id is missing or the
    // type does not match.
    target.adsDiv = Utils.findRequiredViewAsType(source, R.id.ads_div, "field 'adsDiv'", ImageView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", CustomTextView.class);
    target.tvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tvYear'", CustomTextView.class);
    target.tvPortion = Utils.findRequiredViewAsType(source, R.id.tv_portion, "field 'tvPortion'", AddAndSubText.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.titleTab = Utils.findRequiredViewAsType(source, R.id.title_tab, "field 'titleTab'", TabLayout.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", ComHeader.class);
    target.tvInstitle = Utils.findRequiredViewAsType(source, R.id.tv_institle, "field 'tvInstitle'", TextView.class);
    // Looked up untyped first, because the same view both fills tvBuy and receives the click
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_buy, "field 'tvBuy' and method 'onClick'");
    target.tvBuy = Utils.castView(view, R.id.tv_buy, "field 'tvBuy'", TextView.class);
    tvBuyView = view;
    // DebouncingOnClickListener ignores repeated clicks in quick succession, so rapid taps reach
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mWeb = Utils.findRequiredViewAsType(source, R.id.mWeb, "field 'mWeb'", WebView.class);
    view = Utils.findRequiredView(source, R.id.tv_call_normal, "field 'tvCallNormal' and method 'onClick'");
    target.tvCallNormal = Utils.castView(view, R.id.tv_call_normal, "field 'tvCallNormal'", CustomTextView.class);
    tvCallNormalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_call_vip, "field 'tvCallVip' and method 'onClick'");
    target.tvCallVip = Utils.castView(view, R.id.tv_call_vip, "field 'tvCallVip'", CustomTextView.class);
    tvCallVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.linerPhone = Utils.findRequiredViewAsType(source, R.id.liner_phone, "field 'linerPhone'", LinearLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.ReaPro = Utils.findRequiredViewAsType(source, R.id.Rea_pro, "field 'ReaPro'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // After a first unbind the target is null, so a second call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.adsDiv = null;
    target.tvAge = null;
    target.tvYear = null;
    target.tvPortion = null;
    target.tvMoney = null;
    target.tvNumber = null;
    target.titleTab = null;
    target.header = null;
    target.tvInstitle = null;
    target.tvBuy = null;
    target.mWeb = null;
    target.tvCallNormal = null;
    target.tvCallVip = null;
    target.linerPhone = null;
    target.progressBar = null;
    target.ReaPro = null;

    // Clearing the listeners stops the views from holding the activity through the anonymous
    // listener objects.
    tvBuyView.setOnClickListener(null);
    tvBuyView = null;
    tvCallNormalView.setOnClickListener(null);
    tvCallNormalView = null;
    tvCallVipView.setOnClickListener(null);
    tvCallVipView = null;

    // Marks the binding as cleared for the check at the top.
    this.target = null;
  }
}
