package com.android.braterix.training;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.braterix.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Connects the fragment's three annotated view fields to the list, the refresh layout and the
 * no-data view with those ids, and nulls them again on unbind. findRequiredViewAsType fails if a
 * view is missing or has another type. A second unbind throws IllegalStateException, because the
 * first one clears target.
 */
public class AllTrainingFragment_ViewBinding implements Unbinder {
  private AllTrainingFragment target;

  public AllTrainingFragment_ViewBinding(AllTrainingFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_content_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srf_content_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mNotDataView = Utils.findRequiredViewAsType(source, R.id.ll_ask_view, "field 'mNotDataView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AllTrainingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSmartRefreshLayout = null;
    target.mNotDataView = null;
  }
}
