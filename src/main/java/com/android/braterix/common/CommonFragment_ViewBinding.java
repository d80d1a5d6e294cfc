/*
 * Binds the refresh layout, list and content container of a CommonFragment from its inflated view
 * through Butter Knife, and unbind nulls the same three fields once.
 */
package com.android.braterix.common;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.braterix.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

@SuppressWarnings("unchecked")
public class CommonFragment_ViewBinding implements Unbinder {
  private CommonFragment target;

  @UiThread
  public CommonFragment_ViewBinding(CommonFragment target, View source) {
    this.target = target;

    // Each lookup is required, so a layout that lacks one of these ids, or holds a view of another
    // type under it, fails here.
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srf_home_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_content_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.rl_content_layout, "field 'mContentView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so any later unbind call hits the exception above.
    this.target = null;

    target.mSmartRefreshLayout = null;
    target.mRecyclerView = null;
    target.mContentView = null;
  }
}
