/*
 * Connects WalletBillFragment to its inflated layout: the constructor finds each required view,
 * casts it to the field's type and stores it on the fragment, and attaches click listeners that
 * forward to onOutOrderClick, onInOrderClick and onSearchClick. unbind clears those fields and
 * listeners, and may run only once; a second call throws IllegalStateException.
 */
package com.android.braterix.user.wallet;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.braterix.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class WalletBillFragment_ViewBinding implements Unbinder {
  private WalletBillFragment target;

  /**
   * Views that carry click listeners, kept so unbind can remove them.
   */
  private View viewOutOrder;

  private View viewInOrder;

  private View viewSearch;

  public WalletBillFragment_ViewBinding(final WalletBillFragment target, View source) {
    this.target = target;

    View view;
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srf_content_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_content_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mNoDataView = Utils.findRequiredViewAsType(source, R.id.ll_no_date_view, "field 'mNoDataView'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_out_order_but, "field 'mOutCount' and method 'onOutOrderClick'");
    target.mOutCount = Utils.castView(view, R.id.tv_out_order_but, "field 'mOutCount'", TextView.class);
    viewOutOrder = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
    // thread, so a double tap does not start two reloads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onOutOrderClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_in_order_but, "field 'mInCount' and method 'onInOrderClick'");
    target.mInCount = Utils.castView(view, R.id.tv_in_order_but, "field 'mInCount'", TextView.class);
    viewInOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onInOrderClick();
      }
    });
    target.mTimeText = Utils.findRequiredViewAsType(source, R.id.tv_search_text, "field 'mTimeText'", TextView.class);
    // Only a click target; no field on the fragment holds this view.
    view = Utils.findRequiredView(source, R.id.ll_search_view, "method 'onSearchClick'");
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSearchClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    WalletBillFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated unbind fails at the check above instead of running twice.
    this.target = null;

    target.mSmartRefreshLayout = null;
    target.mRecyclerView = null;
    target.mNoDataView = null;
    target.mOutCount = null;
    target.mInCount = null;
    target.mTimeText = null;

    viewOutOrder.setOnClickListener(null);
    viewOutOrder = null;
    viewInOrder.setOnClickListener(null);
    viewInOrder = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;
  }
}
