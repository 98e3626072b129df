/*
 * Connects an EnterInfoActivity to its layout. The constructor finds each bound view under source,
 * assigns it to the matching field of target, and gives the next-step button, declaration checkbox
 * and declaration text listeners that forward to target.onClick. Those three clickable views are
 * also kept in fields, so that unbind can detach their listeners, null every view field on the
 * target and drop the target reference.
 */
package com.calnodor.android_newparent.ui.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.ui.view.ComHeader;
import com.calnodor.android_newparent.ui.view.CustomEditText;

public class EnterInfoActivity_ViewBinding<T extends EnterInfoActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the next-step view so that unbind can clear its listener; the next two fields do the
   * same for the checkbox and the declaration text.
   */
  private View view2131624259;

  private View view2131624257;

  private View view2131624258;

  @UiThread
  public EnterInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field, if the id is missing from the layout or the view has a
    // different type, so the layout must contain every one of these ids.
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", ComHeader.class);
    target.etApplicantName = Utils.findRequiredViewAsType(source, R.id.et_applicant_name, "field 'etApplicantName'", CustomEditText.class);
    target.etApplicantNumber = Utils.findRequiredViewAsType(source, R.id.et_applicant_number, "field 'etApplicantNumber'", CustomEditText.class);
    target.etApplicantAddress = Utils.findRequiredViewAsType(source, R.id.et_applicant_address, "field 'etApplicantAddress'", CustomEditText.class);
    target.etApplicantPhone = Utils.findRequiredViewAsType(source, R.id.et_applicant_phone, "field 'etApplicantPhone'", CustomEditText.class);
    target.etInsuredName = Utils.findRequiredViewAsType(source, R.id.et_Insured_name, "field 'etInsuredName'", CustomEditText.class);
    target.etInsuredNumber = Utils.findRequiredViewAsType(source, R.id.et_Insured_number, "field 'etInsuredNumber'", CustomEditText.class);
    target.etInsuredAddress = Utils.findRequiredViewAsType(source, R.id.et_Insured_address, "field 'etInsuredAddress'", CustomEditText.class);
    target.etInsuredPhone = Utils.findRequiredViewAsType(source, R.id.et_Insured_phone, "field 'etInsuredPhone'", CustomEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_nextStep, "field 'tvNextStep' and method 'onClick'");
    target.tvNextStep = Utils.castView(view, R.id.tv_nextStep, "field 'tvNextStep'", TextView.class);
    view2131624259 = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
    // thread, so a rapid double tap dispatches only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_declaration, "field 'cbDeclaration' and method 'onClick'");
    target.cbDeclaration = Utils.castView(view, R.id.cb_declaration, "field 'cbDeclaration'", CheckBox.class);
    view2131624257 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_declaration, "field 'tvDeclaration' and method 'onClick'");
    target.tvDeclaration = Utils.castView(view, R.id.tv_declaration, "field 'tvDeclaration'", TextView.class);
    view2131624258 = view;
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
    // A second unbind call throws instead of touching fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.header = null;
    target.etApplicantName = null;
    target.etApplicantNumber = null;
    target.etApplicantAddress = null;
    target.etApplicantPhone = null;
    target.etInsuredName = null;
    target.etInsuredNumber = null;
    target.etInsuredAddress = null;
    target.etInsuredPhone = null;
    target.tvNextStep = null;
    target.cbDeclaration = null;
    target.tvDeclaration = null;

    // Listeners are removed before the view references are nulled, since afterwards the views
    // could no longer be reached to detach them.
    view2131624259.setOnClickListener(null);
    view2131624259 = null;
    view2131624257.setOnClickListener(null);
    view2131624257 = null;
    view2131624258.setOnClickListener(null);
    view2131624258 = null;

    this.target = null;
  }
}
