/*
 * Binds a HistoryListFragment to its refresh layout, list and no-data view by ID inside the given
 * root view, and unbind clears the same three fields. Each lookup fails if the view is missing or
 * of another type. Unbinding twice throws because target is nulled on the first call.
 */
package com.android.braterix.live.history;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.braterix.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HistoryListFragment_ViewBinding implements Unbinder {
  private HistoryListFragment target;

  @UiThread
  public HistoryListFragment_ViewBinding(HistoryListFragment target, View source) {
    this.target = target;

    // The root passed in must be the fragment's inflated layout, since the search covers only that
    // view tree.
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srf_content_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_content_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mNoDataView = Utils.findRequiredViewAsType(source, R.id.ll_ask_view, "field 'mNoDataView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSmartRefreshLayout = null;
    target.mRecyclerView = null;
    target.mNoDataView = null;
  }
}
