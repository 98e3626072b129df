// Generated code from Butter Knife. Do not modify!
package com.calnodor.android_newparent.ui.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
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
 * Binds nine ShowBabySchool fields by id. Clicks on the complete button and on the school and
 * class rows are routed to target.onClick with the clicked view.
 */
public class ShowBabySchool_ViewBinding<T extends ShowBabySchool> implements Unbinder {
  protected T target;

  /**
   * The three view fields keep the clickable views so unbind can detach their listeners after the
   * target fields are nulled.
   */
  private View view2131362161;

  private View view2131362208;

  private View view2131362210;

  @UiThread
  public ShowBabySchool_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", ComHeader.class);
    // findRequiredView and castView are called separately because the same view both fills a field
    // and gets a listener; castView throws if the type does not match.
    view = Utils.findRequiredView(source, R.id.btn_complete, "field 'btnComplete' and method 'onClick'");
    target.btnComplete = Utils.castView(view, R.id.btn_complete, "field 'btnComplete'", TextView.class);
    view2131362161 = view;
    // The debouncing listener ignores rapid repeat clicks, so a quick double tap reaches onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_school, "field 'linearSchool' and method 'onClick'");
    target.linearSchool = Utils.castView(view, R.id.linear_school, "field 'linearSchool'", LinearLayout.class);
    view2131362208 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Display fields such as mSchool get no listener and need no stored view.
    target.mSchool = Utils.findRequiredViewAsType(source, R.id.tv_school, "field 'mSchool'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linear_class, "field 'linearClass' and method 'onClick'");
    target.linearClass = Utils.castView(view, R.id.linear_class, "field 'linearClass'", LinearLayout.class);
    view2131362210 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mClass = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'mClass'", TextView.class);
    // mContext here is an EditText from the layout, not an Android Context.
    target.mContext = Utils.findRequiredViewAsType(source, R.id.et_context, "field 'mContext'", EditText.class);
    target.tvTextnumber = Utils.findRequiredViewAsType(source, R.id.tv_textnumber, "field 'tvTextnumber'", TextView.class);
    target.tvMaxnumber = Utils.findRequiredViewAsType(source, R.id.tv_maxnumber, "field 'tvMaxnumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second call because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.btnComplete = null;
    target.linearSchool = null;
    target.mSchool = null;
    target.linearClass = null;
    target.mClass = null;
    target.mContext = null;
    target.tvTextnumber = null;
    target.tvMaxnumber = null;

    // Listeners are removed from the stored views so that, once unbound, they no longer reference
    // the captured target.
    view2131362161.setOnClickListener(null);
    view2131362161 = null;
    view2131362208.setOnClickListener(null);
    view2131362208 = null;
    view2131362210.setOnClickListener(null);
    view2131362210 = null;

    this.target = null;
  }
}
