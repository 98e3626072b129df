/*
 * Binds LetterDataActivity's six ButterKnife-annotated view fields to views found under a source
 * view, and unbind clears them. unbind nulls its own target reference, so a second call throws
 * IllegalStateException.
 */
package com.calnodor.android_newparent.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.ui.view.ComHeader;
import com.calnodor.android_newparent.ui.view.view.CircleImageView;

public class LetterDataActivity_ViewBinding<T extends LetterDataActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LetterDataActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is of another type, and the
    // quoted text names the field in that error.
    target.comHeader = Utils.findRequiredViewAsType(source, R.id.letter_data_title, "field 'comHeader'", ComHeader.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.letter_data_iv, "field 'iv'", CircleImageView.class);
    target.tvname = Utils.findRequiredViewAsType(source, R.id.letter_data_name, "field 'tvname'", TextView.class);
    target.tvdays = Utils.findRequiredViewAsType(source, R.id.letter_data_time, "field 'tvdays'", TextView.class);
    target.tvcontent = Utils.findRequiredViewAsType(source, R.id.letter_data_content, "field 'tvcontent'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.letter_data_list, "field 'listView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind on the same binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling these fields drops the activity's references to its views.
    target.comHeader = null;
    target.iv = null;
    target.tvname = null;
    target.tvdays = null;
    target.tvcontent = null;
    target.listView = null;

    this.target = null;
  }
}
