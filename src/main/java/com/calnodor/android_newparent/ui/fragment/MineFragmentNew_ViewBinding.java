/*
 * Wires MineFragmentNew's annotated fields to the views in its inflated layout and routes clicks
 * on five of them to the fragment's onClick. The constructor finds each required view by id and
 * casts it to the field's type. For clickable views it also keeps the view in a private field and
 * attaches a debouncing listener that forwards to target.onClick. unbind reverses this: it nulls
 * every bound field on the fragment, removes the five listeners through the kept views and drops
 * the target, so a second call throws IllegalStateException.
 */
package com.calnodor.android_newparent.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.ui.view.view.CircleImageView;

public class MineFragmentNew_ViewBinding<T extends MineFragmentNew> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can detach the click listener; the fragment's own rightImage field is
   * cleared separately.
   */
  private View rightImageView;
  private View tvMyVipView;
  private View tvMyScoreView;
  private View tvDaySignView;
  private View linerMineView;

  @UiThread
  public MineFragmentNew_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string goes into the exception message if the id is missing or the view has
    // the wrong type, and it names both the field and the click method.
    view = Utils.findRequiredView(source, R.id.right_image, "field 'rightImage' and method 'onClick'");
    target.rightImage = Utils.castView(view, R.id.right_image, "field 'rightImage'", ImageView.class);
    rightImageView = view;
    // ButterKnife's DebouncingOnClickListener passes the clicked view itself to onClick, so that
    // method's switch on getId still tells the five sources apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Views without click handling are found and cast in a single step, and no extra reference is
    // kept for them.
    target.ivUser = Utils.findRequiredViewAsType(source, R.id.iv_user, "field 'ivUser'", CircleImageView.class);
    target.textNick = Utils.findRequiredViewAsType(source, R.id.text_nick, "field 'textNick'", TextView.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
    target.tvGrouthValue = Utils.findRequiredViewAsType(source, R.id.tv_grouthValue, "field 'tvGrouthValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_myVip, "field 'tvMyVip' and method 'onClick'");
    target.tvMyVip = Utils.castView(view, R.id.tv_myVip, "field 'tvMyVip'", TextView.class);
    tvMyVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_myScore, "field 'tvMyScore' and method 'onClick'");
    target.tvMyScore = Utils.castView(view, R.id.tv_myScore, "field 'tvMyScore'", TextView.class);
    tvMyScoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_daySign, "field 'tvDaySign' and method 'onClick'");
    target.tvDaySign = Utils.castView(view, R.id.tv_daySign, "field 'tvDaySign'", TextView.class);
    tvDaySignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mineList = Utils.findRequiredViewAsType(source, R.id.mine_list, "field 'mineList'", ListView.class);
    target.myScroller = Utils.findRequiredViewAsType(source, R.id.my_scroller, "field 'myScroller'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.liner_mine, "field 'linerMine' and method 'onClick'");
    target.linerMine = Utils.castView(view, R.id.liner_mine, "field 'linerMine'", LinearLayout.class);
    linerMineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran; the check stops a repeat call before it reaches the
    // listener fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rightImage = null;
    target.ivUser = null;
    target.textNick = null;
    target.tvLevel = null;
    target.tvGrouthValue = null;
    target.tvMyVip = null;
    target.tvMyScore = null;
    target.tvDaySign = null;
    target.mineList = null;
    target.myScroller = null;
    target.linerMine = null;

    // Removing each listener breaks the link from the views back to the fragment, whose fields
    // were nulled above.
    rightImageView.setOnClickListener(null);
    rightImageView = null;
    tvMyVipView.setOnClickListener(null);
    tvMyVipView = null;
    tvMyScoreView.setOnClickListener(null);
    tvMyScoreView = null;
    tvDaySignView.setOnClickListener(null);
    tvDaySignView = null;
    linerMineView.setOnClickListener(null);
    linerMineView = null;

    this.target = null;
  }
}
