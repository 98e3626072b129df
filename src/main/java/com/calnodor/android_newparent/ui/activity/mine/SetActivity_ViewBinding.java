// Generated code from Butter Knife. Do not modify!
package com.calnodor.android_newparent.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.ui.view.ComHeader;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds eleven SetActivity fields by id. Six of them get debounced listeners that pass the clicked
 * view to target.onClick: the QQ, linear_calin, WeChat, feedback and about rows and the
 * exit-account button. unbind nulls all eleven fields and detaches the six listeners.
 */
public class SetActivity_ViewBinding<T extends SetActivity> implements Unbinder {
  protected T target;

  /**
   * These view fields hold the clicked views for unbind, and their names do not follow binding
   * order: view2131427754 holds linear_calin and view2131427752 holds linear_wechat.
   */
  private View view2131427750;

  private View view2131427754;

  private View view2131427752;

  private View view2131427756;

  private View view2131427757;

  private View view2131427758;

  @UiThread
  public SetActivity_ViewBinding(final T target, View source) {
    // target is kept so unbind can reach the same fields later.
    this.target = target;

    View view;
    target.setTitle = Utils.findRequiredViewAsType(source, R.id.set_title, "field 'setTitle'", ComHeader.class);
    // tvCache, image, textQq and textWechat are display-only and get no listener.
    target.tvCache = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'tvCache'", TextView.class);
    // findRequiredView fails at once if linear_qq is absent, and castView then fails if it is not
    // a LinearLayout.
    view = Utils.findRequiredView(source, R.id.linear_qq, "field 'linearQq' and method 'onClick'");
    target.linearQq = Utils.castView(view, R.id.linear_qq, "field 'linearQq'", LinearLayout.class);
    view2131427750 = view;
    // Each listener captures the final target, which is why unbind must remove it from the view as
    // well as null the fields.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_calin, "field 'linearCalin' and method 'onClick'");
    target.linearCalin = Utils.castView(view, R.id.linear_calin, "field 'linearCalin'", LinearLayout.class);
    view2131427754 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_wechat, "field 'linearWechat' and method 'onClick'");
    target.linearWechat = Utils.castView(view, R.id.linear_wechat, "field 'linearWechat'", LinearLayout.class);
    view2131427752 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.textQq = Utils.findRequiredViewAsType(source, R.id.text_qq, "field 'textQq'", TextView.class);
    target.textWechat = Utils.findRequiredViewAsType(source, R.id.text_wechat, "field 'textWechat'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linear_feedback, "field 'linearFeedback' and method 'onClick'");
    target.linearFeedback = Utils.castView(view, R.id.linear_feedback, "field 'linearFeedback'", LinearLayout.class);
    view2131427756 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_about, "field 'linearAbout' and method 'onClick'");
    target.linearAbout = Utils.castView(view, R.id.linear_about, "field 'linearAbout'", LinearLayout.class);
    view2131427757 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_exitAccount, "field 'btnExitAccount' and method 'onClick'");
    // btn_exitAccount is bound as a TextView, so the layout view must be a TextView or a subclass
    // of one.
    target.btnExitAccount = Utils.castView(view, R.id.btn_exitAccount, "field 'btnExitAccount'", TextView.class);
    view2131427758 = view;
    // The exit button shares the single onClick handler with the five rows.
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
    // A second unbind throws because target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.setTitle = null;
    target.tvCache = null;
    target.linearQq = null;
    target.linearCalin = null;
    target.linearWechat = null;
    target.image = null;
    target.textQq = null;
    target.textWechat = null;
    target.linearFeedback = null;
    target.linearAbout = null;
    target.btnExitAccount = null;

    // Listeners are detached after the fields are nulled, and each stored view is then dropped so
    // the binding keeps no view references.
    view2131427750.setOnClickListener(null);
    view2131427750 = null;
    view2131427754.setOnClickListener(null);
    view2131427754 = null;
    view2131427752.setOnClickListener(null);
    view2131427752 = null;
    view2131427756.setOnClickListener(null);
    view2131427756 = null;
    view2131427757.setOnClickListener(null);
    view2131427757 = null;
    view2131427758.setOnClickListener(null);
    view2131427758 = null;

    this.target = null;
  }
}
