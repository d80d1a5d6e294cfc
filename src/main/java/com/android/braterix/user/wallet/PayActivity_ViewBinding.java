/*
 * Wires PayActivity's views and click handlers by id. The constructor looks up each bound field in
 * the source view, casts it to its declared type and attaches debounced click listeners to the
 * right button and the back button. unbind reverses this by clearing the fields and detaching the
 * listeners, and it may run only once per instance.
 */
package com.android.braterix.user.wallet;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.braterix.R;
import com.flyco.tablayout.CommonTabLayout;

public class PayActivity_ViewBinding implements Unbinder {
  private PayActivity target;

  /**
   * Kept here so unbind can still detach the listener after the activity's own field has been
   * cleared.
   */
  private View mRightButView;

  private View mBackButView;

  @UiThread
  public PayActivity_ViewBinding(PayActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayActivity_ViewBinding(final PayActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field if the id is missing from the
    // layout.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mTabView = Utils.findRequiredViewAsType(source, R.id.tl_tab_view, "field 'mTabView'", CommonTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_wallet_view, "field 'mViewPager'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.rl_tab_layout, "field 'mTabLayout'", RelativeLayout.class);
    target.mTabLine = Utils.findRequiredView(source, R.id.rl_tab_line, "field 'mTabLine'");
    // One view serves both the mRightBut field and the onRechargeClick handler, so it is found
    // once and then cast separately.
    view = Utils.findRequiredView(source, R.id.iv_right_but, "field 'mRightBut' and method 'onRechargeClick'");
    target.mRightBut = Utils.castView(view, R.id.iv_right_but, "field 'mRightBut'", ImageView.class);
    mRightButView = view;
    // The debouncing listener filters out rapid repeat clicks before they reach the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRechargeClick(p0);
      }
    });
    target.mCoinRecycler = Utils.findRequiredViewAsType(source, R.id.rv_trading_list, "field 'mCoinRecycler'", RecyclerView.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.rv_coin_list, "field 'mRecycler'", RecyclerView.class);
    // The back button is bound only for its click handler and is not stored in a field.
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
    PayActivity target = this.target;
    // A second unbind throws, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mTabView = null;
    target.mViewPager = null;
    target.mTabLayout = null;
    target.mTabLine = null;
    target.mRightBut = null;
    target.mCoinRecycler = null;
    target.mRecycler = null;

    // Detaching the listeners drops their reference to the activity.
    mRightButView.setOnClickListener(null);
    mRightButView = null;
    mBackButView.setOnClickListener(null);
    mBackButView = null;
  }
}
