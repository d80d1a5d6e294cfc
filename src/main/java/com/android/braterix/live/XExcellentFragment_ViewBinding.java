/*
 * Looks up the refresh layout and the list by id in the fragment's inflated root and stores them
 * in its fields; unbind sets both fields back to null.
 */
package com.android.braterix.live;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.braterix.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class XExcellentFragment_ViewBinding implements Unbinder {
  private XExcellentFragment target;

  @UiThread
  public XExcellentFragment_ViewBinding(XExcellentFragment target, View source) {
    this.target = target;

    // Throws if the view is missing from the layout or has a different type.
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srf_content_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_content_list, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    XExcellentFragment target = this.target;
    // Clears the target before the fields, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSmartRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
