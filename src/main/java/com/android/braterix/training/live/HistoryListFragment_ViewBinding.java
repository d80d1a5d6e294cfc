/*
 * Connects HistoryListFragment's four bound view fields to views in its inflated layout by
 * resource id, and clears them again on unbind. Each lookup throws if the id is absent or the view
 * has another type.
 */
package com.android.braterix.training.live;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.braterix.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HistoryListFragment_ViewBinding implements Unbinder {
  private HistoryListFragment target;

  public HistoryListFragment_ViewBinding(HistoryListFragment target, View source) {
    this.target = target;

    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srf_content_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_content_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mNoDataView = Utils.findRequiredViewAsType(source, R.id.ll_ask_view, "field 'mNoDataView'", RelativeLayout.class);
    target.mHeadView = Utils.findRequiredView(source, R.id.i_head_view, "field 'mHeadView'");
  }

  @Override
  public void unbind() {
    HistoryListFragment target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the fragment's references to the old view hierarchy.
    target.mSmartRefreshLayout = null;
    target.mRecyclerView = null;
    target.mNoDataView = null;
    target.mHeadView = null;
  }
}
