// Generated code from Butter Knife. Do not modify!
package com.calnodor.android_newparent.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import cn.bingoogolapple.bgabanner.BGABanner;
import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.ui.view.MarqueeView;
import com.calnodor.android_newparent.ui.view.MyListView;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Links the home fragment's views to its fields and routes nine of them to the fragment's single
 * onClick, which must tell them apart by view id; unbind undoes all of it.
 */
public class Homepagerfragment_ViewBinding<T extends Homepagerfragment> implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * Each view-prefixed member keeps a clickable view only so unbind can remove its listener; this
   * one holds letterIcon, and the next four hold noticeIcon, homepageBaby, homepageRecord and
   * homepageRecipe.
   */
  private View view2131362337;

  private View view2131362338;

  private View view2131362340;

  private View view2131362341;

  private View view2131362342;

  /**
   * Holds homepageSchool.
   */
  private View view2131362344;

  /**
   * Holds homepageLookbb, which gets its listener after homepageSchool even though this member is
   * declared later than homepageSchool's.
   */
  private View view2131362339;

  /**
   * Holds homepagePlan.
   */
  private View view2131362343;

  /**
   * Holds tvMore.
   */
  private View view2131362345;

  /**
   * Runs on the UI thread against the inflated layout in source. Any missing id, or a view of the
   * wrong class, throws IllegalStateException with the quoted field text in its message.
   */
  @UiThread
  public Homepagerfragment_ViewBinding(final T target, View source) {
    this.target = target;

    // view is reused for each clickable lookup: found, cast into the fragment field, stored in its
    // own member, then given a listener.
    View view;
    target.homepageBanner = Utils.findRequiredViewAsType(source, R.id.homepage_banner, "field 'homepageBanner'", BGABanner.class);
    target.noticeConatiner = Utils.findRequiredViewAsType(source, R.id.notice_conatiner, "field 'noticeConatiner'", MarqueeView.class);
    view = Utils.findRequiredView(source, R.id.letter_icon, "field 'letterIcon' and method 'onClick'");
    target.letterIcon = Utils.castView(view, R.id.letter_icon, "field 'letterIcon'", RadioButton.class);
    view2131362337 = view;
    // The debouncing listener drops rapid repeat clicks before passing the clicked view to
    // target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.notice_icon, "field 'noticeIcon' and method 'onClick'");
    target.noticeIcon = Utils.castView(view, R.id.notice_icon, "field 'noticeIcon'", RadioButton.class);
    view2131362338 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.homepage_baby, "field 'homepageBaby' and method 'onClick'");
    target.homepageBaby = Utils.castView(view, R.id.homepage_baby, "field 'homepageBaby'", RadioButton.class);
    view2131362340 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.homepage_record, "field 'homepageRecord' and method 'onClick'");
    target.homepageRecord = Utils.castView(view, R.id.homepage_record, "field 'homepageRecord'", RadioButton.class);
    view2131362341 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.homepage_recipe, "field 'homepageRecipe' and method 'onClick'");
    target.homepageRecipe = Utils.castView(view, R.id.homepage_recipe, "field 'homepageRecipe'", RadioButton.class);
    view2131362342 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.homepage_school, "field 'homepageSchool' and method 'onClick'");
    target.homepageSchool = Utils.castView(view, R.id.homepage_school, "field 'homepageSchool'", RadioButton.class);
    view2131362344 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.homepage_lookbb, "field 'homepageLookbb' and method 'onClick'");
    target.homepageLookbb = Utils.castView(view, R.id.homepage_lookbb, "field 'homepageLookbb'", RadioButton.class);
    view2131362339 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.homepage_plan, "field 'homepagePlan' and method 'onClick'");
    target.homepagePlan = Utils.castView(view, R.id.homepage_plan, "field 'homepagePlan'", RadioButton.class);
    view2131362343 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The list and the scroll view are only looked up; they get no listener and no member of their
    // own.
    target.homepageList = Utils.findRequiredViewAsType(source, R.id.homepage_list, "field 'homepageList'", MyListView.class);
    target.scrollerView = Utils.findRequiredViewAsType(source, R.id.scrollerView, "field 'scrollerView'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.tv_more, "field 'tvMore' and method 'onClick'");
    target.tvMore = Utils.castView(view, R.id.tv_more, "field 'tvMore'", TextView.class);
    view2131362345 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears the thirteen fragment fields, then the nine listeners, then target, in that order.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call fails here because the last step below sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.homepageBanner = null;
    target.noticeConatiner = null;
    target.letterIcon = null;
    target.noticeIcon = null;
    target.homepageBaby = null;
    target.homepageRecord = null;
    target.homepageRecipe = null;
    target.homepageSchool = null;
    target.homepageLookbb = null;
    target.homepagePlan = null;
    target.homepageList = null;
    target.scrollerView = null;
    target.tvMore = null;

    // Listeners are removed through the stored members, because the fragment fields were already
    // cleared above; the listeners also held the fragment through target.
    view2131362337.setOnClickListener(null);
    view2131362337 = null;
    view2131362338.setOnClickListener(null);
    view2131362338 = null;
    view2131362340.setOnClickListener(null);
    view2131362340 = null;
    view2131362341.setOnClickListener(null);
    view2131362341 = null;
    view2131362342.setOnClickListener(null);
    view2131362342 = null;
    view2131362344.setOnClickListener(null);
    view2131362344 = null;
    view2131362339.setOnClickListener(null);
    view2131362339 = null;
    view2131362343.setOnClickListener(null);
    view2131362343 = null;
    view2131362345.setOnClickListener(null);
    view2131362345 = null;

    // Setting target to null marks this binding as spent and drops its reference to the fragment.
    this.target = null;
  }
}
