package com.android.braterix.topics.type;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.braterix.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Connects the fragment's two annotated view fields to the views with those ids in the inflated
 * layout and clears them on unbind. findRequiredViewAsType fails when a view is missing or has
 * another type. A second unbind throws IllegalStateException, because the first call nulls target.
 */
public class TopicTypeListFragment_ViewBinding implements Unbinder {
  private TopicTypeListFragment target;

  public TopicTypeListFragment_ViewBinding(TopicTypeListFragment target, View source) {
    this.target = target;

    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srf_home_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_content_list, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TopicTypeListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSmartRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
