/*
 * Binds the views of a crowd-money layout into CrowdMoneyActivity's fields and sends all of their
 * clicks to the activity's single onClick method. The constructor has to run after the layout is
 * inflated, because every lookup is required and fails when an id is absent from source. Views
 * that get a click listener are also kept in this object's own fields, so that unbind can later
 * detach those listeners. Views used only as fields are not kept here. unbind reverses the
 * constructor once: it clears the target's fields, then the listeners, then the target reference.
 */
package com.calnodor.android_newparent.ui.activity.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.ui.view.ComHeader;

public class CrowdMoneyActivity_ViewBinding<T extends CrowdMoneyActivity> implements Unbinder {
  /**
   * Held until unbind. A null value marks the binding as already cleared, and unbind checks for
   * that before doing anything.
   */
  protected T target;

  /**
   * Each of these nine view fields keeps one clickable view found in the constructor, only so that
   * unbind can remove its listener. They pair one-to-one with the setOnClickListener(null) calls
   * there.
   */
  private View view2131624424;

  private View view2131624425;

  private View view2131624426;

  private View view2131624428;

  private View view2131624429;

  private View view2131624430;

  private View view2131624154;

  private View view2131624157;

  private View view2131624435;

  @UiThread
  public CrowdMoneyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // The quoted description goes into the error message raised when the view is missing or has
    // another type. It is not used otherwise.
    target.mMoneyTitle = Utils.findRequiredViewAsType(source, R.id.money_title, "field 'mMoneyTitle'", ComHeader.class);
    View view;
    // One local variable is reused for each clickable view: the view is found once, cast into the
    // target field, saved in its own field, then given a listener.
    view = Utils.findRequiredView(source, R.id.money_rb_a, "field 'mMoneyRbA' and method 'onClick'");
    target.mMoneyRbA = Utils.castView(view, R.id.money_rb_a, "field 'mMoneyRbA'", TextView.class);
    view2131624424 = view;
    // The debouncing listener drops a second click that arrives before the first has been handled.
    // Every clickable view forwards to the same target.onClick, which has to tell them apart by
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.money_rb_b, "field 'mMoneyRbB' and method 'onClick'");
    target.mMoneyRbB = Utils.castView(view, R.id.money_rb_b, "field 'mMoneyRbB'", TextView.class);
    view2131624425 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.money_rb_c, "field 'mMoneyRbC' and method 'onClick'");
    target.mMoneyRbC = Utils.castView(view, R.id.money_rb_c, "field 'mMoneyRbC'", TextView.class);
    view2131624426 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The radio groups, the title and the three text fields below have no listener, so they are
    // assigned directly and not saved here.
    target.mMoneyRgA = Utils.findRequiredViewAsType(source, R.id.money_rg_a, "field 'mMoneyRgA'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.money_rb_d, "field 'mMoneyRbD' and method 'onClick'");
    target.mMoneyRbD = Utils.castView(view, R.id.money_rb_d, "field 'mMoneyRbD'", TextView.class);
    view2131624428 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.money_rb_e, "field 'mMoneyRbE' and method 'onClick'");
    target.mMoneyRbE = Utils.castView(view, R.id.money_rb_e, "field 'mMoneyRbE'", TextView.class);
    view2131624429 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The amount edit text is also clickable, so a tap on it reaches onClick just like the option
    // views.
    view = Utils.findRequiredView(source, R.id.money_et_f, "field 'mMoneyEtF' and method 'onClick'");
    target.mMoneyEtF = Utils.castView(view, R.id.money_et_f, "field 'mMoneyEtF'", EditText.class);
    view2131624430 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mMoneyRgB = Utils.findRequiredViewAsType(source, R.id.money_rg_b, "field 'mMoneyRgB'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.checkbox_alipay, "field 'mCheckboxAlipay' and method 'onClick'");
    target.mCheckboxAlipay = Utils.castView(view, R.id.checkbox_alipay, "field 'mCheckboxAlipay'", CheckBox.class);
    view2131624154 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.checkbox_wx, "field 'mCheckboxWx' and method 'onClick'");
    target.mCheckboxWx = Utils.castView(view, R.id.checkbox_wx, "field 'mCheckboxWx'", CheckBox.class);
    view2131624157 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.money_et_name, "field 'mEtName'", EditText.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.money_et_phone, "field 'mEtPhone'", EditText.class);
    target.mEtCard = Utils.findRequiredViewAsType(source, R.id.money_et_card, "field 'mEtCard'", EditText.class);
    view = Utils.findRequiredView(source, R.id.money_btn, "field 'mMoneyBtn' and method 'onClick'");
    target.mMoneyBtn = Utils.castView(view, R.id.money_btn, "field 'mMoneyBtn'", Button.class);
    view2131624435 = view;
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
    // A second unbind call, or one after the target was cleared, fails here instead of touching
    // null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the target's fields first lets the activity drop its references to the views.
    target.mMoneyTitle = null;
    target.mMoneyRbA = null;
    target.mMoneyRbB = null;
    target.mMoneyRbC = null;
    target.mMoneyRgA = null;
    target.mMoneyRbD = null;
    target.mMoneyRbE = null;
    target.mMoneyEtF = null;
    target.mMoneyRgB = null;
    target.mCheckboxAlipay = null;
    target.mCheckboxWx = null;
    target.mEtName = null;
    target.mEtPhone = null;
    target.mEtCard = null;
    target.mMoneyBtn = null;

    // Each listener is an anonymous class that captures target, so removing it breaks the link
    // from the view to the activity. The field is nulled only after its listener is removed,
    // because that call needs the view.
    view2131624424.setOnClickListener(null);
    view2131624424 = null;
    view2131624425.setOnClickListener(null);
    view2131624425 = null;
    view2131624426.setOnClickListener(null);
    view2131624426 = null;
    view2131624428.setOnClickListener(null);
    view2131624428 = null;
    view2131624429.setOnClickListener(null);
    view2131624429 = null;
    view2131624430.setOnClickListener(null);
    view2131624430 = null;
    view2131624154.setOnClickListener(null);
    view2131624154 = null;
    view2131624157.setOnClickListener(null);
    view2131624157 = null;
    view2131624435.setOnClickListener(null);
    view2131624435 = null;

    // Cleared last, which also arms the guard at the top against a repeated unbind.
    this.target = null;
  }
}
