/*
 * Fills StockListManagement's three view fields by id from a source view and clears them again on
 * unbind; ButterKnife.bind looks up this class by name for that target.
 */
package com.android.braterix.stock.view;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.braterix.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class StockListManagement_ViewBinding implements Unbinder {
  private StockListManagement target;

  public StockListManagement_ViewBinding(StockListManagement target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if no view has the id or it is of another type; the string
    // names the field in that message.
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srf_home_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_content_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.rl_content_layout, "field 'mContentView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    StockListManagement target = this.target;
    // A second unbind throws, since the first set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSmartRefreshLayout = null;
    target.mRecyclerView = null;
    target.mContentView = null;
  }
}
