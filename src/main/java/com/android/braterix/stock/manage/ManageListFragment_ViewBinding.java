/*
 * Fills ManageListFragment's four RecyclerView fields from the inflated layout by id and clears
 * them again on unbind. findRequiredViewAsType throws when an id is absent or the view is not a
 * RecyclerView, so a layout missing any of the four fails at bind time instead of at first use.
 */
package com.android.braterix.stock.manage;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.braterix.R;

public class ManageListFragment_ViewBinding implements Unbinder {
  private ManageListFragment target;

  public ManageListFragment_ViewBinding(ManageListFragment target, View source) {
    this.target = target;

    target.mDealRecycler = Utils.findRequiredViewAsType(source, R.id.rv_deal_view, "field 'mDealRecycler'", RecyclerView.class);
    target.mTypeRecycler = Utils.findRequiredViewAsType(source, R.id.rv_type_view, "field 'mTypeRecycler'", RecyclerView.class);
    target.mPriceRecycler = Utils.findRequiredViewAsType(source, R.id.rv_price_view, "field 'mPriceRecycler'", RecyclerView.class);
    target.mTargetedRecycler = Utils.findRequiredViewAsType(source, R.id.rv_targeted_view, "field 'mTargetedRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ManageListFragment target = this.target;
    // unbind works only once: the first call nulls target, and any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDealRecycler = null;
    target.mTypeRecycler = null;
    target.mPriceRecycler = null;
    target.mTargetedRecycler = null;
  }
}
