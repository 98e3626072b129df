// Generated code from Butter Knife. Do not modify!
package com.calnodor.android_newparent.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.ui.view.view.CircleImageView;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Links the login screen's views to its fields. Seven of them send clicks to the activity's single
 * onClick, which has to branch on view id.
 */
public class FastLoginActivity_ViewBinding<T extends FastLoginActivity> implements Unbinder {
  protected T target;

  /**
   * Holds rbPwd so unbind can remove its listener; the next three members hold rbCode, codeTv and
   * btnLogin in that order.
   */
  private View view2131428015;

  private View view2131428016;

  private View view2131428017;

  private View view2131428018;

  /**
   * Holds iconWechat. The next member, with the smaller number, holds iconQq, so the numbers do
   * not follow declaration order.
   */
  private View view2131428021;

  private View view2131428020;

  /**
   * Holds tvRegist.
   */
  private View view2131428022;

  /**
   * Runs on the UI thread against the inflated layout. A missing id or a view of another class
   * throws IllegalStateException, and its message carries the quoted field description.
   */
  @UiThread
  public FastLoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Plain lookups such as root, the header image and the two input fields get no listener and no
    // member of their own.
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
    target.userHeader = Utils.findRequiredViewAsType(source, R.id.user_header, "field 'userHeader'", CircleImageView.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
    target.etUserphone = Utils.findRequiredViewAsType(source, R.id.et_userphone, "field 'etUserphone'", EditText.class);
    target.etUserpwd = Utils.findRequiredViewAsType(source, R.id.et_userpwd, "field 'etUserpwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rb_pwd, "field 'rbPwd' and method 'onClick'");
    target.rbPwd = Utils.castView(view, R.id.rb_pwd, "field 'rbPwd'", RadioButton.class);
    view2131428015 = view;
    // Each clickable view gets its own debouncing listener, which drops rapid repeat clicks before
    // calling target.onClick with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_code, "field 'rbCode' and method 'onClick'");
    target.rbCode = Utils.castView(view, R.id.rb_code, "field 'rbCode'", RadioButton.class);
    view2131428016 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.code_tv, "field 'codeTv' and method 'onClick'");
    target.codeTv = Utils.castView(view, R.id.code_tv, "field 'codeTv'", TextView.class);
    view2131428017 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    view2131428018 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_wechat, "field 'iconWechat' and method 'onClick'");
    target.iconWechat = Utils.castView(view, R.id.icon_wechat, "field 'iconWechat'", Button.class);
    view2131428021 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_qq, "field 'iconQq' and method 'onClick'");
    target.iconQq = Utils.castView(view, R.id.icon_qq, "field 'iconQq'", Button.class);
    view2131428020 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_regist, "field 'tvRegist' and method 'onClick'");
    target.tvRegist = Utils.castView(view, R.id.tv_regist, "field 'tvRegist'", TextView.class);
    view2131428022 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // textView2 is looked up last and is not clickable.
    target.textView2 = Utils.findRequiredViewAsType(source, R.id.textView2, "field 'textView2'", TextView.class);
  }

  /**
   * Clears the thirteen activity fields, removes the seven listeners, then drops target; a second
   * call throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.root = null;
    target.userHeader = null;
    target.tvUsername = null;
    target.etUserphone = null;
    target.etUserpwd = null;
    target.rbPwd = null;
    target.rbCode = null;
    target.codeTv = null;
    target.btnLogin = null;
    target.iconWechat = null;
    target.iconQq = null;
    target.tvRegist = null;
    target.textView2 = null;

    // Listeners must be removed through the stored members, because the activity fields were
    // cleared just above.
    view2131428015.setOnClickListener(null);
    view2131428015 = null;
    view2131428016.setOnClickListener(null);
    view2131428016 = null;
    view2131428017.setOnClickListener(null);
    view2131428017 = null;
    view2131428018.setOnClickListener(null);
    view2131428018 = null;
    view2131428021.setOnClickListener(null);
    view2131428021 = null;
    view2131428020.setOnClickListener(null);
    view2131428020 = null;
    view2131428022.setOnClickListener(null);
    view2131428022 = null;

    // Setting target to null is what makes the check above reject a repeat unbind.
    this.target = null;
  }
}
