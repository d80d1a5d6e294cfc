/*
 * Binds ColumnistFragment's list and refresh layout from its inflated view, and clears them again
 * on unbind. Each lookup throws an exception if the view with that id is missing or has the wrong
 * type.
 */
package com.android.braterix.columnist;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.braterix.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ColumnistFragment_ViewBinding implements Unbinder {

  private ColumnistFragment target;

  public ColumnistFragment_ViewBinding(ColumnistFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils
        .findRequiredViewAsType(source, R.id.rv_list_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils
        .findRequiredViewAsType(source, R.id.srf_content_layout, "field 'mSmartRefreshLayout'",
            SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ColumnistFragment target = this.target;
    // A second unbind throws instead of clearing the fields twice.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mRecyclerView = null;
    target.mSmartRefreshLayout = null;
  }
}
