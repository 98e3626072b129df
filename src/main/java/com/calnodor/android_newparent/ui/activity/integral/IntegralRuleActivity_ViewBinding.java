// Generated code from Butter Knife. Do not modify!
package com.calnodor.android_newparent.ui.activity.integral;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.ui.view.ComHeader;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds the progress bar, header and rule WebView of IntegralRuleActivity by id and clears them in
 * unbind; no listeners are attached, so nothing else needs undoing.
 */
public class IntegralRuleActivity_ViewBinding<T extends IntegralRuleActivity> implements Unbinder {
  protected T target;

  @UiThread
  public IntegralRuleActivity_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a wrong view type throws during construction, so these layout ids and types
    // must stay matched to the fields.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.ruleHeader = Utils.findRequiredViewAsType(source, R.id.rule_header, "field 'ruleHeader'", ComHeader.class);
    target.ruleView = Utils.findRequiredViewAsType(source, R.id.rule_view, "field 'ruleView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.progressBar = null;
    target.ruleHeader = null;
    target.ruleView = null;

    this.target = null;
  }
}
