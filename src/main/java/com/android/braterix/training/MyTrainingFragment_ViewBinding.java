/*
 * Looks up the fragment's list, refresh layout and empty-state view by id in the inflated view and
 * assigns them to its fields, and clears those fields again on unbind.
 */
package com.android.braterix.training;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.braterix.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyTrainingFragment_ViewBinding implements Unbinder {
  private MyTrainingFragment target;

  public MyTrainingFragment_ViewBinding(MyTrainingFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when an id is missing or the view has a different type, naming
    // the quoted field in the error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_content_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srf_content_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mNoDataView = Utils.findRequiredViewAsType(source, R.id.ll_ask_view, "field 'mNoDataView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MyTrainingFragment target = this.target;
    // Unbinding works once: the first call nulls the target and all three fields, and a second
    // call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSmartRefreshLayout = null;
    target.mNoDataView = null;
  }
}
