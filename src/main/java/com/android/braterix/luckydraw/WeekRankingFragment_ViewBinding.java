/*
 * Connects WeekRankingFragment to its inflated view. The constructor finds each required view in
 * source by id and stores it in the fragment's matching field, and unbind sets those fields back
 * to null; no click listeners are attached.
 */
package com.android.braterix.luckydraw;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.braterix.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class WeekRankingFragment_ViewBinding implements Unbinder {
  private WeekRankingFragment target;

  public WeekRankingFragment_ViewBinding(WeekRankingFragment target, View source) {
    this.target = target;

    // Throws if an id is missing from source or the view has another type; the quoted text names
    // the field in the error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mGoldCount = Utils.findRequiredViewAsType(source, R.id.tv_gold_count, "field 'mGoldCount'", TextView.class);
    target.mTimeText = Utils.findRequiredViewAsType(source, R.id.tv_time_text, "field 'mTimeText'", TextView.class);
    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.rl_content_layout, "field 'mContentLayout'", RelativeLayout.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srf_list_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    WeekRankingFragment target = this.target;
    // Calling unbind twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mGoldCount = null;
    target.mTimeText = null;
    target.mContentLayout = null;
    target.mSmartRefreshLayout = null;
  }
}
