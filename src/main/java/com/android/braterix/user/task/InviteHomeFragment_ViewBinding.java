/*
 * Looks up the fragment's five bound views in the inflated layout, assigns them to its fields, and
 * sends clicks on the time icon and time text to onTimeClick. unbind reverses all of it: it nulls
 * the fields, detaches both click listeners and drops the target. A second call to unbind throws.
 * The constructor runs from ButterKnife.bind in onCreateView.
 */
package com.android.braterix.user.task;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.braterix.R;
import com.flyco.tablayout.TabLayout;

public class InviteHomeFragment_ViewBinding implements Unbinder {
  private InviteHomeFragment target;

  private View viewTimeIcon;

  private View viewTimeBut;

  /**
   * Each required lookup throws if the id is absent or the view has the wrong type; the quoted
   * text names the field in that error.
   */
  public InviteHomeFragment_ViewBinding(final InviteHomeFragment target, View source) {
    this.target = target;

    View view;
    target.mTabView = Utils.findRequiredViewAsType(source, R.id.tl_live_tab, "field 'mTabView'", TabLayout.class);
    target.mMoneyView = Utils.findRequiredViewAsType(source, R.id.tv_money_text, "field 'mMoneyView'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_time_icon, "field 'mTimeIcon' and method 'onTimeClick'");
    target.mTimeIcon = Utils.castView(view, R.id.iv_time_icon, "field 'mTimeIcon'", ImageView.class);
    // Kept so unbind can remove the listener from this exact view.
    viewTimeIcon = view;
    // The debouncing listener ignores clicks that come in quick succession, so a fast double tap
    // opens the picker once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTimeClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_time_but, "field 'mTimeText' and method 'onTimeClick'");
    target.mTimeText = Utils.castView(view, R.id.tv_time_but, "field 'mTimeText'", TextView.class);
    viewTimeBut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTimeClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InviteHomeFragment target = this.target;
    // Clearing target first makes any repeated unbind fail at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabView = null;
    target.mMoneyView = null;
    target.mViewPager = null;
    target.mTimeIcon = null;
    target.mTimeText = null;

    // Detaching the listeners stops a late click from calling onTimeClick on the unbound fragment.
    viewTimeIcon.setOnClickListener(null);
    viewTimeIcon = null;
    viewTimeBut.setOnClickListener(null);
    viewTimeBut = null;
  }
}
