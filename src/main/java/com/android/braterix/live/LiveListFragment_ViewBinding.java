/*
 * Binds the fragment's views: the constructor looks up each id in the inflated source view and
 * assigns the result to the matching fragment field, typed where the field needs a subclass, and
 * unbind nulls those same fields. findRequiredView throws when an id is missing, and it names the
 * field in the message.
 */
package com.android.braterix.live;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.braterix.R;
import com.flyco.tablayout.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhouwei.mzbanner.MZBannerView;

public class LiveListFragment_ViewBinding implements Unbinder {
  private LiveListFragment target;

  /**
   * target and source must come from the same inflated layout, or required lookups fail.
   */
  public LiveListFragment_ViewBinding(LiveListFragment target, View source) {
    this.target = target;

    target.mStatusBar = Utils.findRequiredView(source, R.id.view_status_bar, "field 'mStatusBar'");
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srf_content_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_conten_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mMZBanner = Utils.findRequiredViewAsType(source, R.id.mzb_banner, "field 'mMZBanner'", MZBannerView.class);
    target.mLiveTab = Utils.findRequiredViewAsType(source, R.id.tl_live_tab, "field 'mLiveTab'", TabLayout.class);
    target.mLiveTab1 = Utils.findRequiredViewAsType(source, R.id.tl_live_tab1, "field 'mLiveTab1'", TabLayout.class);
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nsv_content_view, "field 'mNestedScrollView'", NestedScrollView.class);
    target.mLine1 = Utils.findRequiredView(source, R.id.v_line_view2, "field 'mLine1'");
    target.mLine2 = Utils.findRequiredView(source, R.id.h_line_view, "field 'mLine2'");
    target.mCountentView = Utils.findRequiredViewAsType(source, R.id.rl_countent_layout, "field 'mCountentView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    LiveListFragment target = this.target;
    // Unbinding is allowed only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStatusBar = null;
    target.mSmartRefreshLayout = null;
    target.mRecyclerView = null;
    target.mMZBanner = null;
    target.mLiveTab = null;
    target.mLiveTab1 = null;
    target.mNestedScrollView = null;
    target.mLine1 = null;
    target.mLine2 = null;
    target.mCountentView = null;
  }
}
