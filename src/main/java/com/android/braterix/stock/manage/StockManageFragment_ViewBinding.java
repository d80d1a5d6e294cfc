/*
 * Connects StockManageFragment's mRecyclerView to the view with id rv_content_list and clears it
 * again on unbind. The lookup throws at bind time if that id is missing or is not a RecyclerView.
 */
package com.android.braterix.stock.manage;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.braterix.R;

public class StockManageFragment_ViewBinding implements Unbinder {
  private StockManageFragment target;

  public StockManageFragment_ViewBinding(StockManageFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_content_list, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    StockManageFragment target = this.target;
    // Only the first unbind succeeds; later calls throw because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
