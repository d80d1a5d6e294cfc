/*
 * Binds HomeFragment's views and click handlers for ButterKnife. The constructor looks up each
 * required view in the inflated layout, assigns it to the fragment's fields and wires the search
 * and order buttons to the fragment's click methods. unbind reverses this, clearing the fragment's
 * fields and the click listeners, and can run only once.
 */
package com.android.braterix.stock;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.braterix.R;
import com.flyco.tablayout.CommonTabLayout;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  private View viewSearchBut;

  private View viewOrderBut;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException naming the field when the layout lacks the
    // id, so a layout that drops one of these ids fails at bind time.
    target.mBarView = Utils.findRequiredView(source, R.id.view_status_bar, "field 'mBarView'");
    target.mTabView = Utils.findRequiredViewAsType(source, R.id.tl_tab_view, "field 'mTabView'", CommonTabLayout.class);
    target.mMaintainView = Utils.findRequiredViewAsType(source, R.id.ll_maintain_layout, "field 'mMaintainView'", LinearLayout.class);
    target.mHeadView = Utils.findRequiredViewAsType(source, R.id.rl_head_layout, "field 'mHeadView'", RelativeLayout.class);
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.stock_content_frame, "field 'mContentView'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_search_but, "method 'onSearchClick'");
    viewSearchBut = view;
    // DebouncingOnClickListener drops a click that arrives before the previous click's re-enable
    // runs, so a quick double tap starts one activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSearchClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_order_but, "method 'onOrderClick'");
    viewOrderBut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOrderClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBarView = null;
    target.mTabView = null;
    target.mMaintainView = null;
    target.mHeadView = null;
    target.mContentView = null;

    // Listeners are removed so the views no longer reference the fragment through the click
    // callbacks.
    viewSearchBut.setOnClickListener(null);
    viewSearchBut = null;
    viewOrderBut.setOnClickListener(null);
    viewOrderBut = null;
  }
}
