/*
 * Binds CoinBillingActivity's views and click handlers to its layout and releases them in unbind.
 * The constructor fills the four view fields and attaches debounced listeners to the back and time
 * controls, which call onBackClick and onTimeClick. unbind clears those fields and listeners and
 * may run only once.
 */
package com.android.braterix.authentication;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.braterix.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CoinBillingActivity_ViewBinding implements Unbinder {
  private CoinBillingActivity target;

  private View viewBackBut;

  private View viewTimeBut;

  @UiThread
  public CoinBillingActivity_ViewBinding(CoinBillingActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set; onCreate
    // calls setContentView before ButterKnife.bind.
    this(target,target.getWindow().getDecorView());
  }

  @UiThread
  public CoinBillingActivity_ViewBinding(CoinBillingActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing id or a view of the wrong type fails here, and the quoted
    // name identifies the field in the error.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_content_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srf_content_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mTimeText = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'mTimeText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back_but, "method 'onBackClick'");
    viewBackBut = view;
    // The debouncing listener drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_time_but, "method 'onTimeClick'");
    viewTimeBut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTimeClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CoinBillingActivity target = this.target;
    // A second unbind throws, since target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mRecyclerView = null;
    target.mSmartRefreshLayout = null;
    target.mTimeText = null;

    viewBackBut.setOnClickListener(null);
    viewBackBut = null;
    viewTimeBut.setOnClickListener(null);
    viewTimeBut = null;
  }
}
