/*
 * Binds a CoinOrdersFragment's list and pull-to-refresh views from an inflated view tree into its
 * fields, and clears them again on unbind.
 */
package com.android.braterix.authentication;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.braterix.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CoinOrdersFragment_ViewBinding implements Unbinder {
  private CoinOrdersFragment target;

  public CoinOrdersFragment_ViewBinding(CoinOrdersFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is of another type, so a
    // layout change fails here rather than later.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_video_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srf_content_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    CoinOrdersFragment target = this.target;
    // unbind works once: the first call nulls target, and any second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSmartRefreshLayout = null;
  }
}
