/*
 * Binds the fragment's four view fields from the inflated layout and clears them again on unbind.
 * Each lookup throws if the id is missing or the view has another type, naming the field in the
 * message.
 */
package com.android.braterix.topics;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.braterix.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RecommendTopicsFragment_ViewBinding implements Unbinder {
  private RecommendTopicsFragment target;

  public RecommendTopicsFragment_ViewBinding(RecommendTopicsFragment target, View source) {
    this.target = target;

    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srf_home_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_hot_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.rl_content_layout, "field 'mContentView'", RelativeLayout.class);
    target.mParticipationRecycler = Utils.findRequiredViewAsType(source, R.id.rv_participation_view, "field 'mParticipationRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RecommendTopicsFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the destroyed view hierarchy be released while the fragment object
    // lives on.
    target.mSmartRefreshLayout = null;
    target.mRecyclerView = null;
    target.mContentView = null;
    target.mParticipationRecycler = null;
  }
}
