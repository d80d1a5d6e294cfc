/*
 * Finds the fragment's refresh layout and recycler view in the inflated view and sets them on the
 * fragment; a missing id or a view of the wrong type fails. unbind clears both fields.
 */
package com.android.braterix.topics;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.braterix.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TopicsMessagesFragment_ViewBinding implements Unbinder {
  private TopicsMessagesFragment target;

  public TopicsMessagesFragment_ViewBinding(TopicsMessagesFragment target, View source) {
    this.target = target;

    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srf_home_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_content_list, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TopicsMessagesFragment target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSmartRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
