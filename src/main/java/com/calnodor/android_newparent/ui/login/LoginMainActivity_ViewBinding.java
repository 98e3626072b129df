// Generated code from Butter Knife. Do not modify!
package com.calnodor.android_newparent.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.calnodor.android_newparent.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Links only two views, the login and register labels, and routes both to the activity's onClick,
 * which tells them apart by id.
 */
public class LoginMainActivity_ViewBinding<T extends LoginMainActivity> implements Unbinder {
  protected T target;

  /**
   * Holds tvLogin; the next member holds tvRegister. Both are kept so unbind can clear their
   * listeners.
   */
  private View view2131427649;

  private View view2131427650;

  /**
   * Throws IllegalStateException naming the field if either id is missing from source or is not a
   * TextView.
   */
  @UiThread
  public LoginMainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onClick'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
    view2131427649 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'onClick'");
    target.tvRegister = Utils.castView(view, R.id.tv_register, "field 'tvRegister'", TextView.class);
    view2131427650 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls both fields, removes both listeners, then clears target; a repeat call fails on the null
   * target.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvLogin = null;
    target.tvRegister = null;

    view2131427649.setOnClickListener(null);
    view2131427649 = null;
    view2131427650.setOnClickListener(null);
    view2131427650 = null;

    this.target = null;
  }
}
