/*
 * Connects GoodsDetailActivity's annotated view fields to views in its layout. The constructor
 * looks up each id in the source view and assigns it to the matching field, and unbind sets those
 * fields and the stored target back to null, so an activity can be bound and released only once
 * per binding.
 */
package com.calnodor.android_newparent.ui.activity.Indiana;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.ui.view.ComHeader;
import com.calnodor.android_newparent.ui.view.MyProgressView;

public class GoodsDetailActivity_ViewBinding<T extends GoodsDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public GoodsDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, and its message names the field, so the layout must hold each of these ids.
    target.Header = Utils.findRequiredViewAsType(source, R.id.header, "field 'Header'", ComHeader.class);
    target.goodsBanner = Utils.findRequiredViewAsType(source, R.id.goods_banner, "field 'goodsBanner'", BGABanner.class);
    target.tvGoodsTitle = Utils.findRequiredViewAsType(source, R.id.tv_goods_title, "field 'tvGoodsTitle'", TextView.class);
    target.tvProNumber = Utils.findRequiredViewAsType(source, R.id.tv_pro_number, "field 'tvProNumber'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", MyProgressView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    target.tvRemainder = Utils.findRequiredViewAsType(source, R.id.tv_remainder, "field 'tvRemainder'", TextView.class);
    target.tvTimeStart = Utils.findRequiredViewAsType(source, R.id.tv_time_start, "field 'tvTimeStart'", TextView.class);
    target.refreshableLayout = Utils.findRequiredViewAsType(source, R.id.fairyland_layout, "field 'refreshableLayout'", PtrClassicFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already cleared and throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.Header = null;
    target.goodsBanner = null;
    target.tvGoodsTitle = null;
    target.tvProNumber = null;
    target.progressBar = null;
    target.tvTotal = null;
    target.tvRemainder = null;
    target.tvTimeStart = null;
    target.refreshableLayout = null;

    // Dropping the reference releases the activity and makes a repeated unbind detectable.
    this.target = null;
  }
}
