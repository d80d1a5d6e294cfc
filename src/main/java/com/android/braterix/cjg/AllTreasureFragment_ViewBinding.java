/*
 * Binds the three layout views an AllTreasureFragment needs from an inflated view, and clears them
 * again on unbind. Construction looks up each id in source and casts it. A missing view or a view
 * of the wrong type fails at once instead of leaving a null field.
 */
package com.android.braterix.cjg;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.braterix.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AllTreasureFragment_ViewBinding implements Unbinder {
  private AllTreasureFragment target;

  public AllTreasureFragment_ViewBinding(AllTreasureFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_content_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srf_content_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mNotDataView = Utils.findRequiredViewAsType(source, R.id.rl_content_view, "field 'mNotDataView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AllTreasureFragment target = this.target;
    // unbind can run only once per binding; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSmartRefreshLayout = null;
    target.mNotDataView = null;
  }
}
