/*
 * Assigns the fragment's refresh layout and recycler view from the inflated layout, and nulls them
 * again in unbind. Each lookup throws if the view is missing or of the wrong type. A second unbind
 * throws, because target is cleared on the first call.
 */
package com.android.braterix.user.task;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.braterix.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Created by ButterKnife.bind in onCreateView; both fields must be set before loadView runs.
 */
public class InviteListFragment_ViewBinding implements Unbinder {
  private InviteListFragment target;

  public InviteListFragment_ViewBinding(InviteListFragment target, View source) {
    this.target = target;

    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srf_home_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_content_list, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    InviteListFragment target = this.target;
    // A cleared target means bindings were already removed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSmartRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
