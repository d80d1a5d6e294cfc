/*
 * Fills the fragment's three view fields from its inflated layout, each found by id, and nulls
 * them again in unbind. There are no click bindings here. A second unbind throws because the first
 * one clears the target.
 */
package com.android.braterix.user.task;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.braterix.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RewardsFragment_ViewBinding implements Unbinder {
  private RewardsFragment target;

  /**
   * source is the root that the fragment inflated and passed to ButterKnife.bind.
   */
  public RewardsFragment_ViewBinding(RewardsFragment target, View source) {
    this.target = target;

    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srf_content_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_content_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mNoDataView = Utils.findRequiredViewAsType(source, R.id.ll_no_date_view, "field 'mNoDataView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    RewardsFragment target = this.target;
    // Guards against a second unbind once the fields are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSmartRefreshLayout = null;
    target.mRecyclerView = null;
    target.mNoDataView = null;
  }
}
