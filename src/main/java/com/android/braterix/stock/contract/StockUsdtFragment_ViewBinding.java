/*
 * Fills and clears StockUsdtFragment's two RecyclerView fields for ButterKnife. The constructor
 * looks up each view by id and fails if it is absent or of another type, and unbind nulls both
 * fields.
 */
package com.android.braterix.stock.contract;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.braterix.R;

public class StockUsdtFragment_ViewBinding implements Unbinder {
  private StockUsdtFragment target;

  public StockUsdtFragment_ViewBinding(StockUsdtFragment target, View source) {
    this.target = target;

    target.mAllBourseView = Utils.findRequiredViewAsType(source, R.id.rv_all_bourse_view, "field 'mAllBourseView'", RecyclerView.class);
    target.mUSDTView = Utils.findRequiredViewAsType(source, R.id.rv_usdt_bourse_view, "field 'mUSDTView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    StockUsdtFragment target = this.target;
    // Unbinding twice throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAllBourseView = null;
    target.mUSDTView = null;
  }
}
