/*
 * Wires WalletActivity's views by id from a root view and attaches debounced click listeners to
 * the right text button and the back button. unbind clears every bound field and detaches both
 * listeners, and a second call throws.
 */
package com.android.braterix.user.wallet;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.braterix.R;
import com.flyco.tablayout.TabLayout;

public class WalletActivity_ViewBinding implements Unbinder {
  private WalletActivity target;

  private View mRightTextView;

  private View mBackButView;

  @UiThread
  public WalletActivity_ViewBinding(WalletActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WalletActivity_ViewBinding(final WalletActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mHeadLine = Utils.findRequiredView(source, R.id.v_head_line_view, "field 'mHeadLine'");
    // tv_right_but is both the mRightText field and the onRechargeClick trigger, so it is found
    // once and then cast to TextView.
    view = Utils.findRequiredView(source, R.id.tv_right_but, "field 'mRightText' and method 'onRechargeClick'");
    target.mRightText = Utils.castView(view, R.id.tv_right_but, "field 'mRightText'", TextView.class);
    mRightTextView = view;
    // The debouncing listener filters out rapid repeat clicks before they reach the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRechargeClick(p0);
      }
    });
    // Each lookup throws an exception naming the field if the id is missing or the view has a
    // different type.
    target.mTabView = Utils.findRequiredViewAsType(source, R.id.tl_live_tab, "field 'mTabView'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_content_view, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_back_but, "method 'onBackClick'");
    mBackButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletActivity target = this.target;
    // Guards against a second unbind, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mHeadLine = null;
    target.mRightText = null;
    target.mTabView = null;
    target.mViewPager = null;

    // Detaching the listeners drops their reference to the activity.
    mRightTextView.setOnClickListener(null);
    mRightTextView = null;
    mBackButView.setOnClickListener(null);
    mBackButView = null;
  }
}
