// Generated code from Butter Knife. Do not modify!
package com.calnodor.android_newparent.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.ui.view.view.CircleImageView;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Links the registration screen's views to its fields and sends clicks on tvLogin, btnRegist and
 * codeTv to the activity's single onClick.
 */
public class FastRegistActivity_ViewBinding<T extends FastRegistActivity> implements Unbinder {
  protected T target;

  /**
   * Holds tvLogin; the next two members hold btnRegist and codeTv, so unbind can clear their
   * listeners.
   */
  private View view2131427660;

  private View view2131428023;

  private View view2131428017;

  /**
   * Lookups run in the order shown and stop at the first missing id or wrong class, throwing an
   * IllegalStateException that names the field.
   */
  @UiThread
  public FastRegistActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onClick'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
    view2131427660 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The three input fields, root, the name label and the header image are only looked up and get
    // no listener.
    target.etUserphone = Utils.findRequiredViewAsType(source, R.id.et_userphone, "field 'etUserphone'", EditText.class);
    target.etUserpwd = Utils.findRequiredViewAsType(source, R.id.et_userpwd, "field 'etUserpwd'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_regist, "field 'btnRegist' and method 'onClick'");
    target.btnRegist = Utils.castView(view, R.id.btn_regist, "field 'btnRegist'", Button.class);
    view2131428023 = view;
    // Debounced: rapid repeat clicks are dropped before they reach target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.code_tv, "field 'codeTv' and method 'onClick'");
    target.codeTv = Utils.castView(view, R.id.code_tv, "field 'codeTv'", TextView.class);
    view2131428017 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
    target.userHeader = Utils.findRequiredViewAsType(source, R.id.user_header, "field 'userHeader'", CircleImageView.class);
  }

  /**
   * Clears nine fields and three listeners, then target; calling it twice throws
   * IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvLogin = null;
    target.etUserphone = null;
    target.etUserpwd = null;
    target.etCode = null;
    target.btnRegist = null;
    target.root = null;
    target.codeTv = null;
    target.tvUsername = null;
    target.userHeader = null;

    // Listeners are removed through the stored members, since the activity fields were nulled just
    // above.
    view2131427660.setOnClickListener(null);
    view2131427660 = null;
    view2131428023.setOnClickListener(null);
    view2131428023 = null;
    view2131428017.setOnClickListener(null);
    view2131428017 = null;

    this.target = null;
  }
}
