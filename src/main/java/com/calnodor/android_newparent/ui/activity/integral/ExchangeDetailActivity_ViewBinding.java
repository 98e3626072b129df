/*
 * Connects the annotated view fields of ExchangeDetailActivity to views found under a source view,
 * and clears them again on unbind. The constructor fills all twelve fields at once. unbind nulls
 * those fields and drops the target, so it can run only once per binding.
 */
package com.calnodor.android_newparent.ui.activity.integral;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.ui.view.ComHeader;

/**
 * The type parameter T lets a subclass of ExchangeDetailActivity be bound with the same code.
 */
public class ExchangeDetailActivity_ViewBinding<T extends ExchangeDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ExchangeDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with a message naming the field if the id is missing from the
    // layout or the view is of a different type.
    target.comHeader = Utils.findRequiredViewAsType(source, R.id.mall_header, "field 'comHeader'", ComHeader.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.ivProduct = Utils.findRequiredViewAsType(source, R.id.iv_goods, "field 'ivProduct'", ImageView.class);
    target.tvPName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvPName'", TextView.class);
    target.tvPScore = Utils.findRequiredViewAsType(source, R.id.tv_exchange_integral, "field 'tvPScore'", TextView.class);
    target.tvPStatus = Utils.findRequiredViewAsType(source, R.id.tv_exchange_status, "field 'tvPStatus'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvNumber'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvTime'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tvStatus'", TextView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_exchange_account, "field 'tvScore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind throws, because the first call set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.comHeader = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvAddress = null;
    target.ivProduct = null;
    target.tvPName = null;
    target.tvPScore = null;
    target.tvPStatus = null;
    target.tvNumber = null;
    target.tvTime = null;
    target.tvStatus = null;
    target.tvScore = null;

    // Clearing the target last marks this binding as used up.
    this.target = null;
  }
}
