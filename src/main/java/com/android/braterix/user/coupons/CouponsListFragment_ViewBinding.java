/*
 * Assigns the fragment's four @BindView fields by looking up their ids in the given root view, and
 * sets them back to null on unbind. It is meant to be used once: unbind clears target, so a second
 * call fails.
 */
package com.android.braterix.user.coupons;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.braterix.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CouponsListFragment_ViewBinding implements Unbinder {
  private CouponsListFragment target;

  public CouponsListFragment_ViewBinding(CouponsListFragment target, View source) {
    this.target = target;

    // If an id is missing or the view has the wrong type, findRequiredViewAsType fails with an
    // exception naming the field.
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srf_content_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_content_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mNoDataView = Utils.findRequiredViewAsType(source, R.id.ll_no_date_view, "field 'mNoDataView'", RelativeLayout.class);
    target.mNoMoreView = Utils.findRequiredViewAsType(source, R.id.rl_not_more_view, "field 'mNoMoreView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    CouponsListFragment target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSmartRefreshLayout = null;
    target.mRecyclerView = null;
    target.mNoDataView = null;
    target.mNoMoreView = null;
  }
}
