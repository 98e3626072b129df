/*
 * Connects ConfirmationActivity to its layout through ButterKnife. The constructor finds each
 * annotated field's view in source by id and casts it to the field's type. For the five clickable
 * views (both payment rows, both checkboxes and the pay button) it installs a
 * DebouncingOnClickListener that forwards to target.onClick. Those five views are kept in fields
 * so unbind can detach their listeners before clearing every target field. unbind can succeed only
 * once, because it clears target at the end and a second call throws.
 */
package com.calnodor.android_newparent.ui.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.ui.view.ComHeader;
import com.calnodor.android_newparent.ui.view.CustomTextView;

/**
 * Typed as T extends ConfirmationActivity so the same binder serves subclasses of the screen.
 */
public class ConfirmationActivity_ViewBinding<T extends ConfirmationActivity> implements Unbinder {
  protected T target;

  /**
   * The five view fields hold the clickable views in binding order: checkbox_alipay, area_alipay,
   * checkbox_wx, area_wx and sure_pay, each kept for unbind.
   */
  private View view2131624154;

  private View view2131624152;

  private View view2131624157;

  private View view2131624155;

  private View view2131624158;

  @UiThread
  public ConfirmationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted description if the id is absent from source or
    // the view is not of the given type.
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", ComHeader.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", CustomTextView.class);
    target.tvTerm = Utils.findRequiredViewAsType(source, R.id.tv_term, "field 'tvTerm'", CustomTextView.class);
    target.tvCast = Utils.findRequiredViewAsType(source, R.id.tv_cast, "field 'tvCast'", CustomTextView.class);
    target.textView3 = Utils.findRequiredViewAsType(source, R.id.textView3, "field 'textView3'", TextView.class);
    target.tvApplicantName = Utils.findRequiredViewAsType(source, R.id.tv_applicant_name, "field 'tvApplicantName'", CustomTextView.class);
    target.tvApplicantNumber = Utils.findRequiredViewAsType(source, R.id.tv_applicant_number, "field 'tvApplicantNumber'", CustomTextView.class);
    target.tvApplicantAddress = Utils.findRequiredViewAsType(source, R.id.tv_applicant_address, "field 'tvApplicantAddress'", CustomTextView.class);
    target.tvApplicantPhone = Utils.findRequiredViewAsType(source, R.id.tv_applicant_phone, "field 'tvApplicantPhone'", CustomTextView.class);
    target.tvInsuredName = Utils.findRequiredViewAsType(source, R.id.tv_Insured_name, "field 'tvInsuredName'", CustomTextView.class);
    target.tvInsuredNumber = Utils.findRequiredViewAsType(source, R.id.tv_Insured_number, "field 'tvInsuredNumber'", CustomTextView.class);
    target.tvInsuredAddress = Utils.findRequiredViewAsType(source, R.id.tv_Insured_address, "field 'tvInsuredAddress'", CustomTextView.class);
    target.tvInsuredPhone = Utils.findRequiredViewAsType(source, R.id.tv_Insured_phone, "field 'tvInsuredPhone'", CustomTextView.class);
    target.iconAlipay = Utils.findRequiredViewAsType(source, R.id.icon_alipay, "field 'iconAlipay'", ImageView.class);
    // Found and cast in two steps because the same view also needs a click listener; the
    // description names both the field and the method.
    view = Utils.findRequiredView(source, R.id.checkbox_alipay, "field 'checkboxAlipay' and method 'onClick'");
    target.checkboxAlipay = Utils.castView(view, R.id.checkbox_alipay, "field 'checkboxAlipay'", CheckBox.class);
    view2131624154 = view;
    // DebouncingOnClickListener ignores a click arriving before the previous one's debounce has
    // cleared, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target.onClick dispatches on the view id, so all five listeners share one handler.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.area_alipay, "field 'areaAlipay' and method 'onClick'");
    target.areaAlipay = Utils.castView(view, R.id.area_alipay, "field 'areaAlipay'", RelativeLayout.class);
    view2131624152 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iconWx = Utils.findRequiredViewAsType(source, R.id.icon_wx, "field 'iconWx'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.checkbox_wx, "field 'checkboxWx' and method 'onClick'");
    target.checkboxWx = Utils.castView(view, R.id.checkbox_wx, "field 'checkboxWx'", CheckBox.class);
    view2131624157 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.area_wx, "field 'areaWx' and method 'onClick'");
    target.areaWx = Utils.castView(view, R.id.area_wx, "field 'areaWx'", RelativeLayout.class);
    view2131624155 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sure_pay, "field 'surePay' and method 'onClick'");
    target.surePay = Utils.castView(view, R.id.sure_pay, "field 'surePay'", Button.class);
    view2131624158 = view;
    // Debouncing the pay button keeps a double tap from calling payOrder twice through onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws instead of dereferencing the
    // cleared view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields lets the activity drop its references to the view tree.
    target.header = null;
    target.tvName = null;
    target.tvTerm = null;
    target.tvCast = null;
    target.textView3 = null;
    target.tvApplicantName = null;
    target.tvApplicantNumber = null;
    target.tvApplicantAddress = null;
    target.tvApplicantPhone = null;
    target.tvInsuredName = null;
    target.tvInsuredNumber = null;
    target.tvInsuredAddress = null;
    target.tvInsuredPhone = null;
    target.iconAlipay = null;
    target.checkboxAlipay = null;
    target.areaAlipay = null;
    target.iconWx = null;
    target.checkboxWx = null;
    target.areaWx = null;
    target.surePay = null;

    // The listeners capture target, so they are removed from the views before the view references
    // are dropped.
    view2131624154.setOnClickListener(null);
    view2131624154 = null;
    view2131624152.setOnClickListener(null);
    view2131624152 = null;
    view2131624157.setOnClickListener(null);
    view2131624157 = null;
    view2131624155.setOnClickListener(null);
    view2131624155 = null;
    view2131624158.setOnClickListener(null);
    view2131624158 = null;

    // Clearing target is what makes the guard at the top reject any later unbind.
    this.target = null;
  }
}
